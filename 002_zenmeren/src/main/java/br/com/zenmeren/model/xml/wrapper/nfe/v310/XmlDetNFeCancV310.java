/*
 * Holds the detail block of an NF-e 3.10 cancellation event. An object is built either from an
 * event type, version, protocol number and justification, or read back from existing XML. The
 * building constructor assembles a detEvento element with a versao attribute and descEvento, nProt
 * and xJust children, in that order, and serializes it once into the xml field. The parsing
 * constructor stores the given string as it is and pulls the same four values out of it.
 * Afterwards the getters serve only the stored fields, and toString and getXmlText return the
 * stored XML with its indentation removed.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.OPERACAO;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlDetEventoNFeCanc;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.xml.DOMUtil;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

class XmlDetNFeCancV310 implements IXmlDetEventoNFeCanc {

	private final String versao;
	private final String xml;

	private final String descricaoEvento;
	private final String protocolo;
	private final String justificativa;

	/**
	 * The fields are assigned before the DOM is built because the element text is read from them.
	 * Any exception thrown while building or serializing is rethrown as XmlWrapperException.
	 */
	public XmlDetNFeCancV310(final TipoEvento tipoEvento, final VERSAO_ME versao, final String protocolo, final String justificativa) {
		this.versao = versao.getVersao();

		this.descricaoEvento = tipoEvento.getDescricaoSemAcentuacao();
		this.protocolo = protocolo;
		this.justificativa = justificativa;

		DocumentBuilder documentBuilder = null;
		try {
			// The builder is borrowed from DOMUtil and handed back in the finally block, so it is
			// returned whether the document builds or fails.
			documentBuilder = DOMUtil.borrowBuilder();
            Document document = documentBuilder.newDocument();

            // root element
            Element rootElement = document.createElement("detEvento");
            document.appendChild(rootElement);

            Attr versaoAttr = document.createAttribute("versao");
            versaoAttr.setValue(this.versao);
            rootElement.setAttributeNode(versaoAttr);

            Element descEventoElement = document.createElement("descEvento");
            descEventoElement.appendChild(document.createTextNode(this.descricaoEvento));
            rootElement.appendChild(descEventoElement);

            Element xCorrecaoElement = document.createElement("nProt");
            xCorrecaoElement.appendChild(document.createTextNode(this.protocolo));
            rootElement.appendChild(xCorrecaoElement);

            Element xCondUsoElement = document.createElement("xJust");
            xCondUsoElement.appendChild(document.createTextNode(this.justificativa));
            rootElement.appendChild(xCondUsoElement);

            // The XML is serialized only here. Later reads use only this string and never the DOM
            // document.
            this.xml = DOMUtil.documentToString(document, true, false);
		} catch (Exception e) {
			throw new XmlWrapperException(e);
		} finally {
			DOMUtil.returnBuilder(documentBuilder);
		}
	}

	/**
	 * Only a SAXException from parsing is wrapped. The caller's string is stored unchanged, so
	 * getXmlText reflects that input rather than a rebuilt document.
	 */
	public XmlDetNFeCancV310(final String xml) {
		try {
			this.xml = xml;

			Document document = DOMUtil.parse(this.xml);
			final NodeList root = document.getChildNodes();

			// Avança até o nó <detEvento>
			Node detEvento = DOMUtil.getNode("detEvento", root);

			this.versao = DOMUtil.getNodeAttr("versao", detEvento);
			this.descricaoEvento = DOMUtil.getNodeValue(DOMUtil.getNode("descEvento", detEvento.getChildNodes()));
			this.protocolo = DOMUtil.getNodeValue(DOMUtil.getNode("nProt", detEvento.getChildNodes()));
			this.justificativa = DOMUtil.getNodeValue(DOMUtil.getNode("xJust", detEvento.getChildNodes()));
		} catch (SAXException e) {
			throw new XmlWrapperException(e);
		}
	}

	@Override
	public String getDescricaoEvento() {
		return this.descricaoEvento;
	}

	public String getProtocolo() {
		return this.protocolo;
	}

	public String getJustificativa() {
		return this.justificativa;
	}

	public String getChaveAcessoRef() {
		return null;
	}

	public String getVersao() {
		return this.versao;
	}

	@Override
	public String toString() {
		return this.getXmlText();
	}

	public VERSAO_ME getVersaoType() {
		// Maps the stored versao string back to the enum for the NF-e model and the event
		// operation. The result depends on VERSAO_ME.from recognising that string.
		return VERSAO_ME.from(this.getVersao(), MODELO_ME.NFE, OPERACAO.EVENTO);
	}

	public String getXmlText() {
		return this.getXmlText(false);
	}

	@Override
	public String getXmlText(final boolean xmlDecl) {
		// Indentation is removed from the stored string on each call, while the xml field itself
		// keeps the form it was built or received in.
		return DOMUtil.removerIndentacaoXml(this.xml);
	}
}
