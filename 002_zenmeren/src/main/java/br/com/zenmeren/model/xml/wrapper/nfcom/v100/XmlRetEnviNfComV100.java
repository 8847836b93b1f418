/*
 * Offers a view of a parsed NFCom sending response (retEnviNFCom) through IXmlRetEnviNfCom.
 * Receipt values live in the optional infRec group, so the timestamp, receipt number and
 * average-time getters each return null when that group is absent. Other getters read the
 * top-level status fields, and getXmlText reattaches the same bean to a fresh document for
 * serialization.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlRetEnviNfCom;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.nfcom.RetEnviNFComDocument;
import br.inf.portalfiscal.nfcom.TRetEnviNFCom;

import java.util.Date;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class XmlRetEnviNfComV100 implements IXmlRetEnviNfCom {

    private static final XmlOptions XML_OPTIONS = new XmlOptions().setDocumentType(RetEnviNFComDocument.type);
    private TRetEnviNFCom tRetEnviNfe;

    /**
     * Only XmlException is wrapped into XmlWrapperException.
     */
    public XmlRetEnviNfComV100(String xml) {
        try {
            RetEnviNFComDocument retEnviNfe =
                    RetEnviNFComDocument.Factory.parse(xml, XML_OPTIONS);
            this.tRetEnviNfe = retEnviNfe.getRetEnviNFCom();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    @Override
    public UF getUfRecepcaoType() {
        return UF.fromCodigo(tRetEnviNfe.getCUF().toString());
    }

    @Override
    public Date getDataProcessamento() {
        if (tRetEnviNfe.isSetInfRec()) {
            // The receipt time is held as text here and parsed together with its time-zone offset
            // by Data.parseDataWithTimezone.
            return Data.parseDataWithTimezone(tRetEnviNfe.getInfRec().getDhRecbto());
        }
        return null;
    }

    @Override
    public String getNumeroRecibo() {
        if (tRetEnviNfe.isSetInfRec()) {
            return tRetEnviNfe.getInfRec().getNRec();
        }
        return null;
    }

    @Override
    public Integer getTempoMedioResposta() {
        if (tRetEnviNfe.isSetInfRec()) {
            // Reads tMed from infRec and narrows it to int with intValue.
            return tRetEnviNfe.getInfRec().getTMed().intValue();
        }
        return null;
    }

    @Override
    public Integer getCstat() {
        // Throws NumberFormatException if the status text is not numeric.
        return Integer.valueOf(tRetEnviNfe.getCStat());
    }

    @Override
    public String getXMotivo() {
        return tRetEnviNfe.getXMotivo();
    }

    @Override
    public String getVersaoAplicativoSefaz() {
        return tRetEnviNfe.getVerAplic();
    }

    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        return TIPO_AMBIENTE.fromValue(tRetEnviNfe.getTpAmb().toString());
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        RetEnviNFComDocument retEnviNFComDocument = RetEnviNFComDocument.Factory.newInstance(XML_OPTIONS);
        retEnviNFComDocument.setRetEnviNFCom(tRetEnviNfe);
        return XmlBeanUtil.xmlText(retEnviNFComDocument, xmlDecl);
    }

    @Override
    public String getVersao() {
        return tRetEnviNfe.getVersao();
    }

    @Override
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.from(getVersao(), MODELO_ME.NFCOM);
    }

}
