/*
 * Wraps the detEvento of any MDF-e 3.00 event that has no class of its own. It keeps the raw XML
 * and extracts only the event description. That description is read from descEvento inside the
 * first element child of detEvento, whatever that group is called. The version is fixed at 3.00,
 * and getXmlText returns the stored XML without indentation.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlDetEventoMDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.xml.DOMUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

class XmlDetMDFeDefaultV300 implements IXmlDetEventoMDFe {

    private final String xml;
    private final String descricaoEvento;

    XmlDetMDFeDefaultV300(String xml) {
        try {
            this.xml = xml;
            Document document = DOMUtil.parse(this.xml);
            Node detEvento = DOMUtil.getNode("detEvento", document.getChildNodes());
            // primeiro elemento filho de detEvento (o grupo especifico do evento)
            Node grupoEvento = primeiroElemento(detEvento.getChildNodes());
            // With no element child under detEvento, the description is null instead of a lookup
            // error.
            this.descricaoEvento = grupoEvento != null
                    ? DOMUtil.getNodeValue(DOMUtil.getNode("descEvento", grupoEvento.getChildNodes())) : null;
        } catch (SAXException e) {
            // Parse failures surface as the unchecked XmlWrapperException.
            throw new XmlWrapperException(e);
        }
    }

    /**
     * Skips non-element nodes, such as whitespace text between tags. For "<detEvento>\n  <evX>…",
     * item 0 is the text node and item 1 is returned. It returns null if no element exists.
     */
    private static Node primeiroElemento(NodeList nodes) {
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                return nodes.item(i);
            }
        }
        return null;
    }

    @Override
    public String getDescricaoEvento() {
        return this.descricaoEvento;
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
    public String getXmlText(final boolean xmlDecl) {
        // Returns the XML as received, with indentation removed.
        return DOMUtil.removerIndentacaoXml(this.xml);
    }

    @Override
    public String toString() {
        return getXmlText();
    }
}
