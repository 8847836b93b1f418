/*
 * Reuses the v310 registry-query response wrapper for 4.00. All four ways of building it (document
 * bean, type bean, DOM, XML text) are passed straight to the parent, and the only change is that
 * getVersaoType always reports NFE_4_00, regardless of the version in the XML.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nfe.v310.XmlRetConsCadContribuinteNFeV310;
import br.inf.portalfiscal.nfe2_00.RetConsCadDocument;
import br.inf.portalfiscal.nfe2_00.TRetConsCad;

import org.w3c.dom.Document;

public class XmlRetConsCadContribuinteNFeV400 extends XmlRetConsCadContribuinteNFeV310 {

	public XmlRetConsCadContribuinteNFeV400(RetConsCadDocument retConsCadDocument) {
		super(retConsCadDocument);
	}

	public XmlRetConsCadContribuinteNFeV400(TRetConsCad tRetConsCad) {
		super(tRetConsCad);
	}

	public XmlRetConsCadContribuinteNFeV400(Document document) {
		super(document);
	}

	public XmlRetConsCadContribuinteNFeV400(String xml) {
		super(xml);
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.NFE_4_00;
	}
}
