/*
 * Builds, once in the constructor, the detEvento XML for cancelling a service-disagreement event
 * from its protocol number, and keeps it as a string. The DOM tree is built on a builder borrowed
 * from DOMUtil and serialized before the builder is handed back. Later calls only return the
 * stored text, and the version type is fixed at CTE_4_00.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v400;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlDetEventoCTe;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.xml.DOMUtil;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XmlDetCteCancPrestDesacordoV400 implements IXmlDetEventoCTe {

	/**
	 * Returned by getDescricaoEvento; the descEvento element is written from an equal literal, so
	 * changing one needs the other changed as well.
	 */
	private static final String DESCRICAO = "Cancelamento Prestação do Serviço em Desacordo";
	private final String xml;

	public XmlDetCteCancPrestDesacordoV400(String numeroProtEvPrestDesacordo) {
		DocumentBuilder documentBuilder = null;
		try {
			// From here every exception is rethrown as XmlWrapperException, and the finally block
			// returns the builder whether building succeeds or fails.
			documentBuilder = DOMUtil.borrowBuilder();

			// Cria um novo documento vazio
			Document document = documentBuilder.newDocument();

			Element rootElementDetEvento = document.createElement("detEvento");
			document.appendChild(rootElementDetEvento);

			Attr versaoAttr = document.createAttribute("versaoEvento");
			versaoAttr.setValue(getVersao());
			rootElementDetEvento.setAttributeNode(versaoAttr);
			
			Element rootElementEvCancPrestDesacordo = document.createElement("evCancPrestDesacordo");
			rootElementDetEvento.appendChild(rootElementEvCancPrestDesacordo);
	
			Element descEventoElement = document.createElement("descEvento");
			descEventoElement.appendChild(document.createTextNode("Cancelamento Prestação do Serviço em Desacordo"));
			rootElementEvCancPrestDesacordo.appendChild(descEventoElement);
			
			Element nProtEvPrestDes = document.createElement("nProtEvPrestDes");
			nProtEvPrestDes.appendChild(document.createTextNode(numeroProtEvPrestDesacordo));
			rootElementEvCancPrestDesacordo.appendChild(nProtEvPrestDes);

			xml = DOMUtil.documentToString(document, false, false);
		} catch (Exception e) {
			throw new XmlWrapperException(e);
		} finally {
			DOMUtil.returnBuilder(documentBuilder);
		}
	}

	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.CTE_4_00;
	}

	@Override
	public String getDescricaoEvento() {
		return DESCRICAO;
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		// Ignores xmlDecl and returns the text serialized in the constructor.
		return xml;
	}
	
}
