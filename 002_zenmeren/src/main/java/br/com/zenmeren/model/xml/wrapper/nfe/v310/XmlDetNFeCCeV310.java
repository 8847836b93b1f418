/*
 * Builds or reads the detEvento XML of a correction letter event. The building constructor
 * assembles a DOM tree holding the version attribute, the event description, the correction text
 * and a fixed conditions-of-use text. It serializes that tree once and keeps only the string. The
 * parsing constructor keeps the given string and pulls out the version, description and correction
 * text. Getters return these cached values, and getXmlText strips indentation from the stored
 * string on every call.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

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
 * Manipula o detalhe (detEvento) do evento de Carta de Correcao
 */
class XmlDetNFeCCeV310 implements IXmlDetEventoNFeCCe {

    private final String versao;
    private final String xml;
    private final String descricaoEvento;
    private final String justificativa;

	public XmlDetNFeCCeV310(TipoEvento tipoEvento, VERSAO_ME versao, String justificativa) {
	    this.versao = versao.getVersao();
	    this.descricaoEvento = tipoEvento.getDescricaoSemAcentuacao();
	    this.justificativa = justificativa;
	    // The builder is declared outside the try so that finally can give it back to DOMUtil even
	    // when building fails. If borrowing itself failed, returnBuilder receives null.
	    DocumentBuilder documentBuilder = null;
        try {
            // raiz
            documentBuilder = DOMUtil.borrowBuilder();
            Document doc = documentBuilder.newDocument();
            Element rootElement = doc.createElement("detEvento");
            doc.appendChild(rootElement);

            // versao
            Attr versaoAttr = doc.createAttribute("versao");
            versaoAttr.setValue(this.versao);
            rootElement.setAttributeNode(versaoAttr);

            Element descEvento = doc.createElement("descEvento");
            // descEvento carries the unaccented description of the event type.
            descEvento.appendChild(doc.createTextNode(this.descricaoEvento));
            rootElement.appendChild(descEvento);

            Element xCorrecao = doc.createElement("xCorrecao");
            // xCorrecao holds the caller's correction text, which is kept in the justificativa
            // field.
            xCorrecao.appendChild(doc.createTextNode(this.justificativa));
            rootElement.appendChild(xCorrecao);

            // xCondUso always carries this fixed legal text on when a correction letter may be
            // used. It is not kept in a field, so the parsing constructor does not read it back.
            Element xCondUso = doc.createElement("xCondUso");
            xCondUso.appendChild(doc.createTextNode(
                "A Carta de Correcao e disciplinada pelo paragrafo 1o-A do art. 7o do Convenio S/N, de 15 de " +
                        "dezembro de 1970 e pode ser utilizada para regularizacao de erro ocorrido na emissao de " +
                        "documento fiscal, desde que o erro nao esteja relacionado com: I - as variaveis que " +
                        "determinam o valor do imposto tais como: base de calculo, aliquota, diferenca de preco, " +
                        "quantidade, valor da operacao ou da prestacao; II - a correcao de dados cadastrais que " +
                        "implique mudanca do remetente ou do destinatario; III - a data de emissao ou de saida."));
            rootElement.appendChild(xCondUso);
            // Only this string is kept, and the DOM tree is dropped when the constructor returns.
            this.xml = DOMUtil.documentToString(doc, true, false);
	    } catch (Exception e) {
	        // Any exception raised while building, checked or unchecked, is wrapped in
	        // XmlWrapperException.
	        throw new XmlWrapperException(e);
        } finally {
            DOMUtil.returnBuilder(documentBuilder);
        }
    }

	public XmlDetNFeCCeV310(String xml) {
        try {
            this.xml = xml;
            final Document document = DOMUtil.parse(this.xml);
            NodeList root = document.getChildNodes();
            // detEvento is searched for among the document's top-level nodes, so it must be the
            // root element.
            Node detEvento = DOMUtil.getNode("detEvento", root);

            // versao is read as an attribute, while descEvento and xCorrecao are read as child
            // element text.
            this.versao = DOMUtil.getNodeAttr("versao", detEvento);
            this.descricaoEvento = DOMUtil
                    .getNodeValue(DOMUtil.getNode("descEvento", detEvento.getChildNodes()));
            this.justificativa = DOMUtil
                    .getNodeValue(DOMUtil.getNode("xCorrecao", detEvento.getChildNodes()));
        } catch (SAXException e) {
            // Only SAX parse errors are wrapped here.
            throw new XmlWrapperException(e);
        }
    }

	@Override
	public String getDescricaoEvento() {
		return this.descricaoEvento;
	}

	public VERSAO_ME getVersaoType() {
		// The version is resolved in the event context of the NF-e model, unlike the query
		// wrappers, which pass only the model.
		return VERSAO_ME.from(this.getVersao(), MODELO_ME.NFE, OPERACAO.EVENTO);
	}

	public String getJustificativa() {
		return justificativa;
	}

	public String getVersao() {
		return this.versao;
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
        // Indentation is removed on every call, so the output is compact whatever layout the
        // stored string has.
        return DOMUtil.removerIndentacaoXml(this.xml);
    }

}
