/*
 * Reads the detail of an MDF-e driver-inclusion event from existing XML. It keeps the given text
 * and parses it once. From the evIncCondutorMDFe child of detEvento it takes descEvento, plus
 * xNome and CPF from the nested condutor element. The getters return those strings, and getXmlText
 * returns the kept text with indentation removed.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlDetEventoMdfeInclusaoCondutor;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.xml.DOMUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlDetMdfeInclusaoCondutorV300 implements IXmlDetEventoMdfeInclusaoCondutor {

    private final String descricaoEvento;
    private final String nomeCondutor;
    private final String documentoCondutor;

    /**
     * Xml
     */
    private final String xml;

    public String getVersao() {
        return getVersaoType().getVersao();
    }

    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.MDFE_3_00;
    }

    public XmlDetMdfeInclusaoCondutorV300(String xml) {
        try {
            this.xml = xml;

            Document document = DOMUtil.parse(this.xml);
            NodeList root = document.getChildNodes();
            Node detEvento = DOMUtil.getNode("detEvento", root);
            // The variables named evEncMDFe hold the evIncCondutorMDFe element.
            Node evEncMDFe = DOMUtil.getNode("evIncCondutorMDFe", detEvento.getChildNodes());
            NodeList evEncMDFeChildNodes = evEncMDFe.getChildNodes();

            // condutor must be present; its children are fetched before any field is assigned.
            NodeList condutor = DOMUtil.getNode("condutor", evEncMDFeChildNodes).getChildNodes();

            this.descricaoEvento = DOMUtil.getNodeValue(DOMUtil.getNode("descEvento", evEncMDFeChildNodes));
            this.nomeCondutor = DOMUtil.getNodeValue(DOMUtil.getNode("xNome", condutor));
            // The driver document is read only from CPF, so documentoCondutor holds that element's
            // value or whatever getNodeValue gives when it is absent.
            this.documentoCondutor = DOMUtil.getNodeValue(DOMUtil.getNode("CPF", condutor));
        } catch (SAXException e) {
            // Only parse errors are wrapped; a missing element surfaces as the exception raised by
            // the call on it.
            throw new XmlWrapperException(e);
        }
    }

    @Override
    public String getDescricaoEvento() {
        return descricaoEvento;
    }

    public String getNomeCondutor() {
        return nomeCondutor;
    }

    public String getDocumentoCondutor() {
        return documentoCondutor;
    }

    public String getXmlText() {
        return getXmlText(false);
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        // Works on the text given to the constructor, never on values rebuilt from it.
        return DOMUtil.removerIndentacaoXml(xml);
    }
}
