/*
 * Wraps a processed NF-e event (procEventoNFe) that pairs the event with its response, built from
 * an XmlBeans object, a whole document or raw XML text. The event and response wrappers are
 * created on first request and cached, and the version, the signable part and the document type
 * all come from the event wrapper. getXmlText puts the wrapped element into a new procEventoNFe
 * document on each call before serialising.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlEventoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProcEventoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetEventoNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.nfe2_00.eventos.ProcEventoNFeDocument;
import br.inf.portalfiscal.nfe2_00.eventos.TProcEvento;

import org.apache.xmlbeans.XmlException;

class XmlProcEventoNFeV400 implements IXmlProcEventoNFe {

	private final TProcEvento tProcEvento;
	private IXmlEventoNFe evento;
	private IXmlRetEventoNFe retEvento;

	/**
	 * Construtor padrão.
	 *
	 * @param tProcEvento O evento recebido das classes do XmlBeans.
	 */
	public XmlProcEventoNFeV400(TProcEvento tProcEvento) {
		this.tProcEvento = tProcEvento;
	}

	/**
	 * Construtor padrão.
	 */
	public XmlProcEventoNFeV400(ProcEventoNFeDocument procEventoNFeDocument) {
		tProcEvento = procEventoNFeDocument.getProcEventoNFe();
	}

	/**
	 * Construtor padrão.
	 */
	XmlProcEventoNFeV400(String xml) {
		try {
			// Example of the rewrite below: <ns2:evento versao="1.00" xmlns:ns2="..."> first loses
			// its prefix, then the first <evento ...> start tag is replaced whole by <evento
			// xmlns=nsNfe versao="1.00">, so any other attributes on the rewritten tags are
			// dropped. A root named xml-fragment is renamed to procEventoNFe before its own tag is
			// rewritten, and closing tags only lose their prefix.
			final String nsNfe = "http://www.portalfiscal.inf.br/nfe";

			// Remove prefixos de namespace e redefine os namespaces das tags principais.
			xml = xml
					.replaceAll("<\\w+:", "<")
					.replaceAll("</\\w+:", "</")
					.replaceAll("xml-fragment", "procEventoNFe")
					.replaceFirst("<procEventoNFe(\\s?||[^\\w][^>]*)*>",
							"<procEventoNFe xmlns=\"" + nsNfe + "\" versao=\"1.00\">")
					.replaceFirst("<evento(\\s?||[^\\w][^>]*)*>",
							"<evento xmlns=\"" + nsNfe + "\" versao=\"1.00\">")
					.replaceFirst("<retEvento(\\s?||[^\\w][^>]*)*>",
							"<retEvento xmlns=\"" + nsNfe + "\" versao=\"1.00\">")
					.replaceFirst("<Signature(\\s?||[^\\w][^>]*)>",
							"<Signature xmlns=\"http://www.w3.org/2000/09/xmldsig#\">");

			if (xml.contains("xml-fragment")) {
				tProcEvento = TProcEvento.Factory.parse(xml,
						XmlOptionsUtil.xmlOption(TProcEvento.type, nsNfe));
			} else {
				// Parses as a procEventoNFe document and keeps only its root element; XmlBeans
				// parse errors are rethrown as XmlWrapperException.
				tProcEvento = ProcEventoNFeDocument.Factory
						.parse(xml, XmlOptionsUtil.xmlOption(ProcEventoNFeDocument.type, nsNfe))
						.getProcEventoNFe();
			}
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	public String getVersao() {
		return getXmlEvento().getVersao();
	}

	public VERSAO_ME getVersaoType() {
		return getXmlEvento().getVersaoType();
	}

	@Override
	public IXmlEventoNFe getXmlEvento() {
		// Created on first use and cached, so later calls return the same wrapper over the same
		// event element.
		if (evento == null) {
			evento = new XmlEventoNFeV400(tProcEvento.getEvento());
		}

		return evento;
	}

	@Override
	public IXmlRetEventoNFe getXmlRetEvento() {
		if (retEvento == null) {
			retEvento = new XmlRetEventoNFeV400(tProcEvento.getRetEvento());
		}

		return retEvento;
	}

	public IXmlAssinavel getXmlAssinavel() {
		return getXmlEvento();
	}

	@Override
	public String toString() {
		return getXmlText();
	}

	@Override
	public String getXmlText() {
		return getXmlText(false);
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		// A new document is built per call so that the wrapped element is serialised under a
		// procEventoNFe root in the NFe namespace.
		ProcEventoNFeDocument procEventoNFeDocument = ProcEventoNFeDocument.Factory
				.newInstance(XmlOptionsUtil.xmlOption(
						ProcEventoNFeDocument.type, "http://www.portalfiscal.inf.br/nfe"));

		procEventoNFeDocument.setProcEventoNFe(tProcEvento);

		return XmlBeanUtil.xmlText(procEventoNFeDocument, xmlDecl);
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		// The model in the event's access key decides between the NF-e and NFC-e document types.
		return (getXmlEvento().getChaveAcessoType().getModelo().isNfe())
				? TIPO_DOCUMENTO.PROC_EVENTO_NFE
				: TIPO_DOCUMENTO.PROC_EVENTO_NFCE;
	}
}
