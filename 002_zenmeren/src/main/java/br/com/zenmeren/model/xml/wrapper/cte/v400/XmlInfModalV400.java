/*
 * Turns the serialized modal element of a CT-e 4.00 into a road-modal wrapper when the text
 * contains a rodo element. The text is kept as given and is parsed again by XMLBeans on each
 * getModalRodo call. Parse failures are rethrown as XmlWrapperException.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v400;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfModal;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfModalRodo;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.cte4_00.RodoDocument;
import br.inf.portalfiscal.cte4_00.RodoDocument.Rodo;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class XmlInfModalV400 implements IXmlInfModal {
    /**
     * Serialized XML of the infModal element, as produced by xmlText() in XmlInfCteNormV400.
     */
    private String modalNode;

    XmlInfModalV400(String modalNode) {
        this.modalNode = modalNode;
    }

    public IXmlInfModalRodo getModalRodo() {
        // A plain substring test. It matches the end of an opening or closing tag, such as
        // "<rodo>" or "</rodo>". Any other modal returns null.
        if (modalNode.contains("rodo>")) {
            Rodo rodo;
            try {
                // setDocumentType tells XMLBeans to parse the text as a RodoDocument. Invalid XML
                // raises XmlException, which the catch below wraps.
                rodo = RodoDocument.Factory.parse(modalNode, new XmlOptions().setDocumentType(RodoDocument.type)).getRodo();
            } catch (XmlException e) {
                throw new XmlWrapperException(e);
            }
            return new XmlInfModalRodoV400(rodo);
        }

        return null;
    }

}
