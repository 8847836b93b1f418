/*
 * Wraps a processed CT-e 2.00 (cteProc) that pairs the CT-e with its authorization protocol. Text
 * input is sanitized and then parsed in the CT-e namespace. The inner CTe and protCTe are wrapped
 * lazily on first access and cached, and stay null while the element is absent. Version queries
 * and the signable view all go through the wrapped CTe.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v200;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProcCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProtCTe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.cte2_00.CteProcDocument;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlProcCTeV200 implements IXmlProcCTe {

    /**
     * Parsed once in the constructor, and the lazy fields below are views over its children.
     */
    private final CteProcDocument.CteProc proc;
    private IXmlCTe cte;
    private IXmlProtCTe protCTe;

    public XmlProcCTeV200(String xml) {
        try {
            xml = XmlOptionsUtil.sanitizarXml(xml);
            this.proc = CteProcDocument.Factory.parse(xml, XmlOptionsUtil.xmlOption(CteProcDocument.type,
                    "http://www.portalfiscal.inf.br/cte")).getCteProc();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    @Override
    public String getXmlText() {
        return getXmlText(false);
    }

    @Override
    public String getXmlText(boolean  xmlDecl) {
        CteProcDocument procDoc = CteProcDocument.Factory.newInstance(new XmlOptions().setDocumentType(CteProcDocument.type));
        // Overwrites the proc's versao attribute with the 2.00 version before each serialization,
        // so this call changes the held element.
        proc.setVersao(VERSAO_ME.CTE_2_00.getVersao());
        procDoc.setCteProc(proc);
        return XmlBeanUtil.xmlText(procDoc, xmlDecl);
    }

    public String getVersao() {
        // Needs a CTe child: without one getXmlDFe returns null and this call throws
        // NullPointerException.
        return getXmlDFe().getVersao();
    }

    public VERSAO_ME getVersaoType() {
        return getXmlDFe().getVersaoType();
    }

    @Override
    public IXmlCTe getXmlDFe() {
        // Each condition is checked before wrapping, so a missing proc or CTe child leaves the
        // cache empty and the call returns null.
        if (cte == null && proc != null && proc.getCTe()!= null) {
            cte = new XmlCTeV200(proc.getCTe());
        }
        return cte;
    }

    @Override
    public IXmlProtCTe getXmlProtDFe() {
        if (protCTe == null && proc != null && proc.getProtCTe() != null) {
            protCTe = new XmlProtCTeV200(proc.getProtCTe());
        }
        return protCTe;
    }

    public IXmlAssinavel getXmlAssinavel() {
        return getXmlDFe();
    }

    @Override
    public TIPO_DOCUMENTO getTipoDocumentoType() {
        return TIPO_DOCUMENTO.PROC_CTE;
    }
}
