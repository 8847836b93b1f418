/*
 * Builds or reads a detEvento XML fragment for a correction event and keeps it as a string. The
 * first constructor uses a pooled DocumentBuilder to assemble a DOM: a versao attribute plus
 * descEvento, xCorrecao and xCondUso children. It then serialises that DOM. The second constructor
 * parses a given string and reads versao, descEvento and xCorrecao back out. Either way all four
 * fields are fixed at construction and the getters return them. getXmlText passes the stored text
 * through DOMUtil.removerIndentacaoXml instead of rebuilding it.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.OPERACAO;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlDetEventoNFeCCe;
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
 * Xml de detEvento da Carta de Correcao da NFe.
 */
class XmlDetNFeCCeV200 implements IXmlDetEventoNFeCCe {
    /**
     * These four fields are the only state; xml is the source of getXmlText and is never
     * regenerated from the other three.
     */
    private final String versao;
    private final String xml;
    private final String descricaoEvento;
    private final String justificativa;

    /**
     * Construtor
     */
    public XmlDetNFeCCeV200(TipoEvento tipoEvento, VERSAO_ME versao, String justificativa) {
        this.versao = versao.getVersao();
        descricaoEvento = tipoEvento.getDescricaoSemAcentuacao();
        this.justificativa = justificativa;
        // Declared outside the try so that finally can hand the builder back; it is still null if
        // borrowBuilder itself throws, and that null is what finally passes on.
        DocumentBuilder documentBuilder = null;
        try {
            documentBuilder = DOMUtil.borrowBuilder();
            Document document = documentBuilder.newDocument();

            /**
             * root elements
             */
            Element rootElement = document.createElement("detEvento");
            // detEvento is the document element, which the parsing constructor relies on when it
            // looks for it among the document's children.
            document.appendChild(rootElement);

            /**
             * versao attribute to root element
             */
            Attr attrVersao = document.createAttribute("versao");
            // The attribute takes the getVersao string of the VERSAO_ME argument, the same value
            // stored in the versao field.
            attrVersao.setValue(this.versao);
            rootElement.setAttributeNode(attrVersao);

            /**
             * descEvento elements
             */
            Element elementDescEvento = document.createElement("descEvento");
            elementDescEvento.appendChild(document.createTextNode(descricaoEvento));
            rootElement.appendChild(elementDescEvento);

            /**
             * xCorrecao elements
             */
            Element elementXCorrecao = document.createElement("xCorrecao");
            // The correction is added as a text node, so characters such as < or & are escaped
            // when serialised rather than read as markup.
            elementXCorrecao.appendChild(document.createTextNode(this.justificativa));
            rootElement.appendChild(elementXCorrecao);

            /**
             * xCondUso elements
             */
            Element elementXCondUso = document.createElement("xCondUso");
            // xCondUso holds a constant text that is the same in every instance; the parsing
            // constructor does not read it back.
            elementXCondUso.appendChild(document.createTextNode("A Carta de Correcao e disciplinada pelo paragrafo 1o-A do art. 7o do Convenio S/N, de 15 de dezembro de 1970 e pode ser utilizada para regularizacao de erro ocorrido na emissao de documento fiscal, desde que o erro nao esteja relacionado com: I - as variaveis que determinam o valor do imposto tais como: base de calculo, aliquota, diferenca de preco, quantidade, valor da operacao ou da prestacao; II - a correcao de dados cadastrais que implique mudanca do remetente ou do destinatario; III - a data de emissao ou de saida."));
            rootElement.appendChild(elementXCondUso);
            // The serialised string becomes the stored xml; any indentation it contains is handled
            // again in getXmlText.
            xml = DOMUtil.documentToString(document, true, false);
        } catch (Exception e) {
            // Any exception, checked or unchecked, from building or serialising becomes
            // XmlWrapperException, and construction aborts before the object can be used.
            throw new XmlWrapperException(e);
        } finally {
            // Runs on both success and failure so the borrowed builder goes back to DOMUtil.
            DOMUtil.returnBuilder(documentBuilder);
        }
    }

    /**
     * Construtor
     */
    public XmlDetNFeCCeV200(String xml) {
        try {
            // The input is kept as given, so getXmlText works from the caller's text and not a
            // normalised form.
            this.xml = xml;
            Document doc = DOMUtil.parse(this.xml);
            NodeList list = doc.getChildNodes();
            // Searched among the document's own children, so detEvento has to be the root element.
            Node nodeDetEvento = DOMUtil.getNode("detEvento", list);
            this.versao = DOMUtil.getNodeAttr("versao", nodeDetEvento);
            // Only descEvento and xCorrecao are read; xCondUso in the input is ignored.
            descricaoEvento = DOMUtil.getNodeValue(DOMUtil.getNode("descEvento", nodeDetEvento.getChildNodes()));
            this.justificativa = DOMUtil.getNodeValue(DOMUtil.getNode("xCorrecao", nodeDetEvento.getChildNodes()));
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
    public VERSAO_ME getVersaoType() {
        // The version string is resolved in the EVENTO operation context for MODELO_ME.NFE, not
        // the plain document context.
        return VERSAO_ME.from(getVersao(), MODELO_ME.NFE, OPERACAO.EVENTO);
    }

    public String getJustificativa() {
        return justificativa;
    }

    public String getVersao() {
        return versao;
    }

    @Override
    public String toString() {
        return getXmlText();
    }

    @Override
    public String getXmlText() {
        return getXmlText(false);
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        // Works on the stored text, so values changed elsewhere cannot affect it; each call
        // reprocesses the string.
        return DOMUtil.removerIndentacaoXml(xml);
    }
}
