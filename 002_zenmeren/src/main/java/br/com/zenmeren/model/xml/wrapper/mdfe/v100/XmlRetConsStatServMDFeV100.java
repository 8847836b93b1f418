/*
 * Wraps the MDF-e service status reply (retConsStatServMDFe), built from a bean, an XMLBeans
 * document, a DOM document or XML text. Getters read the status code, reason, environment, state,
 * reception time, average response time, expected return time and remarks directly from the held
 * bean. The setters for cStat and xMotivo change that bean in place. getXmlText puts the bean into
 * a new document and serializes it through XmlBeanUtil.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v100;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlRetConsStatServMDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.mdfe.RetConsStatServMDFeDocument;
import br.inf.portalfiscal.mdfe.TRetConsStatServ;

import java.util.Date;

import javax.xml.transform.TransformerException;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

/**
 * Wrapper de retConsStatServMDFe V1.00.
 */
class XmlRetConsStatServMDFeV100 implements IXmlRetConsStatServMDFe {
    
    /**
     * Held reply element, set once by whichever constructor is used.
     */
    private TRetConsStatServ retConsStatServ;
    
    protected XmlRetConsStatServMDFeV100(TRetConsStatServ tRetConsStatServ) {
        this.retConsStatServ = tRetConsStatServ;
    }
    
    protected XmlRetConsStatServMDFeV100(RetConsStatServMDFeDocument document) {
        this.retConsStatServ = document.getRetConsStatServMDFe();
    }
    
    /**
     * Serializes the DOM document to text and parses that text. A transform or parse failure is
     * rethrown as XmlWrapperException.
     */
    protected XmlRetConsStatServMDFeV100(Document document) {
        try {
            retConsStatServ = RetConsStatServMDFeDocument.Factory.parse(
                    DOMUtil.documentToString(document),
                    new XmlOptions().setDocumentType(RetConsStatServMDFeDocument.type))
                    .getRetConsStatServMDFe();
        } catch (TransformerException | XmlException e) {
            throw new XmlWrapperException(e);
        }
    }
    
    protected XmlRetConsStatServMDFeV100(String xml) {
        try {
            retConsStatServ = RetConsStatServMDFeDocument.Factory.parse(xml,
                    new XmlOptions().setDocumentType(RetConsStatServMDFeDocument.type))
                    .getRetConsStatServMDFe();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }
    
    @Override
    public Integer getCstat() {
        // Turns the cStat string into an Integer, so "107" becomes 107. Text that is not numeric
        // throws NumberFormatException.
        return Integer.valueOf(retConsStatServ.getCStat());
    }
    
    @Override
    public void setCstat(String cstat) {
        retConsStatServ.setCStat(cstat);
    }
    
    @Override
    public String getXMotivo() {
        return retConsStatServ.getXMotivo();
    }
    
    @Override
    public void setXMotivo(String xMotivo) {
        retConsStatServ.setXMotivo(xMotivo);
    }
    
    @Override
    public String getVersaoAplicativoSefaz() {
        return retConsStatServ.getVerAplic();
    }
    
    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        // Maps the schema environment enum through its string form.
        return TIPO_AMBIENTE.fromValue(retConsStatServ.getTpAmb().toString());
    }
    
    @Override
    public UF getUfRecepcaoType() {
        return UF.fromCodigo(retConsStatServ.getCUF().toString());
    }
    
    @Override
    public Date getDataProcessamento() {
        // Converts the reception time value to a Date through Data.asDate.
        return Data.asDate(retConsStatServ.getDhRecbto());
    }
    
    @Override
    public Integer getTempoMedioResposta() {
        // The average response time is read as a schema integer and narrowed with intValue.
        return retConsStatServ.getTMed().intValue();
    }
    
    @Override
    public Date getDataPrevistaRetornoServico() {
        // Converts the expected service return time, dhRetorno, to a Date through Data.asDate.
        return Data.asDate(retConsStatServ.getDhRetorno());
    }
    
    @Override
    public String getObservacao() {
        return retConsStatServ.getXObs();
    }
    
    @Override
    public String getXmlText() {
        return getXmlText(false);
    }
    
    @Override
    public String getXmlText(boolean xmlDecl) {
        RetConsStatServMDFeDocument retConsStatServDocument = RetConsStatServMDFeDocument.Factory.newInstance(new XmlOptions()
                .setDocumentType(RetConsStatServMDFeDocument.type));
        retConsStatServDocument.setRetConsStatServMDFe(this.retConsStatServ);
        // XmlBeanUtil writes the new document, adding the XML declaration only when xmlDecl is
        // true.
        return XmlBeanUtil.xmlText(retConsStatServDocument, xmlDecl);
    }
    
    @Override
    public String getVersao() {
        // The version attribute is returned through its string form, which getVersaoType uses.
        return retConsStatServ.getVersao().toString();
    }
    
    @Override
    public VERSAO_ME getVersaoType() {
        // Combines the version string with the MDFE model to pick the version constant.
        return VERSAO_ME.from(this.getVersao(), MODELO_ME.MDFE);
    }
}
