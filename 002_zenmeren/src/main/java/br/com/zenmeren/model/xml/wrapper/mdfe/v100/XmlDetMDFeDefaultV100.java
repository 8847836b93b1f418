/*
 * Fallback detail wrapper for MDF-e 1.00 event details. It keeps the raw detEvento XML and reads
 * only the descEvento text from it, once, at construction. getXmlText returns the stored text with
 * its indentation removed, and the version is fixed to 1.00.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v100;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlDetEventoMDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.xml.DOMUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

class XmlDetMDFeDefaultV100 implements IXmlDetEventoMDFe {
	private final String xml;
	private final String descricaoEvento;

	public XmlDetMDFeDefaultV100(String xml) {
		try {
			this.xml = xml;
			Document document = DOMUtil.parse(this.xml);
			NodeList root = document.getChildNodes();
			// segundo filho do elemento raiz
			Node detEvento = root.item(0).getChildNodes().item(1);
			// descEvento is looked up among that node's children, and its text becomes the
			// description.
			this.descricaoEvento = DOMUtil.getNodeValue(DOMUtil.getNode("descEvento", detEvento.getChildNodes()));
		} catch (SAXException e) {
			throw new XmlWrapperException(e);
		}
	}

	@Override
	public String getDescricaoEvento() {
		return this.descricaoEvento;
	}

	public String getVersao() {
		return getVersaoType().getVersao();
	}

	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.MDFE_1_00;
	}

	@Override
	public String toString() {
		return getXmlText();
	}

	public String getXmlText() {
		return getXmlText(false);
	}

	@Override
	public String getXmlText(final boolean xmlDecl) {
		return DOMUtil.removerIndentacaoXml(this.xml);
	}
}
