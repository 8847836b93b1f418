/*
 * Wraps a parsed NF-e 3.10 service-status response (retConsStatServ) behind
 * IXmlRetConsStatServNFe. Every constructor ends up with one TRetConsStatServ bean, whether it is
 * given a bean, a document, a DOM tree or raw XML text. Getters read that bean on each call and
 * convert text fields to Integer, Date or enum types. The two setters write into the same bean.
 * getXmlText wraps the current bean in a fresh RetConsStatServDocument, so setter changes show up
 * in the output.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetConsStatServNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.nfe3_10.RetConsStatServDocument;
import br.inf.portalfiscal.nfe3_10.TRetConsStatServ;

import java.util.Date;

import javax.xml.transform.TransformerException;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

class XmlRetConsStatServNFeV310 implements IXmlRetConsStatServNFe {

    private TRetConsStatServ retConsStatServ;

    protected XmlRetConsStatServNFeV310(TRetConsStatServ retConsStatServ) {
        this.retConsStatServ = retConsStatServ;
    }

    protected XmlRetConsStatServNFeV310(RetConsStatServDocument retConsStatServDocument){
        this.retConsStatServ = retConsStatServDocument.getRetConsStatServ();
    }

    /**
     * The DOM tree is serialized to a string by DOMUtil and then reparsed by XmlBeans. A
     * TransformerException from serializing or an XmlException from parsing is rethrown as the
     * unchecked XmlWrapperException.
     */
    protected XmlRetConsStatServNFeV310(Document document){
        try {
            this.retConsStatServ = RetConsStatServDocument.Factory.parse(DOMUtil.documentToString(document),
                    new XmlOptions().setDocumentType(RetConsStatServDocument.type)).getRetConsStatServ();
        } catch (TransformerException | XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    /**
     * The document type option makes XmlBeans parse the text as a retConsStatServ document.
     * Malformed or mismatched text raises XmlException, which is rethrown wrapped.
     */
    protected XmlRetConsStatServNFeV310(String xml){
        try {
            this.retConsStatServ = RetConsStatServDocument.Factory.parse(xml,
                    new XmlOptions().setDocumentType(RetConsStatServDocument.type)).getRetConsStatServ();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    /**
     * Parses the cStat text on each call, so "107" becomes 107. A missing or non-numeric value
     * throws NumberFormatException.
     */
    @Override
    public Integer getCstat() {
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

    /**
     * tpAmb is turned into its string form before the lookup through TIPO_AMBIENTE.fromValue.
     */
    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        return TIPO_AMBIENTE.fromValue(retConsStatServ.getTpAmb().toString());
    }

    @Override
    public UF getUfRecepcaoType() {
        return UF.fromCodigo(retConsStatServ.getCUF().toString());
    }

    /**
     * Converted with Data.parseDataWithTimezone, the same helper used for the return-forecast date
     * below.
     */
    @Override
    public Date getDataProcessamento() {
        return Data.parseDataWithTimezone(retConsStatServ.getDhRecbto());
    }

    /**
     * The tMed text is parsed as an integer on each call. An absent or non-numeric value throws
     * NumberFormatException.
     */
    @Override
    public Integer getTempoMedioResposta() {
        return Integer.valueOf(retConsStatServ.getTMed());
    }

    @Override
    public Date getDataPrevistaRetornoServico() {
        return Data.parseDataWithTimezone(retConsStatServ.getDhRetorno());
    }

    @Override
    public String getObservacao() {
        return retConsStatServ.getXObs();
    }

    @Override
    public String getXmlText(){
        return getXmlText(false);
    }

    /**
     * A new document is built around the current bean on every call. xmlDecl is passed through to
     * XmlBeanUtil.xmlText, and the no-argument overload passes false.
     */
    @Override
    public String getXmlText(boolean xmlDecl){
        RetConsStatServDocument retConsStatServDocument =
                RetConsStatServDocument.Factory.newInstance(new XmlOptions().setDocumentType(RetConsStatServDocument.type));

        retConsStatServDocument.setRetConsStatServ(retConsStatServ);

        return XmlBeanUtil.xmlText(retConsStatServDocument, xmlDecl);
    }

    @Override
    public String getVersao(){
        return retConsStatServ.getVersao().toString();
    }

    /**
     * The versao attribute text is resolved against MODELO_ME.NFE through VERSAO_ME.from.
     */
    @Override
    public VERSAO_ME getVersaoType(){
        return VERSAO_ME.from(getVersao(), MODELO_ME.NFE);
    }
}
