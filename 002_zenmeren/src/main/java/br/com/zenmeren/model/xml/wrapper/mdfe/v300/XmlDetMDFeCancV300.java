/*
 * Holds the detail (detEvento) of an MDF-e 3.00 cancellation event, carrying the description,
 * protocol number and justification. One constructor builds the XML with DOM from these values.
 * The other parses given XML and extracts them. Both keep the XML string together with the three
 * values, and getXmlText returns that string.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlDetEventoMDFeCanc;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.xml.DOMUtil;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlDetMDFeCancV300 implements IXmlDetEventoMDFeCanc {

    /**
     * Cancelamento de MDFe
     */
    private final String descricaoEvento;
    /**
     * The protocol number being cancelled. It goes into the XML as nProt.
     */
    private final String nProt;
    /**
     * The justification text. It goes into the XML as xJust.
     */
    private final String xJust;

    /**
     * Xml
     */
    private final String xml;

    /**
     * The description comes from the event type without accents. The three values are set before
     * the DOM is built, because the text nodes read them.
     */
    public XmlDetMDFeCancV300(TipoEvento tipoEvento, VERSAO_ME versao, String nProt, String xJust) {

        this.descricaoEvento = tipoEvento.getDescricaoSemAcentuacao();
        this.nProt = nProt;
        this.xJust = xJust;

        DocumentBuilder documentBuilder = null;
        try {
            // The builder is borrowed from DOMUtil and handed back in the finally block, so it is
            // returned even when building or serialising fails.
            documentBuilder = DOMUtil.borrowBuilder();
            Document document = documentBuilder.newDocument();

            Element rootElement = document.createElement("detEvento");
            document.appendChild(rootElement);

            Attr versaoAttr = document.createAttribute("versao");
            // getVersao can be called inside the constructor because it depends only on the
            // constant from getVersaoType.
            versaoAttr.setValue(getVersao());
            rootElement.setAttributeNode(versaoAttr);

            // Child order is descEvento, nProt, xJust. The parsing constructor looks each one up
            // by name.
            Element evCancMDFe = document.createElement("evCancMDFe");
            rootElement.appendChild(evCancMDFe);

            Element descEventoElement = document.createElement("descEvento");
            descEventoElement.appendChild(document.createTextNode(this.descricaoEvento));
            evCancMDFe.appendChild(descEventoElement);

            Element nProtElement = document.createElement("nProt");
            nProtElement.appendChild(document.createTextNode(this.nProt));
            evCancMDFe.appendChild(nProtElement);

            Element xJustElement = document.createElement("xJust");
            xJustElement.appendChild(document.createTextNode(this.xJust));
            evCancMDFe.appendChild(xJustElement);

            // The document is serialised once. Later calls use this string and never rebuild the
            // DOM.
            this.xml = DOMUtil.documentToString(document, true, false);

        } catch (Exception e) {
            throw new XmlWrapperException(e);
        } finally {
            DOMUtil.returnBuilder(documentBuilder);
        }
    }

    /**
     * Expects a detEvento root with an evCancMDFe child holding descEvento, nProt and xJust, which
     * is the structure the other constructor writes. The original string is kept as given.
     */
    public XmlDetMDFeCancV300(String xml) {
        try {
            this.xml = xml;

            Document document = DOMUtil.parse(this.xml);
            NodeList root = document.getChildNodes();
            Node detEvento = DOMUtil.getNode("detEvento", root);
            Node evCancMDFe = DOMUtil.getNode("evCancMDFe", detEvento.getChildNodes());
            NodeList evCancMDFeChildNodes = evCancMDFe.getChildNodes();

            this.descricaoEvento = DOMUtil.getNodeValue(DOMUtil.getNode("descEvento", evCancMDFeChildNodes));
            this.nProt = DOMUtil.getNodeValue(DOMUtil.getNode("nProt", evCancMDFeChildNodes));
            this.xJust = DOMUtil.getNodeValue(DOMUtil.getNode("xJust", evCancMDFeChildNodes));
        } catch (SAXException e) {
            throw new XmlWrapperException(e);
        }
    }

    @Override
    public String getVersao() {
        return getVersaoType().getVersao();
    }

    @Override
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.MDFE_3_00;
    }

    @Override
    public String getDescricaoEvento() {
        return descricaoEvento;
    }

    @Override
    public String getProtocolo() {
        return this.nProt;
    }

    @Override
    public String getJustificativa() {
        return this.xJust;
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        // Returns the stored XML with its indentation removed.
        return DOMUtil.removerIndentacaoXml(xml);
    }

    @Override
    public String toString() {
        return getXmlText();
    }
}
