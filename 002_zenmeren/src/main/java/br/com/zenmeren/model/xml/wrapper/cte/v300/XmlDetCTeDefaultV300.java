/*
 * Holds any CT-e 3.00 event detail for which only the description is needed. The constructor
 * parses the XML and reads descEvento from it. The version is fixed to CTE_3_00, and the input
 * text is returned with indentation removed.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlDetEventoCTe;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.xml.DOMUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

class XmlDetCTeDefaultV300 implements IXmlDetEventoCTe {

    private final String xml;
    private final String descricaoEvento;

    public XmlDetCTeDefaultV300(String xml) {
        try {
            this.xml = xml;
            Document document = DOMUtil.parse(this.xml);
            NodeList root = document.getChildNodes();
            // The detail node is chosen by position rather than by name. It is the second child of
            // the document's first node, and descEvento is then searched among that node's
            // children.
            Node detEvento = root.item(0).getChildNodes().item(1);

            descricaoEvento = DOMUtil.getNodeValue(DOMUtil.getNode("descEvento", detEvento.getChildNodes()));
        } catch (SAXException e) {
            throw new XmlWrapperException(e);
        }
    }

    @Override
    public String getVersao() {
        // The version string is taken from the fixed CTE_3_00 constant, not from the XML.
        return this.getVersaoType().getVersao();
    }

    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.CTE_3_00;
    }

    @Override
    public String getDescricaoEvento() {
        return descricaoEvento;
    }

    @Override
    public String toString() {
        return this.getXmlText();
    }

    public String getXmlText() {
        return this.getXmlText(false);
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        return DOMUtil.removerIndentacaoXml(xml);
    }
}
