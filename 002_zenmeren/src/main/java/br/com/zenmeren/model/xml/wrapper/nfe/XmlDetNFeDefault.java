/*
 * Fallback detail for NF-e events that have no dedicated wrapper. The constructor parses the XML
 * into a DOM, reads the versao attribute of detEvento and the text of its descEvento child, and
 * keeps those two values with the original text. getVersaoType resolves that version for the NF-e
 * event operation. getXmlText ignores xmlDecl and returns the stored text after DOMUtil removes
 * its indentation.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.OPERACAO;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.xml.DOMUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Detalhe de evento de NF-e sem wrapper especifico: expoe apenas a versao e a descricao do evento.
 */
public class XmlDetNFeDefault implements IXmlDetEventoNFe {

    private final String xml;
    private final String versao;
    private final String descricaoEvento;

    public XmlDetNFeDefault(String xml) {
        try {
            this.xml = xml;
            Document document = DOMUtil.parse(this.xml);
            // detEvento is looked for among the document's child nodes, and descEvento is then
            // looked for among detEvento's own children.
            Node detEvento = DOMUtil.getNode("detEvento", document.getChildNodes());
            this.versao = DOMUtil.getNodeAttr("versao", detEvento);
            this.descricaoEvento = DOMUtil.getNodeValue(DOMUtil.getNode("descEvento", detEvento.getChildNodes()));
        } catch (SAXException e) {
            // SAX parse errors are rethrown as the unchecked XmlWrapperException.
            throw new XmlWrapperException(e);
        }
    }

    @Override
    public String getDescricaoEvento() {
        return descricaoEvento;
    }

    @Override
    public String getVersao() {
        return versao;
    }

    @Override
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.from(getVersao(), MODELO_ME.NFE, OPERACAO.EVENTO);
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        return DOMUtil.removerIndentacaoXml(xml);
    }

    @Override
    public String toString() {
        return this.getXmlText();
    }
}
