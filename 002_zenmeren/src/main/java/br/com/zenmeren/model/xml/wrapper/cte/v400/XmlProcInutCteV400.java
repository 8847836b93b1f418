/*
 * Wraps a version 4.00 procInutCTe, which pairs an inutilization request with the authority's
 * return, behind IXmlProcInutCTe. The element comes from an existing element, from its document,
 * or from parsing XML text. The request and return wrappers are built lazily on first access and
 * cached. Version queries and the signable part are delegated to the inner request wrapper.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v400;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInutCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProcInutCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetInutCTe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.cte4_00.ProcInutCTeDocument;
import br.inf.portalfiscal.cte4_00.TProcInutCTe;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class XmlProcInutCteV400 implements IXmlProcInutCTe {

    /**
     * Both wrapper fields are caches for this element. They start as null and are set on first
     * use.
     */
    private final TProcInutCTe tProcInutCTe;
    private IXmlInutCTe inutCTe;
    private IXmlRetInutCTe retInutCTe;

    protected XmlProcInutCteV400(TProcInutCTe tProcInutCTe) {
        this.tProcInutCTe = tProcInutCTe;
    }

    protected XmlProcInutCteV400(ProcInutCTeDocument cteProcDocument) {
        tProcInutCTe = cteProcDocument.getProcInutCTe();
    }

    /**
     * Package-private so that only code in this package can build the wrapper from raw XML text.
     * The annotation silences the inspection that suggests weaker access.
     */
    @SuppressWarnings("WeakerAccess")
    XmlProcInutCteV400(String xml) {
        try {
            tProcInutCTe = ProcInutCTeDocument.Factory.parse(xml, new XmlOptions().setDocumentType(ProcInutCTeDocument.type)).getProcInutCTe();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    @Override
    public String getVersao() {
        return getXmlInut().getVersao();
    }

    @Override
    public VERSAO_ME getVersaoType() {
        return getXmlInut().getVersaoType();
    }

    @Override
    public IXmlInutCTe getXmlInut() {
        // The request wrapper is created once without a null check on the inner element. All later
        // getVersao, getVersaoType and getXmlAssinavel calls reuse this instance.
        if (inutCTe == null) {
            inutCTe = new XmlInutCteV400(tProcInutCTe.getInutCTe());
        }
        return inutCTe;
    }

    @Override
    public IXmlRetInutCTe getXmlRetInut() {
        if (retInutCTe == null) {
            retInutCTe = new XmlRetInutCteV400(tProcInutCTe.getRetInutCTe());
        }
        return retInutCTe;
    }

    @Override
    public IXmlAssinavel getXmlAssinavel() {
        return getXmlInut();
    }

    @Override
    public String getXmlText() {
        return getXmlText(false);
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        // Places the held element into a new document on each call so that XmlBeanUtil serializes
        // it with the procInutCTe root.
        ProcInutCTeDocument document = ProcInutCTeDocument.Factory.newInstance(new XmlOptions().setDocumentType(ProcInutCTeDocument.type));
        document.setProcInutCTe(tProcInutCTe);
        return XmlBeanUtil.xmlText(document, xmlDecl);
    }

    @Override
    public TIPO_DOCUMENTO getTipoDocumentoType() {
        // Always reports PROC_INUT_CTE. Unlike the request wrapper, there is no branch for CT-e OS
        // here.
        return TIPO_DOCUMENTO.PROC_INUT_CTE;
    }
}
