/*
 * Wraps a processed CT-e 3.00 document, which pairs the CT-e with its authorization protocol,
 * parsed from XML text. The two parts are wrapped only on first request and then cached in fields.
 * The version getters and the signable part come from the CT-e, and serialization first forces the
 * version attribute to 3.00.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProcCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProtCTe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.cte3_00.CteProcDocument;

import org.apache.xmlbeans.XmlException;

class XmlProcCTeV300 implements IXmlProcCTe {

    private final CteProcDocument.CteProc proc;

    private IXmlCTe cte;

    private IXmlProtCTe protCTe;

    public XmlProcCTeV300(String xml) {
        super();
        try {
            // Parses with options from XmlOptionsUtil tied to the CT-e namespace. Parse failures
            // become an unchecked XmlWrapperException.
            proc = CteProcDocument.Factory.parse(
                    xml,
                    XmlOptionsUtil.xmlOption(CteProcDocument.type, "http://www.portalfiscal.inf.br/cte"))
                    .getCteProc();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    public String getXmlText() {
        return this.getXmlText(false);
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        CteProcDocument cteProcDocument = CteProcDocument.Factory.newInstance(XmlOptionsUtil.xmlOption(
                CteProcDocument.type, "http://www.portalfiscal.inf.br/cte"));
        // This changes the held element itself: every serialization overwrites the parsed version
        // attribute with the 3.00 constant.
        proc.setVersao(VERSAO_ME.CTE_3_00.getVersao());
        cteProcDocument.setCteProc(proc);

        return XmlBeanUtil.procToString(cteProcDocument, xmlDecl);
    }

    public String getVersao() {
        // Delegates to the CT-e part; if cteProc has no CT-e, getXmlDFe returns null and this call
        // throws NullPointerException.
        return getXmlDFe().getVersao();
    }

    public VERSAO_ME getVersaoType() {
        return getXmlDFe().getVersaoType();
    }

    @Override
    public IXmlCTe getXmlDFe() {
        // The wrapper is created once and reused, so later calls return the same object and see
        // any changes made through it.
        if (cte == null && proc != null && proc.getCTe() != null) {
            cte = new XmlCTeV300(proc.getCTe());
        }

        return cte;
    }

    @Override
    public IXmlProtCTe getXmlProtDFe() {
        if (this.protCTe == null && this.proc != null && this.proc.getProtCTe() != null) {
            this.protCTe = new XmlProtCTeV300(this.proc.getProtCTe());
        }

        return this.protCTe;
    }

    /**
     * The signable part is the CT-e, not the protocol.
     */
    public IXmlAssinavel getXmlAssinavel() {
        return getXmlDFe();
    }

    @Override
    public TIPO_DOCUMENTO getTipoDocumentoType() {
        return TIPO_DOCUMENTO.PROC_CTE;
    }
}
