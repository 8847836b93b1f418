/*
 * Wraps a processed CT-e event, which pairs the event with its return, built from an element, from
 * a document or from XML text. The text constructor first rewrites prefixes and namespaces with
 * regular expressions so the schema parser accepts it. The event and return views are created on
 * first use and cached. The version getters take the event's value when the event is present and
 * otherwise fall back to the return. Serialization puts the element into a new document, and
 * toString gives the same text without an XML declaration.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlEventoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProcEventoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetEventoCTe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.cte3_00.ProcEventoCTeDocument;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlProcEventoCTeV300 implements IXmlProcEventoCTe {

    private final ProcEventoCTeDocument.ProcEventoCTe tProcEvento;

    private IXmlEventoCTe evento;

    private IXmlRetEventoCTe retEvento;

    public XmlProcEventoCTeV300(ProcEventoCTeDocument.ProcEventoCTe tProcEvento) {
        super();
        this.tProcEvento = tProcEvento;
    }

    public XmlProcEventoCTeV300(ProcEventoCTeDocument procEventoCTeDocument) {
        super();
        this.tProcEvento = procEventoCTeDocument.getProcEventoCTe();
    }

    public XmlProcEventoCTeV300(String xml) {
        // The first two replacements drop any namespace prefix from start and end tags, so
        // "<ns2:eventoCTe" becomes "<eventoCTe". Every "xml-fragment" becomes procEventoCTe. The
        // first start tag of procEventoCTe, eventoCTe and retEventoCTe is then replaced whole by
        // one carrying the CT-e namespace and versao 3.00, which discards its other attributes.
        // The first Signature tag gets the xmldsig namespace.
        try {
            // Removendo prefixos e normalizando os namespaces das tags do evento
            xml = xml.replaceAll("<\\w+:", "<").replaceAll("</\\w+:", "</")
                    .replaceAll("xml-fragment", "procEventoCTe")
                    .replaceFirst("<procEventoCTe(\\s?||[^\\w][^>]*)*>",
                            "<procEventoCTe xmlns=\"http://www.portalfiscal.inf.br/cte\" versao=\"3.00\">")
                    .replaceFirst("<eventoCTe(\\s?||[^\\w][^>]*)*>",
                            "<eventoCTe xmlns=\"http://www.portalfiscal.inf.br/cte\" versao=\"3.00\">")
                    .replaceFirst("<retEventoCTe(\\s?||[^\\w][^>]*)*>",
                            "<retEventoCTe xmlns=\"http://www.portalfiscal.inf.br/cte\" versao=\"3.00\">")
                    .replaceFirst("<Signature(\\s?||[^\\w][^>]*)>",
                            "<Signature xmlns=\"http://www.w3.org/2000/09/xmldsig#\">");
            // Parse errors after the rewrite are rethrown unchecked as XmlWrapperException.
            ProcEventoCTeDocument procEventoCTeDocument = ProcEventoCTeDocument.Factory.parse(xml,
                    XmlOptionsUtil.xmlOption(ProcEventoCTeDocument.type, "http://www.portalfiscal.inf.br/cte"));
            this.tProcEvento = procEventoCTeDocument.getProcEventoCTe();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    public String getVersao() {
        // The event is preferred when present, and only then is the return consulted.
        if (getXmlEvento() != null) {
            return getXmlEvento().getVersao();
        } else {
            return getXmlRetEvento().getVersao();
        }
    }

    public VERSAO_ME getVersaoType() {
        if (getXmlEvento() != null) {
            return getXmlEvento().getVersaoType();
        } else {
            return getXmlRetEvento().getVersaoType();
        }
    }

    public IXmlEventoCTe getXmlEvento() {
        if (evento == null && tProcEvento.getEventoCTe() != null) {
            evento = new XmlEventoCTeV300(tProcEvento.getEventoCTe());
        }

        return evento;
    }

    public IXmlRetEventoCTe getXmlRetEvento() {
        // The return is wrapped from whatever getRetEventoCTe gives on the first call, with no
        // presence check, and is then cached.
        if (retEvento == null) {
            retEvento = new XmlRetEventoCTeV300(tProcEvento.getRetEventoCTe());
        }
        return retEvento;
    }

    public IXmlAssinavel getXmlAssinavel() {
        // The signable part is the event, not the return.
        return getXmlEvento();
    }

    @Override
    public String toString() {
        return getXmlText();
    }

    public String getXmlText() {
        return this.getXmlText(false);
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        ProcEventoCTeDocument procEventoCTeDocument = ProcEventoCTeDocument.Factory.newInstance(new XmlOptions()
                .setDocumentType(ProcEventoCTeDocument.type));
        procEventoCTeDocument.setProcEventoCTe(tProcEvento);

        return XmlBeanUtil.xmlText(procEventoCTeDocument, xmlDecl);
    }

    @Override
    public TIPO_DOCUMENTO getTipoDocumentoType() {
        // The type is chosen from the model in the event's access key, so this needs the event
        // part to be present.
        return getXmlEvento().getChaveAcessoType().getModelo().isCte() ? TIPO_DOCUMENTO.PROC_EVENTO_CTE
                : TIPO_DOCUMENTO.PROC_EVENTO_CTE_OS;
    }
}
