/*
 * Keeps a raw event XML string and extracts its event description once at construction, reporting
 * a fixed 1.00 schema version. The text output is the stored string with indentation removed.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlDetEventoNf3e;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.xml.DOMUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

class XmlDetNf3eDefaultV100 implements IXmlDetEventoNf3e {

	private final String xml;
	private final String descricaoEvento;

	/**
	 * Parses eagerly; a SAXException is rethrown as XmlWrapperException, so a malformed string
	 * fails here and no instance is created.
	 */
	public XmlDetNf3eDefaultV100(String xml) {
		try {
			this.xml = xml;
			Document document = DOMUtil.parse(this.xml);
			NodeList root = document.getChildNodes();
			NodeList nodes = root.item(0).getChildNodes();

			// o segundo filho do elemento raiz contém o detalhe do evento
			Node detEvento = nodes.item(1);
			NodeList detEventChilds = detEvento.getChildNodes();

			// The description is looked up by the descEvento tag name among that child's direct
			// children.
			descricaoEvento = DOMUtil.getNodeValue(DOMUtil.getNode("descEvento", detEventChilds));
		} catch (SAXException e) {
			throw new XmlWrapperException(e);
		}
	}
	@Override public String getVersao() {
		return getVersaoType().getVersao();
	}
	@Override public String getDescricaoEvento() {
		return descricaoEvento;
	}
	@Override public VERSAO_ME getVersaoType() {
		return VERSAO_ME.NF3E_1_00;
	}
	@Override public String toString() {
		return getXmlText();
	}
	/**
	 * Calls the overload with false, which toString also reaches through this method.
	 */
	public String getXmlText() {
		return getXmlText(false);
	}
	@Override public String getXmlText(boolean xmlDecl) {
		return DOMUtil.removerIndentacaoXml(xml);
	}
}
