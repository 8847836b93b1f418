/*
 * Holds a snapshot of the five med values of an NF-e 3.10 product as plain strings. After
 * construction it has no link to the bean, so the setters change only this object.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoMedNFe;
import br.inf.portalfiscal.nfe3_10.TNFe;

public class XmlProdutoMedNFe310 implements IXmlProdutoMedNFe {

	/**
	 * Each value is kept as the text found in the XML, with no numeric or date parsing.
	 */
	private String nLote;
	private String qLote;
	private String dFab;
	private String dVal;
	private String vPMC;
	
	/**
	 * Values are read once here, so later changes to the med bean are not seen by this object.
	 */
	XmlProdutoMedNFe310(final TNFe.InfNFe.Det.Prod.Med med) {
		nLote = med.getNLote();
		qLote = med.getQLote();
		dFab = med.getDFab();
		dVal = med.getDVal();
		vPMC = med.getVPMC();
	}

	public String getNLote() {
		return nLote;
	}

	public void setNLote(String nLote) {
		this.nLote = nLote;
	}

	public String getQLote() {
		return qLote;
	}

	public void setQLote(String qLote) {
		this.qLote = qLote;
	}

	public String getDFab() {
		return dFab;
	}

	public void setDFab(String dFab) {
		this.dFab = dFab;
	}

	public String getDVal() {
		return dVal;
	}

	public void setDVal(String dVal) {
		this.dVal = dVal;
	}

	public String getVPMC() {
		 return vPMC;
	}

	public void setVPMC(String vPMC) {
		this.vPMC = vPMC;
	}

	public String getCProdANVISA() {
		// TODO Implementar
		return null;
	}

	public void setCProdANVISA(String cProdANVISA) {
		// TODO Implementar
		
	}
}
