/*
 * Wraps an existing CT-e cancellation event detail: the constructor parses the given XML once,
 * finds detEvento and its evCancCTe child by name, and copies the versao attribute plus the
 * descEvento, nProt and xJust texts into final fields. Getters return those values, and the XML
 * text is kept as received, with its indentation removed only when it is requested. The version
 * type is resolved from the parsed versao string for the CTE model and the EVENTO operation.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v400;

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

public class XmlDetCteCancV400 implements IXmlDetCTeCanc {
	
	private final String xml; //nao fazer trim
	private final String versao;
	private final String descricaoEvento;
	private final String protocolo;
	private final String justificativa;
		
	/**
	 * Only SAXException is wrapped in XmlWrapperException; runtime exceptions from the node
	 * lookups leave the constructor unchanged.
	 */
	XmlDetCteCancV400(String xml)  {
		try {
			this.xml = xml;
			Document document = DOMUtil.parse(this.xml);
			NodeList root = document.getChildNodes();
			Node detEvento = DOMUtil.getNode("detEvento", root);
			Node evCancCTe = DOMUtil.getNode("evCancCTe", detEvento.getChildNodes());

			this.versao = DOMUtil.getNodeAttr("versao", detEvento);
			this.descricaoEvento = DOMUtil.getNodeValue("descEvento", evCancCTe.getChildNodes());
			this.protocolo = DOMUtil.getNodeValue("nProt", evCancCTe.getChildNodes());
			this.justificativa = DOMUtil.getNodeValue("xJust", evCancCTe.getChildNodes());
		} catch (SAXException e) {
			throw new XmlWrapperException(e);
		}
	}

	
	public String getProtocolo() {
		return this.protocolo;
	}

	public String getJustificativa() {
		return this.justificativa;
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
	
		// Ignores xmlDecl and delegates to the no-argument form, which strips indentation on every
		// call.
		return getXmlText();
		
	}


	@Override
	public String getVersao() {
		return versao;
	}

	public VERSAO_ME getVersaoType() {	
		return VERSAO_ME.from(getVersao(), MODELO_ME.CTE, OPERACAO.EVENTO);
	}
}
