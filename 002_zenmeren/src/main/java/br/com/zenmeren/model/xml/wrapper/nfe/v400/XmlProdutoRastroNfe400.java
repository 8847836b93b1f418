/*
 * Exposes one rastro entry of an NF-e 4.00 product through IXmlProdutoRastroNfe. All five of its
 * text fields are read and written directly on the wrapped bean. Getters return the stored text
 * unchanged, and setters write only non-blank values.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoRastroNfe;
import br.inf.portalfiscal.nfe4_00.TNFe;

import org.apache.commons.lang3.StringUtils;

public class XmlProdutoRastroNfe400 implements IXmlProdutoRastroNfe {
	private TNFe.InfNFe.Det.Prod.Rastro rastro;

	public XmlProdutoRastroNfe400(TNFe.InfNFe.Det.Prod.Rastro rastro) {
		this.rastro = rastro;
	}

	public String getNLote() {
		return rastro.getNLote();
	}

	/**
	 * Blank or null values are skipped, so an earlier nLote stays in place. The other setters
	 * follow the same rule for their fields.
	 */
	public void setNLote(String nLote) {
		if (StringUtils.isNotBlank(nLote))
			rastro.setNLote(nLote);
	}

	public String getQLote() {
		return rastro.getQLote();
	}

	public void setQLote(String qLote) {
		if (StringUtils.isNotBlank(qLote))
			rastro.setQLote(qLote);
	}

	public String getDFab() {
		return rastro.getDFab();
	}

	public void setDFab(String dFab) {
		if (StringUtils.isNotBlank(dFab))
			rastro.setDFab(dFab);
	}

	public String getDVal() {
		return rastro.getDVal();
	}

	public void setDVal(String dVal) {
		if (StringUtils.isNotBlank(dVal))
			rastro.setDVal(dVal);
	}

	public String getCAgreg() {
		return rastro.getCAgreg();
	}

	public void setCAgreg(String cAgreg) {
		if (StringUtils.isNotBlank(cAgreg))
			rastro.setCAgreg(cAgreg);
	}

}
