/*
 * Offers a view of a parsed NFCom service-status response (retConsStatServNFCom) through
 * IXmlRetConsStatServNfCom; it can only be built from XML text. Each getter reads a bean field,
 * turning codes into UF or TIPO_AMBIENTE and timestamps into Date. Optional elements come back as
 * null when absent. getXmlText wraps the same bean in a new document, so it picks up any status or
 * reason changed through the setters.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlRetConsStatServNfCom;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.nfcom.RetConsStatServNFComDocument;
import br.inf.portalfiscal.nfcom.TRetConsStatServ;

import java.util.Date;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class XmlRetConsStatServNfComV100 implements IXmlRetConsStatServNfCom {

    private static final XmlOptions XML_OPTIONS = new XmlOptions().setDocumentType(RetConsStatServNFComDocument.type);
    private TRetConsStatServ tRetConsStatServ;

    /**
     * Parse errors are rethrown as XmlWrapperException, and the document type in XML_OPTIONS fixes
     * the expected root element.
     */
    public XmlRetConsStatServNfComV100(String xml) {
        try {
            RetConsStatServNFComDocument retConsStatServ =
                    RetConsStatServNFComDocument.Factory.parse(xml, XML_OPTIONS);
            this.tRetConsStatServ = retConsStatServ.getRetConsStatServNFCom();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    @Override
    public UF getUfRecepcaoType() {
        return UF.fromCodigo(tRetConsStatServ.getCUF().toString());
    }

    @Override
    public Date getDataProcessamento() {
        // Data.asDate turns the bean's timestamp value into a java.util.Date.
        return Data.asDate(tRetConsStatServ.getDhRecbto());
    }

    @Override
    public Integer getTempoMedioResposta() {
        // tMed is optional, so the element's presence is checked first and null is returned when
        // it is absent.
        if (tRetConsStatServ.isSetTMed()) {
            // The bean's numeric value is narrowed to int with intValue.
            return tRetConsStatServ.getTMed().intValue();
        }
        return null;
    }

    @Override
    public Date getDataPrevistaRetornoServico() {
        return Data.asDate(tRetConsStatServ.getDhRetorno());
    }

    @Override
    public String getObservacao() {
        // xObs is optional; null means the element is absent, not that it is empty.
        if (tRetConsStatServ.isSetXObs()) {
            return tRetConsStatServ.getXObs();
        }
        return null;
    }

    @Override
    public Integer getCstat() {
        // Throws NumberFormatException if the status text is not numeric.
        return Integer.valueOf(tRetConsStatServ.getCStat());
    }

    @Override
    public void setCstat(String cstat) {
        tRetConsStatServ.setCStat(cstat);
    }

    @Override
    public String getXMotivo() {
        return tRetConsStatServ.getXMotivo();
    }

    @Override
    public void setXMotivo(String xMotivo) {
        tRetConsStatServ.setXMotivo(xMotivo);
    }

    @Override
    public String getVersaoAplicativoSefaz() {
        return tRetConsStatServ.getVerAplic();
    }

    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        return TIPO_AMBIENTE.fromValue(tRetConsStatServ.getTpAmb().toString());
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        RetConsStatServNFComDocument retConsStatServ =
                RetConsStatServNFComDocument.Factory.newInstance(XML_OPTIONS);
        retConsStatServ.setRetConsStatServNFCom(tRetConsStatServ);
        return XmlBeanUtil.xmlText(retConsStatServ, xmlDecl);
    }

    @Override
    public String getVersao() {
        return tRetConsStatServ.getVersao();
    }

    @Override
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.from(getVersao(), MODELO_ME.NFCOM);
    }

}
