/*
 * Generic NFCom event detail for events without a dedicated wrapper. It keeps the detEvento XML as
 * given and extracts only the event description, while the version is fixed to NFCom 1.00.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlDetEventoNfCom;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.xml.DOMUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

class XmlDetNfComDefaultV100 implements IXmlDetEventoNfCom {

    private final String xml;
    private final String descricaoEvento;

    @SuppressWarnings({"WeakerAccess", "unused"})
    public XmlDetNfComDefaultV100(String xml) {
        try {
            this.xml = xml;
            Document document = DOMUtil.parse(this.xml);
            NodeList root = document.getChildNodes();
            // The description is looked up among the children of the second child node of the
            // document's first node, so the given XML must have that layout.
            Node detEvento = root.item(0).getChildNodes().item(1);
            this.descricaoEvento = DOMUtil.getNodeValue(DOMUtil.getNode("descEvento", detEvento.getChildNodes()));
        } catch (SAXException e) {
            throw new XmlWrapperException(e);
        }
    }

    public String getVersao() {
        // The version text is derived from the fixed version type, not read from the XML.
        return getVersaoType().getVersao();
    }

    @Override
    public String getDescricaoEvento() {
        return this.descricaoEvento;
    }

    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.NFCOM_1_00;
    }

    @Override
    public String toString() {
        return this.getXmlText();
    }

    public String getXmlText() {
        // Calls the boolean overload with false.
        return this.getXmlText(false);
    }

    public String getXmlText(boolean xmlDecl) {
        // Returns the stored XML with indentation removed by DOMUtil.
        return DOMUtil.removerIndentacaoXml(this.xml);
    }
}
