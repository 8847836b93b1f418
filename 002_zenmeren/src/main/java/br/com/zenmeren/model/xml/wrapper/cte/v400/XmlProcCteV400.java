/*
 * Wraps a version 4.00 cteProc XML, which pairs a CT-e with its authorization protocol, behind
 * IXmlProcCTe. The constructor parses the text once with the portal's namespace options. The CT-e
 * and protocol wrappers are then built lazily on first access and cached. Version queries and the
 * signable part are delegated to the inner CT-e wrapper.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v400;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProcCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProtCTe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.cte4_00.CteProcDocument;

import org.apache.xmlbeans.XmlException;

public class XmlProcCteV400 implements IXmlProcCTe {

    private final CteProcDocument.CteProc proc;
    /**
     * Both wrapper fields start as null and are filled by getXmlDFe and getXmlProtDFe, which then
     * return the same instance on later calls.
     */
    private IXmlCTe cte;
    private IXmlProtCTe protCTe;

    public XmlProcCteV400(String xml) {
        try {
            proc = CteProcDocument.Factory.parse(xml, XmlOptionsUtil.xmlOption(CteProcDocument.type, "http://www.portalfiscal.inf.br/cte")).getCteProc();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }


    @Override
    public String getXmlText() {
        return this.getXmlText(false);
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        CteProcDocument cteProcDocument = CteProcDocument.Factory.newInstance(XmlOptionsUtil.xmlOption(CteProcDocument.type, "http://www.portalfiscal.inf.br/cte"));
        // Each serialization overwrites the versao attribute of the parsed element with 4.00, so
        // the held element itself is changed, not only the output.
        proc.setVersao(VERSAO_ME.CTE_4_00.getVersao());
        cteProcDocument.setCteProc(proc);
        return XmlBeanUtil.procToString(cteProcDocument, xmlDecl);
    }

    /**
     * getVersao and getVersaoType need a CTe element, because getXmlDFe returns null when there is
     * none and the call would then fail.
     */
    public String getVersao() {
        return getXmlDFe().getVersao();
    }


    public VERSAO_ME getVersaoType() {
        return getXmlDFe().getVersaoType();
    }

    @Override
    public IXmlCTe getXmlDFe() {
        // Returns null instead of failing when the proc has no CTe child, and keeps trying to
        // build the wrapper on later calls until one exists.
        if (cte == null && proc != null && proc.getCTe() != null) {
            cte = new XmlCteV400(proc.getCTe());
        }
        return cte;
    }

    @Override
    public IXmlProtCTe getXmlProtDFe() {
        if (protCTe == null && proc != null && proc.getProtCTe() != null) {
            protCTe = new XmlProtCteV400(proc.getProtCTe());
        }
        return protCTe;
    }

    @Override
    public IXmlAssinavel getXmlAssinavel() {
        return getXmlDFe();
    }

    @Override
    public TIPO_DOCUMENTO getTipoDocumentoType() {
        return TIPO_DOCUMENTO.PROC_CTE;
    }
}
