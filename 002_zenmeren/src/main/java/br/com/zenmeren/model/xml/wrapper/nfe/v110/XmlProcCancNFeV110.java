/*
 * Wraps a parsed procCancNFe document, which pairs an NF-e cancellation request with its response,
 * and reports its version as the fixed NFE_1_10. The request and response wrappers are created
 * lazily on first access and cached in unsynchronized fields. Text output rebuilds a new document
 * around the stored element on each call.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v110;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlCancNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProcCancNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetCancNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.nfe.ProcCancNFeDocument;
import br.inf.portalfiscal.nfe.TProcCancNFe;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlProcCancNFeV110 implements IXmlProcCancNFe {

    private final TProcCancNFe procCancNFe;
    private IXmlCancNFe cancNFe;
    private IXmlRetCancNFe retCancNFe;

    protected XmlProcCancNFeV110(String xml) {
        try {
            // The document type is set explicitly so that XmlBeans parses the text as a
            // ProcCancNFeDocument.
            procCancNFe = ProcCancNFeDocument.Factory.parse(xml, new XmlOptions()
                    .setDocumentType(ProcCancNFeDocument.type)).getProcCancNFe();
        } catch (XmlException e) {
            // The constructor declares no checked exception, so the parse error is rethrown
            // wrapped in XmlWrapperException.
            throw new XmlWrapperException(e);
        }
    }

    @Override
    public String getXmlText() {
        return getXmlText(false);
    }

    @Override
    public String getXmlText(final boolean xmlDecl) {
        final ProcCancNFeDocument document = ProcCancNFeDocument.Factory.newInstance(new XmlOptions()
                .setDocumentType(ProcCancNFeDocument.type));
        document.setProcCancNFe(procCancNFe);
        return XmlBeanUtil.xmlText(document, xmlDecl);
    }

    @Override
    public String getVersao() {
        return getVersaoType().getVersao();
    }

    @Override
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.NFE_1_10;
    }

    /**
     * The signable part is the cancellation request, not the whole processing document.
     */
    public IXmlAssinavel getXmlAssinavel() {
        return getXmlCanc();
    }

    @Override
    public IXmlCancNFe getXmlCanc() {
        // The lazy check is not synchronized. Concurrent first calls may each build a wrapper, and
        // the last assignment wins.
        if (cancNFe == null) {
            cancNFe = new XmlCancNFeV110(procCancNFe.getCancNFe());
        }
        return cancNFe;
    }

    @Override
    public IXmlRetCancNFe getXmlRetCanc() {
        if (retCancNFe == null) {
            retCancNFe = new XmlRetCancNFeV110(procCancNFe.getRetCancNFe());
        }
        return retCancNFe;
    }

    @Override
    public TIPO_DOCUMENTO getTipoDocumentoType() {
        return TIPO_DOCUMENTO.PROC_CANC_NFE;
    }

}
