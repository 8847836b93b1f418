/*
 * Holds the detail of an NF3e cancellation event: protocol, justification, version, and its XML
 * text. One constructor builds the XML with dom4j from the given values. The other keeps the given
 * XML and reads the values from it. The XML is stored as a string and is returned without
 * indentation.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.OPERACAO;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlDetEventoNf3eCanc;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.xml.DOMUtil;
import br.com.zenmeren.util.xml.Dom4JUtil;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

public class XmlDetEventoNf3eCancV100 implements IXmlDetEventoNf3eCanc {

	/**
	 * A fixed description, written into descEvento and returned by its getter.
	 */
	private static final String DESCRICAO_EVENTO = "Cancelamento";

	private final String versao;
	private final String xml;
	private final String protocolo;
	private final String justificativa;

	/**
	 * Builds a detEvento root with a versao attribute and an evCancNF3e child whose elements come
	 * in the order descEvento, nProt, xJust.
	 */
	XmlDetEventoNf3eCancV100(String protocolo, String justificativa, VERSAO_ME versao) {
		this.versao = versao.getVersao();
		this.protocolo = protocolo;
		this.justificativa = justificativa;

		try {
			// Any failure while building the document is wrapped as XmlWrapperException.
			Document document = Dom4JUtil.createDocument("detEvento");
			Element rootElement = document.getRootElement();
			rootElement.addAttribute("versao", this.versao);

			Element evCancNf3e = rootElement.addElement("evCancNF3e");
			Element descEvento = evCancNf3e.addElement("descEvento");
			descEvento.setText(DESCRICAO_EVENTO);
			Element nProt = evCancNf3e.addElement("nProt");
			nProt.setText(this.protocolo);
			Element xJust = evCancNf3e.addElement("xJust");
			xJust.setText(this.justificativa);

			// The XML is serialized once here, and later calls reuse this text.
			xml = document.asXML();
		} catch (Exception e) {
			throw new XmlWrapperException(e);
		}
	}

	XmlDetEventoNf3eCancV100(String xml) {
		try {
			this.xml = xml;

			Document document = Dom4JUtil.parse(this.xml);
			Element detEvento = document.getRootElement();
			// If the root lacks the versaoEvento attribute, attribute returns null and getText
			// throws NullPointerException.
			this.versao = detEvento.attribute("versaoEvento").getText();
			this.protocolo = Dom4JUtil.getElementByName(detEvento, "nProt").getText();
			this.justificativa = Dom4JUtil.getElementByName(detEvento, "xJust").getText();
		} catch (DocumentException e) {
			throw new XmlWrapperException(e);
		}
	}

	@Override
	public String getDescricaoEvento() {
		return DESCRICAO_EVENTO;
	}

	@Override
	public String getProtocolo() {
		return protocolo;
	}

	@Override
	public String getJustificativa() {
		return justificativa;
	}

	@Override
	public String getVersao() {
		return versao;
	}

	@Override
	public String toString() {
		// Returns the stored XML text.
		return this.getXmlText();
	}

	@Override
	public VERSAO_ME getVersaoType() {
		// The version is resolved for the NF3E model and the event operation.
		return VERSAO_ME.from(this.getVersao(), MODELO_ME.NF3E, OPERACAO.EVENTO);
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		// Indentation is stripped from the stored text on each call.
		String xmlBlankStretches = DOMUtil.removerIndentacaoXml(xml);
		return xmlBlankStretches;
	}
}
