/*
 * Copies the five string values of a version 2.00 TNFe product Med element into its own fields
 * when constructed. The getters and setters then work only on those copies, so setting a value
 * does not change the bean. getCProdANVISA always returns null.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoMedNFe;
import br.inf.portalfiscal.nfe2_00.TNFe;

/**
 * Wrapper para a classe gerada pelo XMLBeans TNFe.InfNFe.Det.Prod.Med.
 * 
 * 
 */
public class XmlProdutoMedNFe200 implements IXmlProdutoMedNFe {

	private String nLote;
	private String qLote;
	private String dFab;
	private String dVal;
	private String vPMC;

	/**
	 * Each value is read once here, so later changes to the bean are not seen by this object.
	 */
	XmlProdutoMedNFe200(TNFe.InfNFe.Det.Prod.Med med) {
		this.nLote = med.getNLote();
		this.qLote = med.getQLote();
		this.dFab = med.getDFab();
		this.dVal = med.getDVal();
		this.vPMC = med.getVPMC();
	}

	@Override
	public String getNLote() {
		return nLote;
	}

	@Override
	public void setNLote(String nLote) {
		this.nLote = nLote;
	}

	@Override
	public String getQLote() {
		return qLote;
	}

	@Override
	public void setQLote(String qLote) {
		this.qLote = qLote;
	}

	@Override
	public String getDFab() {
		return dFab;
	}

	@Override
	public void setDFab(String dFab) {
		this.dFab = dFab;
	}

	@Override
	public String getDVal() {
		return dVal;
	}

	@Override
	public void setDVal(String dVal) {
		this.dVal = dVal;
	}

	@Override
	public String getVPMC() {
		return vPMC;
	}

	@Override
	public void setVPMC(String vPMC) {
		this.vPMC = vPMC;
	}

	@Override
	public String getCProdANVISA() {
		return null;
	}

	@Override
	public void setCProdANVISA(String cProdANVISA) {
		//nao existe esse campo
	}

}
