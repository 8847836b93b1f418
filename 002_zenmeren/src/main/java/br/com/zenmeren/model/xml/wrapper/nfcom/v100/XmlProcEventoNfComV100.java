/*
 * Wraps an NFCom event-processing XML document, which holds an event plus its response, as an
 * XmlBeans TProcEvento. The string constructor normalizes the incoming text, parses it and keeps
 * the parsed element as the one shared piece of state. Event and response wrappers are built from
 * that element's children on first request and cached. Version queries go through the event
 * wrapper, and serialization builds a fresh document around the held element.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlEventoNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlProcEventoNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlRetEventoNfCom;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.nfcom.ProcEventoNFComDocument;
import br.inf.portalfiscal.nfcom.TProcEvento;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class XmlProcEventoNfComV100 implements IXmlProcEventoNfCom {
	/**
	 * Parse and new-document options bound to the ProcEventoNFComDocument type and the nfcom
	 * namespace, shared by every instance.
	 */
	private static final XmlOptions XML_OPTIONS =
					XmlOptionsUtil.xmlOption(ProcEventoNFComDocument.type, "http://www.portalfiscal.inf.br/nfcom");

	private final TProcEvento tProcEvento;
	private IXmlEventoNfCom evento;
	private IXmlRetEventoNfCom retEvento;

	XmlProcEventoNfComV100(String xml) {
		try {
			// Strips namespace prefixes from every opening and closing tag and renames any
			// xml-fragment root. It then rewrites the first procEventoNFCom, evento and retEvento
			// opening tags, whatever attributes they had, to carry the nfcom default namespace and
			// versao 1.00. The first Signature tag gets the XML-DSig namespace, so the text parses
			// however it was prefixed or declared.
			xml = xml.replaceAll("<\\w+:", "<")
							 .replaceAll("</\\w+:", "</")
							 .replaceAll("xml-fragment", "procEventoNFCom")
							 .replaceFirst("<procEventoNFCom(\\s?||[^\\w][^>]*)*>", "<procEventoNFCom xmlns=\"http://www.portalfiscal.inf.br/nfcom\" versao=\"1.00\">")
							 .replaceFirst("<evento(\\s?||[^\\w][^>]*)*>", "<evento xmlns=\"http://www.portalfiscal.inf.br/nfcom\" versao=\"1.00\">")
							 .replaceFirst("<retEvento(\\s?||[^\\w][^>]*)*>", "<retEvento xmlns=\"http://www.portalfiscal.inf.br/nfcom\" versao=\"1.00\">")
							 .replaceFirst("<Signature(\\s?||[^\\w][^>]*)>", "<Signature xmlns=\"http://www.w3.org/2000/09/xmldsig#\">");

			if (xml.contains("xml-fragment")) {
				this.tProcEvento = TProcEvento.Factory.parse(xml, XmlOptionsUtil.xmlOption(TProcEvento.type, "http://www.portalfiscal.inf.br/nfcom"));
			} else {
				this.tProcEvento = ProcEventoNFComDocument.Factory.parse(xml, XML_OPTIONS).getProcEventoNFCom();
			}
		} catch (XmlException e) {
			// Parse failures surface as the unchecked XmlWrapperException.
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
	public IXmlEventoNfCom getXmlEvento() {
		if (this.evento == null) {
			this.evento = new XmlEventoNfComV100(this.tProcEvento.getEventoNFCom());
		}
		return this.evento;
	}

	@Override
	public IXmlRetEventoNfCom getXmlRetEvento() {
		if (this.retEvento == null) {
			this.retEvento = new XmlRetEventoNfComV100(this.tProcEvento.getRetEventoNFCom());
		}
		return this.retEvento;
	}

	public IXmlAssinavel getXmlAssinavel() {
		return getXmlEvento();
	}

	@Override
	public String toString() {
		return getXmlText();
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		ProcEventoNFComDocument procEventoNfeDocument = ProcEventoNFComDocument.Factory.newInstance(XML_OPTIONS);
		procEventoNfeDocument.setProcEventoNFCom(this.tProcEvento);
		return XmlBeanUtil.xmlText(procEventoNfeDocument, xmlDecl);
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.PROC_EVENTO_NFCOM;
	}
}
