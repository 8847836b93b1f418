/*
 * Wraps the MDF-e receipt query reply (retConsReciMDFe) parsed from XML text. It exposes the
 * status, reason, environment, state code, receipt number and nested protocol. The cStat and
 * xMotivo setters change the parsed bean in place, so a later getXmlText reflects them. getXmlText
 * places the held element into a new document and serializes it through XmlBeanUtil.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v100;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.dfe.support.NumeroRecibo;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlProtMDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlRetConsReciMDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.mdfe.RetConsReciMDFeDocument;
import br.inf.portalfiscal.mdfe.TProtMDFe;
import br.inf.portalfiscal.mdfe.TRetConsReciMDFe;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * Wrapper de retorno da consulta de recibo de MDFe.
 */
class XmlRetConsReciMDFeV100 implements IXmlRetConsReciMDFe {
    
    private final TRetConsReciMDFe retConsReci;
    /**
     * Holds the protocol wrapper most recently made by getXmlProtDFe. When the reply has no
     * protocol, it keeps whatever an earlier call stored, or null.
     */
    private IXmlProtMDFe prot;
    
    public XmlRetConsReciMDFeV100(String xml) {
        try {
            // Parses the text as a retConsReciMDFe document and keeps only its root element. Parse
            // failures are rethrown as XmlWrapperException.
            this.retConsReci = RetConsReciMDFeDocument.Factory.parse(xml, new XmlOptions()
                    .setDocumentType(RetConsReciMDFeDocument.type))
                    .getRetConsReciMDFe();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }
    
    @Override
    public Integer getCstat() {
        // Turns the cStat string into an Integer, so "104" becomes 104. A non-numeric code throws
        // NumberFormatException.
        return Integer.valueOf(retConsReci.getCStat());
    }
    
    @Override
    public void setCstat(String cstat) {
        retConsReci.setCStat(cstat);
    }
    
    @Override
    public String getXMotivo() {
        return retConsReci.getXMotivo();
    }
    
    @Override
    public void setXMotivo(String xMotivo) {
        retConsReci.setXMotivo(xMotivo);
    }
    
    @Override
    public String getVersaoAplicativoSefaz() {
        return retConsReci.getVerAplic();
    }
    
    @Override
    public String getNumeroRecibo() {
        return retConsReci.getNRec();
    }
    
    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        // Maps the schema environment enum through its string form.
        return TIPO_AMBIENTE.fromValue(retConsReci.getTpAmb().toString());
    }
    
    @Override
    public String getXmlText() {
        return getXmlText(false);
    }
    
    @Override
    public String getXmlText(boolean xmlDecl) {
        RetConsReciMDFeDocument doc = RetConsReciMDFeDocument.Factory.newInstance(new XmlOptions()
                .setDocumentType(RetConsReciMDFeDocument.type));
        doc.setRetConsReciMDFe(retConsReci);
        return XmlBeanUtil.xmlText(doc, xmlDecl);
    }
    
    @Override
    public UF getUfRecepcaoType() {
        // Resolves the state from the string form of the cUF code.
        return UF.fromCodigo(retConsReci.getCUF().toString());
    }
    
    @Override
    public IXmlProtMDFe getXmlProtDFe() {
        // Makes a new wrapper on each call when a protocol is present, replacing the cached one.
        TProtMDFe protMDFe = retConsReci.getProtMDFe();
        if (protMDFe != null) {
            prot = new XmlProtMDFeV100(protMDFe);
        }
        return prot;
    }
    
    @Override
    public NumeroRecibo getNumeroReciboType() {
        // A blank receipt number, such as "" or "  ", gives null instead of a NumeroRecibo.
        String numeroRecibo = getNumeroRecibo();
        if (StringUtils.isNotBlank(numeroRecibo)) {
            return new NumeroRecibo(numeroRecibo);
        } else {
            return null;
        }
    }
    
    @Override
    public String getVersao() {
        return retConsReci.getVersao();
    }
    
    @Override
    public VERSAO_ME getVersaoType() {
        // Combines the version string with the MDFE model to pick the version constant.
        return VERSAO_ME.from(this.getVersao(), MODELO_ME.MDFE);
    }
    
}
