/*
 * Wraps a processed CT-e 2.00 number-range voiding (procInutCTe), combining the request and the
 * authority's reply. The element is adopted from a caller or parsed from text bound to the
 * document type, with no sanitizing step. The request and reply wrappers are built lazily on first
 * use and cached. Version and signable view are read from the request.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v200;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInutCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProcInutCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetInutCTe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.cte2_00.ProcInutCTeDocument;
import br.inf.portalfiscal.cte2_00.TProcInutCTe;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class XmlProcInutCTeV200 implements IXmlProcInutCTe {
    private final TProcInutCTe tProcInutCTe;

    private IXmlInutCTe inutCTe;
    private IXmlRetInutCTe retInutCTe;

    protected XmlProcInutCTeV200(TProcInutCTe tProcInutCTe) {
        this.tProcInutCTe = tProcInutCTe;
    }

    /**
     * Keeps the root procInutCTe element of an already parsed document.
     */
    protected XmlProcInutCTeV200(ProcInutCTeDocument CTeProcDocument) {
        this.tProcInutCTe = CTeProcDocument.getProcInutCTe();
    }

    XmlProcInutCTeV200(String xml) {
        try {
            // The text is parsed as given, and a parse failure is rethrown unchecked as
            // XmlWrapperException.
            tProcInutCTe = ProcInutCTeDocument.Factory.parse(xml, new XmlOptions().setDocumentType(ProcInutCTeDocument.type)).getProcInutCTe();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    public String getVersao() {
        // Comes from the inner request's versao attribute, not from the proc element.
        return getXmlInut().getVersao();
    }

    public VERSAO_ME getVersaoType() {
        return getXmlInut().getVersaoType();
    }

    @Override
    public IXmlInutCTe getXmlInut() {
        if (inutCTe == null) {
            // Uses the constructor that adopts an existing element, so reads through the wrapper
            // go to the TInutCTe inside this proc.
            inutCTe = new XmlInutCTeV200(tProcInutCTe.getInutCTe());
        }
        return inutCTe;
    }

    @Override
    public IXmlRetInutCTe getXmlRetInut() {
        if (retInutCTe == null) {
            retInutCTe = new XmlRetInutCTeV200(tProcInutCTe.getRetInutCTe());
        }
        return retInutCTe;
    }

    public IXmlAssinavel getXmlAssinavel() {
        return getXmlInut();
    }

    public String getXmlText() {
        return getXmlText(false);
    }

    public String getXmlText(boolean xmlDecl) {
        // Each call builds a new document around the held element before handing it to the shared
        // serializer.
        ProcInutCTeDocument document = ProcInutCTeDocument.Factory.newInstance(new XmlOptions().setDocumentType(ProcInutCTeDocument.type));
        document.setProcInutCTe(this.tProcInutCTe);
        return XmlBeanUtil.xmlText(document, xmlDecl);
    }

    public TIPO_DOCUMENTO getTipoDocumentoType() {
        return TIPO_DOCUMENTO.PROC_INUT_CTE;
    }
}
