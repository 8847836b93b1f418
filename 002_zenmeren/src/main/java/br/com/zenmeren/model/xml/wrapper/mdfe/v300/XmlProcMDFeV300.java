/*
 * Wraps an XmlBeans mdfeProc element, which pairs an MDF-e document with its authorization
 * protocol, and exposes each half through a v3.00 wrapper. The element comes from an existing
 * bean, from a document, or from parsed XML text. getXmlDFe and getXmlProtDFe build their wrapper
 * on first need and then reuse it, while the version and signable lookups go through the MDF-e
 * wrapper. getXmlText places the element into a fresh document before serializing.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlMDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlProcMDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlProtMDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.mdfe3_00.MdfeProcDocument;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlProcMDFeV300 implements IXmlProcMDFe {

    private final MdfeProcDocument.MdfeProc proc;
    private IXmlMDFe mdfe;
    private IXmlProtMDFe prot;

    protected XmlProcMDFeV300(MdfeProcDocument.MdfeProc nfeProc) {
        this.proc = nfeProc;
    }

    protected XmlProcMDFeV300(MdfeProcDocument nfeProcDocument) {
        this.proc = nfeProcDocument.getMdfeProc();
    }

    protected XmlProcMDFeV300(String xml) {
        try {
            // Parse errors are rethrown as XmlWrapperException, which needs no throws clause here.
            proc = MdfeProcDocument.Factory.parse(xml, new XmlOptions().setDocumentType(MdfeProcDocument.type)).getMdfeProc();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    public String getVersao() {
        return getXmlDFe().getVersao();
    }

    public VERSAO_ME getVersaoType() {
        return getXmlDFe().getVersaoType();
    }

    @Override
    public IXmlMDFe getXmlDFe() {
        // Returns null when the element has no MDFe child, so getVersao, getVersaoType and
        // getXmlAssinavel rely on that child being present.
        if (mdfe == null && proc != null && proc.getMDFe() != null) {
            mdfe = new XmlMDFeV300(proc.getMDFe());
        }

        return mdfe;
    }

    @Override
    public IXmlProtMDFe getXmlProtDFe() {
        if (prot == null && proc != null && proc.getProtMDFe() != null) {
            prot = new XmlProtMDFeV300(proc.getProtMDFe());
        }

        return prot;
    }

    public IXmlAssinavel getXmlAssinavel() {
        return getXmlDFe();
    }

    @Override
    public String toString() {
        return getXmlText();
    }

    @Override
    public String getXmlText() {
        return getXmlText(false);
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        MdfeProcDocument nfeProcDocument = MdfeProcDocument.Factory.newInstance(new XmlOptions().setDocumentType(MdfeProcDocument.type));
        // Overwrites the versao attribute of the wrapped element on every call, so the serialized
        // text declares 3.00 whatever value was parsed.
        proc.setVersao(VERSAO_ME.MDFE_3_00.getVersao());

        nfeProcDocument.setMdfeProc(proc);

        return XmlBeanUtil.xmlText(nfeProcDocument, xmlDecl);
    }

    @Override
    public TIPO_DOCUMENTO getTipoDocumentoType() {
        return TIPO_DOCUMENTO.PROC_MDFE;
    }
}
