/*
 * Wraps an NF3E process document that holds the NF3E and its authorisation protocol. It is built
 * either from a bean that is already parsed or from text that is sanitised and then parsed against
 * the NF3E namespace. The NF3E and protocol wrappers are created on first use and cached. Version
 * and signable part come from the NF3E wrapper. Serialising sets the version attribute on the held
 * bean and then writes it into a new document.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlProcNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlProtNf3e;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.nf3e1_00.Nf3EProcDocument;

import org.apache.xmlbeans.XmlException;

public class XmlProcNf3eV100 implements IXmlProcNf3e {

    private final Nf3EProcDocument.Nf3EProc nf3eProc;

    private IXmlNf3e nf3e;
    private IXmlProtNf3e protNf3e;

    protected XmlProcNf3eV100(Nf3EProcDocument.Nf3EProc nf3eProc) {
        this.nf3eProc = nf3eProc;
    }

    protected XmlProcNf3eV100(Nf3EProcDocument nf3eProcDocument) {
        this.nf3eProc = nf3eProcDocument.getNf3EProc();
    }

    XmlProcNf3eV100(String xml) {
        try {
            xml = XmlOptionsUtil.sanitizarXml(xml);
            this.nf3eProc = Nf3EProcDocument.Factory.parse(xml, XmlOptionsUtil.xmlOption(Nf3EProcDocument.type, "http://www.portalfiscal.inf.br/nf3e")).getNf3EProc();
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

    /**
     * Returns null when the process bean or its NF3E is missing. In that case nothing is cached,
     * and the check runs again on the next call.
     */
    @Override
    public IXmlNf3e getXmlDFe() {
        if (nf3e == null && nf3eProc != null && nf3eProc.getNF3E() != null) {
            nf3e = new XmlNf3eV100(nf3eProc.getNF3E());
        }
        return nf3e;
    }

    /**
     * Follows the same rule as getXmlDFe: returns null when no protocol is present and caches the
     * wrapper only once it exists.
     */
    @Override
    public IXmlProtNf3e getXmlProtDFe() {
        if (protNf3e == null && nf3eProc != null && nf3eProc.getProtNF3E() != null) {
            protNf3e = new XmlProtNf3eV100(nf3eProc.getProtNF3E());
        }
        return protNf3e;
    }

    public IXmlAssinavel getXmlAssinavel() {
        return getXmlDFe();
    }

    @Override
    public String toString() {
        return getXmlText();
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        Nf3EProcDocument nfeProcDocument = Nf3EProcDocument.Factory.newInstance(XmlOptionsUtil.xmlOption(Nf3EProcDocument.type));
        // The version is rewritten on the held bean itself on every call, so serialising also
        // changes the state of this object.
        nf3eProc.setVersao(VERSAO_ME.NF3E_1_00.getVersao());
        nfeProcDocument.setNf3EProc(nf3eProc);
        return XmlBeanUtil.procToString(nfeProcDocument, false, xmlDecl);
    }

    @Override
    public TIPO_DOCUMENTO getTipoDocumentoType() {
        return TIPO_DOCUMENTO.PROC_NF3E;
    }
}
