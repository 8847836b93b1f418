/*
 * Turns the raw XML text of <infModal> into a typed road-modal wrapper, on demand. The text is
 * parsed again on every getModalRodo call, and only when it contains a rodo tag. Any other modal
 * yields null.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v200;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfModal;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfModalRodo;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.cte2_00.RodoDocument;
import br.inf.portalfiscal.cte2_00.RodoDocument.Rodo;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class XmlInfModalV200 implements IXmlInfModal {
	
	private String modalNode;
	
	XmlInfModalV200(String modalNode) {
		this.modalNode = modalNode;
	}

	@Override
	public IXmlInfModalRodo getModalRodo() {
		// Só o modal rodoviário é tratado; o nó é reinterpretado como documento <rodo>
		if(modalNode.contains("rodo>")) {
			try {
				// Parses with RodoDocument.type as the document type; a parse failure surfaces as
				// the unchecked XmlWrapperException.
				Rodo rodo = RodoDocument.Factory.parse(modalNode, 
					new XmlOptions().setDocumentType(RodoDocument.type)
				).getRodo();
	
				return new XmlInfModalRodoV200(rodo);
			} catch (XmlException e) {
				throw new XmlWrapperException(e);
			}
		}
		
		return null;
	}
}
