/*
 * Wraps the MDF-e submission reply (retEnviMDFe), built from a bean, an XMLBeans document, a DOM
 * document or XML text. The status code, reason, environment and state are read from the root
 * element. The receipt number, reception time and average response time come from the optional
 * infRec block and are null when that block is absent. The cStat and xMotivo setters change the
 * held bean, and getXmlText serializes it inside a new document.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v100;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlRetEnviMDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.mdfe.RetEnviMDFeDocument;
import br.inf.portalfiscal.mdfe.TRetEnviMDFe;

import java.util.Date;

import javax.xml.transform.TransformerException;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

/**
 * Wrapper de retorno do envio de MDFe.
 */
class XmlRetEnviMDFeV100 implements IXmlRetEnviMDFe {
    
    private final TRetEnviMDFe retEnvi;
    
    protected XmlRetEnviMDFeV100(TRetEnviMDFe retEnvi) {
        this.retEnvi = retEnvi;
    }
    
    public XmlRetEnviMDFeV100(RetEnviMDFeDocument retEnviDocument) {
        this.retEnvi = retEnviDocument.getRetEnviMDFe();
    }
    
    /**
     * Serializes the DOM document to text and parses that text. A transform or parse failure is
     * rethrown as XmlWrapperException.
     */
    protected XmlRetEnviMDFeV100(Document document) {
        try {
            this.retEnvi = RetEnviMDFeDocument.Factory.parse(DOMUtil.documentToString(document),
                            new XmlOptions().setDocumentType(RetEnviMDFeDocument.type))
                    .getRetEnviMDFe();
        } catch (TransformerException | XmlException e) {
            throw new XmlWrapperException(e);
        }
    }
    
    protected XmlRetEnviMDFeV100(String xml) {
        try {
            this.retEnvi = RetEnviMDFeDocument.Factory.parse(xml,
                            new XmlOptions().setDocumentType(RetEnviMDFeDocument.type))
                    .getRetEnviMDFe();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }
    
    @Override
    public Integer getCstat() {
        // Turns the cStat string into an Integer. A non-numeric code throws NumberFormatException.
        return Integer.valueOf(retEnvi.getCStat());
    }
    
    @Override
    public void setCstat(String cstat) {
        retEnvi.setCStat(cstat);
    }
    
    @Override
    public String getXMotivo() {
        return retEnvi.getXMotivo();
    }
    
    @Override
    public void setXMotivo(String xMotivo) {
        retEnvi.setXMotivo(xMotivo);
    }
    
    @Override
    public String getVersaoAplicativoSefaz() {
        return retEnvi.getVerAplic();
    }
    
    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        // Maps the schema environment enum through its string form.
        return TIPO_AMBIENTE.fromValue(retEnvi.getTpAmb().toString());
    }
    
    @Override
    public UF getUfRecepcaoType() {
        // Resolves the state from the string form of the cUF code.
        return UF.fromCodigo(retEnvi.getCUF().toString());
    }
    
    @Override
    public Date getDataProcessamento() {
        
        // Without infRec there is no reception time, so null is returned.
        if (retEnvi.getInfRec() != null) {
            return Data.asDate(retEnvi.getInfRec().getDhRecbto());
        } else {
            return null;
        }
        
    }
    
    @Override
    public String getNumeroRecibo() {
        // The receipt number exists only inside infRec. Without that block the result is null.
        if (retEnvi.getInfRec() != null) {
            return retEnvi.getInfRec().getNRec();
        } else {
            return null;
        }
    }
    
    @Override
    public Integer getTempoMedioResposta() {
        if (retEnvi.getInfRec() != null) {
            // The average time is read as a schema integer from infRec and narrowed with intValue.
            return retEnvi.getInfRec().getTMed().intValue();
        } else {
            return null;
        }
    }
    
    @Override
    public String toString() {
        return getXmlText();
    }
    
    @Override
    public String getVersao() {
        return retEnvi.getVersao();
    }
    
    @Override
    public String getXmlText() {
        return getXmlText(false);
    }
    
    @Override
    public VERSAO_ME getVersaoType() {
        // Combines the version string with the MDFE model to pick the version constant.
        return VERSAO_ME.from(this.getVersao(), MODELO_ME.MDFE);
    }
    
    @Override
    public String getXmlText(boolean xmlDecl) {
        RetEnviMDFeDocument retEnviNFeDocument = RetEnviMDFeDocument.Factory.newInstance(new XmlOptions()
                .setDocumentType(RetEnviMDFeDocument.type));
        // Places the held element into a new document for XmlBeanUtil, which adds the declaration
        // only when xmlDecl is true.
        retEnviNFeDocument.setRetEnviMDFe(this.retEnvi);
        return XmlBeanUtil.xmlText(retEnviNFeDocument, xmlDecl);
    }
}
