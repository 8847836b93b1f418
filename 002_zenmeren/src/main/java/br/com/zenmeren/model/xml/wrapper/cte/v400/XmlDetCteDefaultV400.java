/*
 * Holds a CT-e 4.00 event detail that has no dedicated wrapper: it parses the XML once only to
 * read descEvento, keeps the raw text, and reports CTE_4_00 as its version without reading a
 * version from the input.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v400;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlDetEventoCTe;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.xml.DOMUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlDetCteDefaultV400 implements IXmlDetEventoCTe {
	
	private final String xml;
	private final String descricaoEvento;
	
	public XmlDetCteDefaultV400(String xml) {
		try {
			this.xml = xml;
			Document document = DOMUtil.parse(this.xml);
			NodeList root = document.getChildNodes();
			// Picks the node by position, as child index 1 of the document element, not by name,
			// so whitespace text nodes in the input change which node is searched for descEvento.
			Node detEvento = root.item(0).getChildNodes().item(1);
			this.descricaoEvento = DOMUtil.getNodeValue(DOMUtil.getNode("descEvento", detEvento.getChildNodes()));
		} catch (SAXException e) {
			throw new XmlWrapperException(e);
		}
	}
	

	@Override
	public String getVersao() {
		return getVersaoType().getVersao();
	}
	
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.CTE_4_00;
	}

	@Override
	public String getDescricaoEvento() {
		return descricaoEvento;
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
		return DOMUtil.removerIndentacaoXml(xml);
	}

}
