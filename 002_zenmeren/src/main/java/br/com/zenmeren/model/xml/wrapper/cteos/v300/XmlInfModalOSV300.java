/*
 * Holds the modal section as raw XML text and parses it into a road-modal wrapper only when one is
 * requested.
 */
package br.com.zenmeren.model.xml.wrapper.cteos.v300;

import br.com.zenmeren.model.xml.wrapper.cteos.IXmlInfModalOS;
import br.com.zenmeren.model.xml.wrapper.cteos.IXmlInfModalRodoOS;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.cte3_00.RodoOSDocument;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class XmlInfModalOSV300 implements IXmlInfModalOS {
	private String modalNode;

	XmlInfModalOSV300(String modalNode) {
		this.modalNode = modalNode;
	}

	@Override
	public IXmlInfModalRodoOS getModalRodoOS() {
		// A plain substring test on the text selects the road modal, and any other content yields
		// null. Each call parses the string again and returns a new wrapper, and parse errors
		// surface as XmlWrapperException.
		if (modalNode.contains("rodoOS>")) {
			try {
				RodoOSDocument.RodoOS modal = RodoOSDocument.Factory
						.parse(modalNode, new XmlOptions().setDocumentType(RodoOSDocument.type)).getRodoOS();

				return new XmlInfModalRodoOSV300(modal);
			} catch (XmlException e) {
				throw new XmlWrapperException(e);
			}
		}

		return null;
	}

}
