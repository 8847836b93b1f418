/*
 * Holds the modal element's XML text and, on request, parses it as a RodoOS document to build a
 * road-modal wrapper.
 */
package br.com.zenmeren.model.xml.wrapper.cteos.v400;

import br.com.zenmeren.model.xml.wrapper.cteos.IXmlInfModalOS;
import br.com.zenmeren.model.xml.wrapper.cteos.IXmlInfModalRodoOS;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.cte4_00.RodoOSDocument;
import br.inf.portalfiscal.cte4_00.RodoOSDocument.RodoOS;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class XmlInfModalOSV400 implements IXmlInfModalOS {

	private String modalNode;

	XmlInfModalOSV400(String modalNode) {
		this.modalNode = modalNode;
	}

	@Override
	public IXmlInfModalRodoOS getModalRodoOS() {
		// A substring test picks the modal. Any text containing "rodoOS>" (the end of an opening
		// or closing tag) is parsed, and any other text yields null.
		if (modalNode.contains("rodoOS>")) {
			try {
				RodoOS rodo = RodoOSDocument.Factory
						.parse(modalNode, new XmlOptions().setDocumentType(RodoOSDocument.type)).getRodoOS();
				return new XmlInfModalRodoOSV400(rodo);
			} catch (XmlException e) {
				// Parse failures are rethrown as the unchecked XmlWrapperException.
				throw new XmlWrapperException(e);
			}
		}
		return null;
	}

}
