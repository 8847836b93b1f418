/*
 * Wraps an XMLBeans TRetConsStatServ, the answer to a service-status query, exposing status,
 * reason, environment, state, receive time, average response time, expected return time and
 * observation from the bean. It is built from the bean, its document, a DOM Document or XML text,
 * and parse failures become XmlWrapperException. Dates go through Data.asDate and numeric text
 * through Integer.valueOf. setCstat and setXMotivo write into the bean, and getXmlText serializes
 * that same bean, so such edits appear in the output.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v110;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetConsStatServNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.nfe.RetConsStatServDocument;
import br.inf.portalfiscal.nfe.TRetConsStatServ;

import java.util.Date;

import javax.xml.transform.TransformerException;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

/**
 * Wrapper da mensagem XML de Consulta do Status do Serviço da NFe
 */
class XmlRetConsStatServNFeV110 implements IXmlRetConsStatServNFe {

    /**
     * Backing bean; only the constructors assign it.
     */
    private TRetConsStatServ tRetConsStatServ;

    /**
     * Contrutor padrão
     * 
     * @param tRetConsStatServ
     *            Mensagem XML
     */
    protected XmlRetConsStatServNFeV110(final TRetConsStatServ tRetConsStatServ) {
        this.tRetConsStatServ = tRetConsStatServ;
    }

    protected XmlRetConsStatServNFeV110(final RetConsStatServDocument document) {
        this.tRetConsStatServ = document.getRetConsStatServ();
    }

    protected XmlRetConsStatServNFeV110(final Document document) {
        try {
            // The DOM is turned into a string and parsed again; TransformerException and
            // XmlException both become XmlWrapperException.
            this.tRetConsStatServ = RetConsStatServDocument.Factory.parse(DOMUtil.documentToString(document),
                    new XmlOptions().setDocumentType(RetConsStatServDocument.type)).getRetConsStatServ();
        } catch (TransformerException | XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    protected XmlRetConsStatServNFeV110(final String xml) {
        try {
            this.tRetConsStatServ = RetConsStatServDocument.Factory.parse(xml,
                    new XmlOptions().setDocumentType(RetConsStatServDocument.type)).getRetConsStatServ();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    @Override
    public Integer getCstat() {
        // cStat text is parsed to Integer, e.g. "107" gives 107; non-numeric text throws
        // NumberFormatException.
        return Integer.valueOf(tRetConsStatServ.getCStat());
    }

    @Override
    public void setCstat(final String cstat) {
        tRetConsStatServ.setCStat(cstat);
    }

    @Override
    public String getXMotivo() {
        return tRetConsStatServ.getXMotivo();
    }

    @Override
    public void setXMotivo(final String xMotivo) {
        tRetConsStatServ.setXMotivo(xMotivo);
    }

    @Override
    public String getVersaoAplicativoSefaz() {
        return tRetConsStatServ.getVerAplic();
    }

    /**
     * Obtém o Tipo de Ambiente.
     */
    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        // The tpAmb value is mapped by its string form.
        return TIPO_AMBIENTE.fromValue(tRetConsStatServ.getTpAmb().toString());
    }

    /**
     * Obtém a UF de Recepção da NFe.
     */
    @Override
    public UF getUfRecepcaoType() {
        // The state is looked up from the string form of cUF.
        return UF.fromCodigo(tRetConsStatServ.getCUF().toString());
    }

    /**
     * Obtém a data do recebimento da mensagem.
     */
    @Override
    public Date getDataProcessamento() {
        // Converts the receive timestamp dhRecbto through Data.asDate.
        java.util.Date date = Data.asDate(tRetConsStatServ.getDhRecbto());

        return date;
    }

    @Override
    public Integer getTempoMedioResposta() {
        // tMed is parsed as an Integer, e.g. "1" gives 1; non-numeric text throws
        // NumberFormatException.
        return Integer.valueOf(tRetConsStatServ.getTMed());
    }

    @Override
    public Date getDataPrevistaRetornoServico() {
        // dhRetorno is converted the same way as dhRecbto in getDataProcessamento.
        return Data.asDate(tRetConsStatServ.getDhRetorno());
    }

    @Override
    public String getObservacao() {
        return tRetConsStatServ.getXObs();
    }

    @Override
    public String getXmlText() {
        return getXmlText(false);
    }

    @Override
    public String getXmlText(final boolean doctype) {
        // A new document is created on each call and given the stored bean, so the output reflects
        // setter changes made before.
        final RetConsStatServDocument retConsStatServDocument = RetConsStatServDocument.Factory.newInstance(
                new XmlOptions().setDocumentType(RetConsStatServDocument.type));
        retConsStatServDocument.setRetConsStatServ(this.tRetConsStatServ);
        return XmlBeanUtil.xmlText(retConsStatServDocument, doctype);
    }

    @Override
    public String getVersao() {
        return this.tRetConsStatServ.getVersao().toString();
    }

    @Override
    public VERSAO_ME getVersaoType() {
        // Combines the version text with model NFE to pick the VERSAO_ME constant.
        return VERSAO_ME.from(getVersao(), MODELO_ME.NFE);
    }

}
