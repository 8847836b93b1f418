/*
 * Wraps a version 4.00 procEventoCTe, which pairs a CT-e event with the authority's return, behind
 * IXmlProcEventoCTe. The element can come directly, from its document, or from XML text that is
 * first normalized with regular expressions. The event and return wrappers are built lazily and
 * cached. Version, signable part and document type are read mainly from the event, and the return
 * is the fallback when no event is present.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v400;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlEventoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProcEventoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetEventoCTe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.cte4_00.ProcEventoCTeDocument;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class XmlProcEventoCteV400 implements IXmlProcEventoCTe {

    private final ProcEventoCTeDocument.ProcEventoCTe tProcEvento;

    private IXmlEventoCTe evento;
    private IXmlRetEventoCTe retEvento;

    public XmlProcEventoCteV400(ProcEventoCTeDocument.ProcEventoCTe tProcEvento) {
        this.tProcEvento = tProcEvento;
    }

    public XmlProcEventoCteV400(ProcEventoCTeDocument procEventoCTeDocument) {
        this.tProcEvento = procEventoCTeDocument.getProcEventoCTe();
    }

    public XmlProcEventoCteV400(String xml) {
        try {
            xml = xml
                    .replaceAll("<\\w+:", "<")
                    .replaceAll("</\\w+:", "</")
                    .replaceAll("xml-fragment", "procEventoCTe")
                    .replaceFirst("<procEventoCTe(\\s?||[^\\w][^>]*)*>", "<procEventoCTe xmlns=\"http://www.portalfiscal.inf.br/cte\" versao=\"4.00\">")
                    .replaceFirst("<eventoCTe(\\s?||[^\\w][^>]*)*>", "<eventoCTe xmlns=\"http://www.portalfiscal.inf.br/cte\" versao=\"4.00\">")
                    .replaceFirst("<retEventoCTe(\\s?||[^\\w][^>]*)*>", "<retEventoCTe xmlns=\"http://www.portalfiscal.inf.br/cte\" versao=\"4.00\">")
                    .replaceFirst("<Signature(\\s?||[^\\w][^>]*)>", "<Signature xmlns=\"http://www.w3.org/2000/09/xmldsig#\">");

            ProcEventoCTeDocument procEventoCTeDocument = ProcEventoCTeDocument.Factory.parse(xml, XmlOptionsUtil.xmlOption(ProcEventoCTeDocument.type, "http://www.portalfiscal.inf.br/cte"));
            tProcEvento = procEventoCTeDocument.getProcEventoCTe();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    @Override
    public String getVersao() {
        // The return's version is used only when there is no event, so a proc holding only a
        // return still reports a version.
        if (getXmlEvento() != null) {
            return getXmlEvento().getVersao();
        }
        return getXmlRetEvento().getVersao();
    }


    @Override
    public VERSAO_ME getVersaoType() {
        if (getXmlEvento() != null) {
            return getXmlEvento().getVersaoType();
        }
        return getXmlRetEvento().getVersaoType();
    }

    @Override
    public IXmlEventoCTe getXmlEvento() {
        // Returns null when the proc has no eventoCTe child, which is why the version getters
        // check for it first.
        if (evento == null && tProcEvento.getEventoCTe() != null) {
            evento = new XmlEventoCteV400(tProcEvento.getEventoCTe());
        }
        return evento;
    }

    @Override
    public IXmlRetEventoCTe getXmlRetEvento() {
        // Unlike getXmlEvento, there is no presence check here, so the wrapper is always built
        // even when the return element is absent.
        if (retEvento == null) {
            retEvento = new XmlRetEventoCteV400(tProcEvento.getRetEventoCTe());
        }
        return retEvento;
    }

    @Override
    public IXmlAssinavel getXmlAssinavel() {
        // Signing works on the event only. The return from the authority is not part of the
        // signable content.
        return getXmlEvento();
    }

    @Override
    public String toString() {
        return this.getXmlText();
    }

    @Override
    public String getXmlText() {
        return this.getXmlText(false);
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        ProcEventoCTeDocument procEventoCTeDocument = ProcEventoCTeDocument.Factory.newInstance(new XmlOptions().setDocumentType(ProcEventoCTeDocument.type));
        procEventoCTeDocument.setProcEventoCTe(tProcEvento);
        return XmlBeanUtil.xmlText(procEventoCTeDocument, xmlDecl);
    }

    @Override
    public TIPO_DOCUMENTO getTipoDocumentoType() {
        // Chooses between the CT-e and CT-e OS proc types from the model in the event's access
        // key, so this getter requires an event to be present.
        return getXmlEvento().getChaveAcessoType().getModelo().isCte() ? TIPO_DOCUMENTO.PROC_EVENTO_CTE : TIPO_DOCUMENTO.PROC_EVENTO_CTE_OS;
    }
}
