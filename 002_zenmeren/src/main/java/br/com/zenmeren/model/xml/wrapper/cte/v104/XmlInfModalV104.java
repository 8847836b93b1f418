/*
 * Holds the infModal element as raw XML text and, on request, parses it into the road-modal
 * wrapper; each call parses it again.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v104;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfModal;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfModalRodo;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.cte1_04.RodoDocument;
import br.inf.portalfiscal.cte1_04.RodoDocument.Rodo;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class XmlInfModalV104 implements IXmlInfModal {

	private String modalNode;

	XmlInfModalV104(String modalNode) {
		this.modalNode = modalNode;
	}

	@Override
	public IXmlInfModalRodo getModalRodo() {
		// A plain substring test for rodo> selects the road modal. Any other modal yields null,
		// and a parse failure is rethrown as XmlWrapperException.
		if (modalNode.contains("rodo>")) {
			try {
				Rodo rodo = RodoDocument.Factory.parse(modalNode,
						new XmlOptions().setDocumentType(RodoDocument.type)).getRodo();
				return new XmlInfModalRodoV104(rodo);
			} catch (XmlException e) {
				throw new XmlWrapperException(e);
			}
		}
		return null;
	}
}
