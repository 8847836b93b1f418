/*
 * Parses the import-tax element of a product line into four Double amounts once, at construction.
 * The getters serve those cached numbers, and the setters replace them without touching the
 * wrapped element.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.annotations.Unfinished;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlImpostoImportacaoProdutoNFe;
import br.inf.portalfiscal.nfe2_00.TNFe;

@Unfinished
public class XmlImpostoImportacaoProdutoNFeV200 implements IXmlImpostoImportacaoProdutoNFe {

	private TNFe.InfNFe.Det.Imposto.II ii;

	private Double vBC;
	private Double vDespAnu;
	private Double vII;
	private Double vIOF;
	
	/**
	 * Keeps the element and parses it immediately, so any parse error surfaces here rather than in
	 * a getter.
	 */
	public XmlImpostoImportacaoProdutoNFeV200(TNFe.InfNFe.Det.Imposto.II ii) {
		this.ii = ii;
		this.init();
	}
	
	private void init() {
		// With a null element every amount stays null. Otherwise each text value is parsed as is;
		// for example "150.00" gives 150.0. Non-numeric text makes Double.parseDouble throw
		// NumberFormatException, and an absent value makes it throw NullPointerException.
		if (this.ii != null) {
			this.vBC = Double.parseDouble(this.ii.getVBC());
			this.vDespAnu = Double.parseDouble(this.ii.getVDespAdu());
			this.vII = Double.parseDouble(this.ii.getVII());
			this.vIOF = Double.parseDouble(this.ii.getVIOF());			
		}
	}
	
	@Override
	public Double getVBC() {
		return this.vBC;
	}

	@Override
	public void setVBC(Double vBc) {
		this.vBC = vBc;
	}

	@Override
	public Double getVDespAdu() {
		return this.vDespAnu;
	}

	@Override
	public void setVDespAdu(Double vDespAdu) {
		this.vDespAnu = vDespAdu;		
	}

	@Override
	public Double getVII() {
		return this.vII;
	}

	@Override
	public void setVII(Double vII) {
		this.vII = vII;		
	}

	@Override
	public Double getVIOF() {
		return this.vIOF;
	}

	@Override
	public void setVIOF(Double vIOF) {
		this.vIOF = vIOF;		
	}

}
