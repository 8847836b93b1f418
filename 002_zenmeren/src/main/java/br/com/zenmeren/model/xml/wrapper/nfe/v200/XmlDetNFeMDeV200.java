/*
 * Holds the detEvento block of an MDe NF-e event: the version, the event description and an
 * optional justification. One constructor builds and serializes a DOM tree from those values on a
 * pooled builder. The other keeps the given XML text and reads the values back from its parsed
 * tree. getXmlText returns the stored text unchanged in both cases.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.OPERACAO;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlDetEventoNFeMDe;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.xml.DOMUtil;

import javax.xml.parsers.DocumentBuilder;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

class XmlDetNFeMDeV200 implements IXmlDetEventoNFeMDe {

	private final String versao;
	private final String descricaoEvento;
	private final String justificativa;	
	private final String xml;
	
    /**
     * A null versao or tipoEvento throws before the try. Later failures become
     * XmlWrapperException, and the pooled builder is returned in the finally block whatever
     * happens.
     */
    public XmlDetNFeMDeV200(TipoEvento tipoEvento, VERSAO_ME versao, String justificativa) {
        		
		this.versao = versao.getVersao();
		this.descricaoEvento = tipoEvento.getDescricaoSemAcentuacao();
		this.justificativa = justificativa;
		
		DocumentBuilder documentBuilder = null;
		
		try {
			
			documentBuilder = DOMUtil.borrowBuilder();
			Document document = documentBuilder.newDocument();
			
			Element rootElement = document.createElement("detEvento");
			document.appendChild(rootElement);
 
			Attr versaoAttr = document.createAttribute("versao");
			versaoAttr.setValue(this.versao);
			rootElement.setAttributeNode(versaoAttr);
			
			Element descEventoElement = document.createElement("descEvento");
			descEventoElement.appendChild(document.createTextNode(descricaoEvento));
			rootElement.appendChild(descEventoElement);
			
			// xJust is written only when isDesconhecimentoOperacao or isOperacaoNaoRealizada is
			// true for the event type. Other types never carry the element, whatever justificativa
			// holds.
			if (tipoEvento.isDesconhecimentoOperacao() || tipoEvento.isOperacaoNaoRealizada()) {
				Element xJustElement = document.createElement("xJust");
				xJustElement.appendChild(document.createTextNode(StringUtils.isNotBlank(this.justificativa) ? this.justificativa : "null"));
				rootElement.appendChild(xJustElement);
			}
			
			xml = DOMUtil.documentToString(document, true, false);
			
		} catch (Exception e) {
			throw new XmlWrapperException(e);
		}
		finally {			
			DOMUtil.returnBuilder(documentBuilder);
		}		
    }    
    
    /**
     * Only SAXException is wrapped. The stored XML is the given text, not a reserialized copy of
     * the parsed tree.
     */
    public XmlDetNFeMDeV200(String xml) {
    	
    	try {
			this.xml = xml;
			Document document = DOMUtil.parse(this.xml);
			
			NodeList root = document.getChildNodes();
			Node detEvento = DOMUtil.getNode("detEvento", root);
			
			this.versao = DOMUtil.getNodeAttr("versao", detEvento);
			this.descricaoEvento = DOMUtil.getNodeValue(DOMUtil.getNode("descEvento", detEvento.getChildNodes()));
			
			// A missing xJust leaves justificativa null instead of failing, which matches event
			// types built without it.
			Node xJustNode = DOMUtil.getNode("xJust", detEvento.getChildNodes());
			if(xJustNode != null) {
				this.justificativa = DOMUtil.getNodeValue(DOMUtil.getNode("xJust", detEvento.getChildNodes()));				
			}
			else {
				this.justificativa = null;
			}

		}
    	catch (SAXException e) {
			throw new XmlWrapperException(e);
		}
    }

	@Override
	public String getDescricaoEvento() {
		return descricaoEvento;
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
	
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.from(getVersao(), MODELO_ME.NFE, OPERACAO.EVENTO);
	}
	
	public String getXmlText() {
		return getXmlText(false);
	}

    @Override
    public String getXmlText(boolean xmlDecl) {
    	
    	return this.xml;
    }    
}
