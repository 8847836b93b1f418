/*
 * Wraps the MDF-e 3.00 reply to a manifest submission (retEnviMDFe). The XML is parsed once into a
 * TRetEnviMDFe, and each getter reads from it. The receipt number, receipt date and mean response
 * time live in the optional infRec group, so those three getters return null when it is missing.
 * setCstat and setXMotivo change the held bean, and getXmlText then renders the changed values.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlRetEnviMDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.mdfe3_00.RetEnviMDFeDocument;
import br.inf.portalfiscal.mdfe3_00.TRetEnviMDFe;

import java.util.Date;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * Wrapper de retorno do envio de MDFe V3.00.
 */
class XmlRetEnviMDFeV300 implements IXmlRetEnviMDFe {

    private final TRetEnviMDFe retEnvi;

    protected XmlRetEnviMDFeV300(String xml) {
        try {
            // A parse error is rethrown as the unchecked XmlWrapperException, so no wrapper is
            // built around a partial bean.
            this.retEnvi = RetEnviMDFeDocument.Factory.parse(xml,
                    new XmlOptions().setDocumentType(RetEnviMDFeDocument.type))
                    .getRetEnviMDFe();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    @Override
    public Integer getCstat() {
        // cStat is schema text; non-numeric content makes Integer.valueOf throw
        // NumberFormatException.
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
        return TIPO_AMBIENTE.fromValue(retEnvi.getTpAmb().toString());
    }

    @Override
    public UF getUfRecepcaoType() {
        return UF.fromCodigo(retEnvi.getCUF().toString());
    }

    @Override
    public Date getDataProcessamento() {
        // infRec is absent in some replies, so each getter that reads from it first checks for it
        // and yields null.
        if (retEnvi.getInfRec() != null) {
            return Data.asDate(retEnvi.getInfRec().getDhRecbto());
        }
        return null;
    }

    @Override
    public String getNumeroRecibo() {
        if (retEnvi.getInfRec() != null) {
            return retEnvi.getInfRec().getNRec();
        }
        return null;
    }

    @Override
    public Integer getTempoMedioResposta() {
        if (retEnvi.getInfRec() != null) {
            return retEnvi.getInfRec().getTMed().intValue();
        }
        return null;
    }

    @Override
    public String getVersao() {
        return retEnvi.getVersao();
    }

    @Override
    public VERSAO_ME getVersaoType() {
        // The version is taken from the reply's own versao attribute and resolved within the MDF-e
        // model.
        return VERSAO_ME.from(this.getVersao(), MODELO_ME.MDFE);
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        // Each call wraps the held element in a new document root before rendering it.
        RetEnviMDFeDocument retEnviMDFeDocument = RetEnviMDFeDocument.Factory.newInstance(
                new XmlOptions().setDocumentType(RetEnviMDFeDocument.type));
        retEnviMDFeDocument.setRetEnviMDFe(this.retEnvi);
        return XmlBeanUtil.xmlText(retEnviMDFeDocument, xmlDecl);
    }

    @Override
    public String toString() {
        return getXmlText();
    }
}
