/*
 * Builds or reads a detEvento XML fragment for a cancellation event and keeps it as a string, also
 * holding versao, descEvento, nProt and xJust as fields. One constructor uses a pooled
 * DocumentBuilder to assemble and serialise the DOM. The other parses a given string and reads
 * those four values back. All state is final and set in the constructor. getXmlText passes the
 * stored text through DOMUtil.removerIndentacaoXml rather than rebuilding it.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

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

/**
 * Xml de detEvento do Cancelamento da NFe.
 */
class XmlDetNFeCancV200 implements IXmlDetEventoNFeCanc {
    private final String versao;
    private final String xml;
    private final String descricaoEvento;
    /**
     * Holds the value written to and read from nProt.
     */
    private final String protocolo;
    /**
     * Holds the value written to and read from xJust.
     */
    private final String justificativa;

    /**
     * Construtor
     */
    public XmlDetNFeCancV200(TipoEvento tipoEvento, VERSAO_ME versao, String protocolo, String justificativa) {
        this.versao = versao.getVersao();
        descricaoEvento = tipoEvento.getDescricaoSemAcentuacao();
        this.protocolo = protocolo;
        this.justificativa = justificativa;
        // Kept outside the try so finally can return it; it remains null when borrowBuilder
        // throws.
        DocumentBuilder documentBuilder = null;
        try {
            documentBuilder = DOMUtil.borrowBuilder();
            Document document = documentBuilder.newDocument();

            /**
             * root elements
             */
            Element rootElement = document.createElement("detEvento");
            // detEvento is made the document element, which the parsing constructor expects to
            // find among the document's children.
            document.appendChild(rootElement);

            /**
             * versao attribute to root element
             */
            Attr attrDescEvento = document.createAttribute("versao");
            // The attribute carries the same string stored in the versao field.
            attrDescEvento.setValue(this.versao);
            rootElement.setAttributeNode(attrDescEvento);

            /**
             * descEvento elements
             */
            Element elementDescEvento = document.createElement("descEvento");
            elementDescEvento.appendChild(document.createTextNode(descricaoEvento));
            rootElement.appendChild(elementDescEvento);

            /**
             * nProt elements
             */
            Element elementXCorrecao = document.createElement("nProt");
            // Children are appended in the order descEvento, nProt, xJust, and that append order
            // is the element order in the output.
            elementXCorrecao.appendChild(document.createTextNode(this.protocolo));
            rootElement.appendChild(elementXCorrecao);

            /**
             * xJust elements
             */
            Element elementXCondUso = document.createElement("xJust");
            // Added as a text node, so markup characters in the justification are escaped on
            // serialisation.
            elementXCondUso.appendChild(document.createTextNode(this.justificativa));
            rootElement.appendChild(elementXCondUso);
            // This string becomes the stored xml used by getXmlText.
            xml = DOMUtil.documentToString(document, true, false);
        } catch (Exception e) {
            // Any exception while building or serialising becomes XmlWrapperException, and the
            // object is never created.
            throw new XmlWrapperException(e);
        } finally {
            // Always returns the borrowed builder to DOMUtil, whether or not construction
            // succeeded.
            DOMUtil.returnBuilder(documentBuilder);
        }
    }

    /**
     * Construtor
     */
    public XmlDetNFeCancV200(String xml) {
        try {
            // The input text is stored unchanged and later served by getXmlText.
            this.xml = xml;
            Document doc = DOMUtil.parse(this.xml);
            NodeList list = doc.getChildNodes();
            // Looked up among the document's own children, so detEvento must be the root element.
            Node nodeDetEvento = DOMUtil.getNode("detEvento", list);
            versao = DOMUtil.getNodeAttr("versao", nodeDetEvento);
            descricaoEvento = DOMUtil.getNodeValue(DOMUtil.getNode("descEvento", nodeDetEvento.getChildNodes()));
            // nProt and xJust are read the same way as descEvento, by name among detEvento's
            // children.
            protocolo = DOMUtil.getNodeValue(DOMUtil.getNode("nProt", nodeDetEvento.getChildNodes()));
            justificativa = DOMUtil.getNodeValue(DOMUtil.getNode("xJust", nodeDetEvento.getChildNodes()));
        } catch (SAXException e) {
            // Only SAXException is caught and wrapped here.
            throw new XmlWrapperException(e);
        }
    }

    @Override
    public String getDescricaoEvento() {
        return descricaoEvento;
    }

    @Override
    public String getProtocolo() {
        return protocolo;
    }

    public String getJustificativa() {
        return justificativa;
    }

    @Override
    public String getChaveAcessoRef() {
        return null;
    }

    public String getVersao() {
        return versao;
    }

    @Override
    public String toString() {
        return getXmlText();
    }

    @Override
    public VERSAO_ME getVersaoType() {
        // Resolved with MODELO_ME.NFE and OPERACAO.EVENTO, so the event version table is used for
        // the stored versao string.
        return VERSAO_ME.from(getVersao(), MODELO_ME.NFE, OPERACAO.EVENTO);
    }

    @Override
    public String getXmlText() {
        return getXmlText(false);
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        // Derived from the stored string alone, not from the individual fields.
        return DOMUtil.removerIndentacaoXml(xml);
    }
}
