/*
 * Wraps the MDF-e 3.00 service-status reply (retConsStatServMDFe). The constructor parses the XML
 * text once into an XmlBeans TRetConsStatServ, and that bean is the only state kept. Each getter
 * reads the bean on demand and turns codes into the project's enums and dates. The two setters
 * write into the same bean, so a later getXmlText or toString renders the changed status and
 * reason. Parse failures come out as the unchecked XmlWrapperException.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlRetConsStatServMDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.mdfe3_00.RetConsStatServMDFeDocument;
import br.inf.portalfiscal.mdfe3_00.TRetConsStatServ;

import java.util.Date;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * Wrapper de retConsStatServMDFe V3.00.
 */
class XmlRetConsStatServMDFeV300 implements IXmlRetConsStatServMDFe {

    private final TRetConsStatServ retConsStatServ;

    protected XmlRetConsStatServMDFeV300(String xml) {
        try {
            // setDocumentType makes the parser expect a retConsStatServMDFe document, and
            // getRetConsStatServMDFe then unwraps its root element.
            this.retConsStatServ = RetConsStatServMDFeDocument.Factory.parse(xml,
                    new XmlOptions().setDocumentType(RetConsStatServMDFeDocument.type))
                    .getRetConsStatServMDFe();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    @Override
    public Integer getCstat() {
        // cStat is text in the schema, so Integer.valueOf throws NumberFormatException when it is
        // not numeric.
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
        // tpAmb and cUF are XmlBeans enum values, and their string codes are handed to the project
        // lookups.
        return TIPO_AMBIENTE.fromValue(retConsStatServ.getTpAmb().toString());
    }

    @Override
    public UF getUfRecepcaoType() {
        return UF.fromCodigo(retConsStatServ.getCUF().toString());
    }

    @Override
    public Date getDataProcessamento() {
        return Data.asDate(retConsStatServ.getDhRecbto());
    }

    @Override
    public Integer getTempoMedioResposta() {
        // tMed is optional; when it is absent this returns null instead of failing on intValue.
        if (retConsStatServ.getTMed() != null) {
            return retConsStatServ.getTMed().intValue();
        }
        return null;
    }

    @Override
    public Date getDataPrevistaRetornoServico() {
        // dhRetorno is optional and is checked with isSet, so an absent element gives null.
        if (retConsStatServ.isSetDhRetorno()) {
            return Data.asDate(retConsStatServ.getDhRetorno());
        }
        return null;
    }

    @Override
    public String getObservacao() {
        return retConsStatServ.getXObs();
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        // Each call builds a fresh document root around the held element; xmlDecl is passed
        // through to XmlBeanUtil unchanged.
        RetConsStatServMDFeDocument retConsStatServDocument = RetConsStatServMDFeDocument.Factory.newInstance(
                new XmlOptions().setDocumentType(RetConsStatServMDFeDocument.type));
        retConsStatServDocument.setRetConsStatServMDFe(this.retConsStatServ);
        return XmlBeanUtil.xmlText(retConsStatServDocument, xmlDecl);
    }

    @Override
    public String getVersao() {
        return retConsStatServ.getVersao();
    }

    @Override
    public VERSAO_ME getVersaoType() {
        // The version text comes from the versao attribute of the XML and is resolved within the
        // MDF-e model.
        return VERSAO_ME.from(this.getVersao(), MODELO_ME.MDFE);
    }

    @Override
    public String toString() {
        return getXmlText();
    }
}
