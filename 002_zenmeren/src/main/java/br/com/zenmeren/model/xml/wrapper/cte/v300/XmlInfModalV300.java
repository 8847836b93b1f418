/*
 * Keeps the modal section as raw XML text and parses it into a road-modal view each time one is
 * requested, so each call returns a new object.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfModal;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfModalRodo;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.cte3_00.RodoDocument;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class XmlInfModalV300 implements IXmlInfModal {

    private String modalNode;

    XmlInfModalV300(String modalNode) {
        super();
        this.modalNode = modalNode;
    }

    public IXmlInfModalRodo getModalRodo() {
        // A plain substring test on "rodo>" picks the branch, and text without it yields null.
        // XmlBeans parse errors are rethrown unchecked as XmlWrapperException.
        if (modalNode.contains("rodo>")) {
            try {
                RodoDocument.Rodo rodo = RodoDocument.Factory.parse(modalNode, new XmlOptions().setDocumentType(RodoDocument.type)).getRodo();
                return new XmlInfModalRodoV300(rodo);
            } catch (XmlException e) {
                throw new XmlWrapperException(e);
            }
        } else {
            return null;
        }
    }
}
