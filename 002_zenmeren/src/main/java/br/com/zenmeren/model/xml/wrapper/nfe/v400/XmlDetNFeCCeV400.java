/*
 * Holds the detEvento block of an NF-e correction letter event as XML text. One constructor builds
 * the block as a DOM document from a correction text and a version, adding the fixed description
 * and the conditions-of-use text. The other keeps the supplied XML and reads back the version,
 * description and correction. Either way, the stored string is what getXmlText returns, with
 * indentation removed.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.OPERACAO;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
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

class XmlDetNFeCCeV400 implements IXmlDetEventoNFeCCe {
	private final String descricaoEvento;
	private final String justificativa;
	private final String versao;
	private final String xml;

	/**
	 * justificativa becomes the xCorrecao element, and the string form of the version argument
	 * becomes the versao attribute.
	 */
	XmlDetNFeCCeV400(String justificativa, VERSAO_ME versao) {
		this.versao = versao.getVersao();
		this.descricaoEvento = "Carta de Correcao";
		this.justificativa = justificativa;
		DocumentBuilder parser = null;
		try {
			// Builders come from a shared pool; the finally block hands back the one borrowed even
			// when building fails, and passes null if the borrow itself failed.
			parser = DOMUtil.borrowBuilder();
			Document doc = parser.newDocument();

			Element raiz = doc.createElement("detEvento");
			doc.appendChild(raiz);

			Attr versaoAttr = doc.createAttribute("versao");
			versaoAttr.setValue(this.versao);
			raiz.setAttributeNode(versaoAttr);

			Element descEvento = doc.createElement("descEvento");
			descEvento.appendChild(doc.createTextNode(this.descricaoEvento));
			raiz.appendChild(descEvento);
			
			Element xCorrecao = doc.createElement("xCorrecao");
			xCorrecao.appendChild(doc.createTextNode(this.justificativa));
			raiz.appendChild(xCorrecao);
			
			Element xCondUso = doc.createElement("xCondUso");
			// This fixed conditions-of-use text goes into every built block, but the parsing
			// constructor does not read it back.
			xCondUso.appendChild(doc.createTextNode("A Carta de Correcao e disciplinada pelo paragrafo 1o-A do art. 7o do Convenio S/N, de 15 de dezembro de 1970 e pode ser utilizada para regularizacao de erro ocorrido na emissao de documento fiscal, desde que o erro nao esteja relacionado com: I - as variaveis que determinam o valor do imposto tais como: base de calculo, aliquota, diferenca de preco, quantidade, valor da operacao ou da prestacao; II - a correcao de dados cadastrais que implique mudanca do remetente ou do destinatario; III - a data de emissao ou de saida."));
			raiz.appendChild(xCondUso);
						
			this.xml = DOMUtil.documentToString(doc, true, false);
		} catch (Exception e) {
			// Any failure while building or serializing, checked or not, is rethrown as
			// XmlWrapperException.
			throw new XmlWrapperException(e);
		} finally {
			DOMUtil.returnBuilder(parser);
		}
	}

	XmlDetNFeCCeV400(String xml) {
		try {
			this.xml = xml;
			Document doc = DOMUtil.parse(this.xml);
			NodeList list = doc.getChildNodes();
			// Only a SAXException from parsing is wrapped. The root is found by name among the
			// document's top-level nodes, and the three values are read from its direct children.
			Node raiz = DOMUtil.getNode("detEvento", list);
			this.versao = DOMUtil.getNodeAttr("versao", raiz);
			this.descricaoEvento = DOMUtil.getNodeValue(DOMUtil.getNode("descEvento", raiz.getChildNodes()));
			this.justificativa = DOMUtil.getNodeValue(DOMUtil.getNode("xCorrecao", raiz.getChildNodes()));
		} catch (SAXException e) {
			throw new XmlWrapperException(e);
		}
	}

	@Override
	public String getDescricaoEvento() {
		return descricaoEvento;
	}

	public VERSAO_ME getVersaoType() {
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

	public String getXmlText() {
		return getXmlText(false);
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		// The result comes from the stored text alone, so it is the same for either flag value.
		return DOMUtil.removerIndentacaoXml(xml);
	}
}
