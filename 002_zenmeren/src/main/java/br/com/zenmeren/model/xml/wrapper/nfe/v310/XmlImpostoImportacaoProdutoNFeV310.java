/*
 * Import-tax (II) view for one NF-e 3.10 product line. It copies the four decimal fields into
 * Double fields once, at construction, so later reads and writes act on those copies and not on
 * the XML element.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.annotations.Unfinished;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlImpostoImportacaoProdutoNFe;
import br.inf.portalfiscal.nfe3_10.TNFe;

@SuppressWarnings("deprecation")
@Unfinished
class XmlImpostoImportacaoProdutoNFeV310 implements IXmlImpostoImportacaoProdutoNFe {

	private TNFe.InfNFe.Det.Imposto.II ii;

	private Double vBC;
	private Double vDespAnu;
	private Double vII;
	private Double vIOF;

	XmlImpostoImportacaoProdutoNFeV310(TNFe.InfNFe.Det.Imposto.II ii) {
		this.ii = ii;

		init();
	}

	/**
	 * Runs only from the constructor; a null element leaves all four values null.
	 * Double.parseDouble throws NumberFormatException on non-numeric text such as "abc" and
	 * NullPointerException on null text, so in those cases construction fails.
	 */
	private void init() {
		if (ii != null) {
			vBC = Double.parseDouble(ii.getVBC());
			vDespAnu = Double.parseDouble(ii.getVDespAdu());
			vII = Double.parseDouble(ii.getVII());
			vIOF = Double.parseDouble(ii.getVIOF());
		}
	}

	@Override
	public Double getVBC() {
		return vBC;
	}

	@Override
	public void setVBC(Double vBc) {
		this.vBC = vBc;
	}

	@Override
	public Double getVDespAdu() {
		return vDespAnu;
	}

	@Override
	public void setVDespAdu(Double vDespAdu) {
		this.vDespAnu = vDespAdu;
	}

	@Override
	public Double getVII() {
		return vII;
	}

	@Override
	public void setVII(Double vII) {
		this.vII = vII;
	}

	@Override
	public Double getVIOF() {
		return vIOF;
	}

	@Override
	public void setVIOF(Double vIOF) {
		this.vIOF = vIOF;
	}
}
