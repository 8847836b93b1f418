/*
 * Reads a CT-e cancellation event detail from an XML string. The constructor parses the text,
 * finds detEvento and its evCancCTe child, and stores the version, description, protocol number
 * (nProt) and justification (xJust). The input is kept and returned with indentation removed.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.OPERACAO;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlDetCTeCanc;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.xml.DOMUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

class XmlDetCTeCancV300 implements IXmlDetCTeCanc {

    private final String xml;
    private final String versao;
    private final String descricaoEvento;
    private final String protocolo;
    private final String justificativa;

    XmlDetCTeCancV300(String xml) {
        try {
            this.xml = xml;
            Document document = DOMUtil.parse(this.xml);
            NodeList root = document.getChildNodes();
            Node detEvento = DOMUtil.getNode("detEvento", root);
            Node evCancCTe = DOMUtil.getNode("evCancCTe", detEvento.getChildNodes());

            // The version is read from the versao attribute of detEvento itself, not from the
            // inner evCancCTe element.
            this.versao = DOMUtil.getNodeAttr("versao", detEvento);
            // This uses the getNodeValue overload that takes a tag name and a child list, so the
            // node lookup and the text read happen in one call.
            this.descricaoEvento = DOMUtil.getNodeValue("descEvento", evCancCTe.getChildNodes());
            this.protocolo = DOMUtil.getNodeValue("nProt", evCancCTe.getChildNodes());
            this.justificativa = DOMUtil.getNodeValue("xJust", evCancCTe.getChildNodes());
        } catch (SAXException e) {
            throw new XmlWrapperException(e);
        }
    }

    public String getProtocolo() {
        return protocolo;
    }

    public String getJustificativa() {
        return justificativa;
    }

    @Override
    public String getDescricaoEvento() {
        return descricaoEvento;
    }

    public String getXmlText() {
        return DOMUtil.removerIndentacaoXml(xml);
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        // Both output methods return the same text whatever xmlDecl is.
        return this.getXmlText();
    }

    @Override
    public String getVersao() {
        return this.versao;
    }

    /**
     * Resolves the parsed version string together with the CTE model and the EVENTO operation.
     */
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.from(this.getVersao(), MODELO_ME.CTE, OPERACAO.EVENTO);
    }
}
