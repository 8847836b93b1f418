/*
 * Read-only wrapper for an NF3e service-status response: it parses XML text into a
 * TRetConsStatServ and answers the IXmlRetConsStatServNf3e getters from it. The optional tMed and
 * xObs fields are checked with isSet first and give null when absent. cStat and xMotivo may be
 * overwritten before getXmlText reserializes the element under a new document root.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlRetConsStatServNf3e;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.nf3e1_00.RetConsStatServNF3EDocument;
import br.inf.portalfiscal.nf3e1_00.TRetConsStatServ;

import java.util.Date;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class XmlRetConsStatServNf3eV100 implements IXmlRetConsStatServNf3e {

    private static final XmlOptions XML_OPTIONS = new XmlOptions().setDocumentType(RetConsStatServNF3EDocument.type);
    private TRetConsStatServ tRetConsStatServ;

    /**
     * The only constructor; parse failures are rethrown as XmlWrapperException.
     */
    public XmlRetConsStatServNf3eV100(String xml) {
        try {
            tRetConsStatServ = RetConsStatServNF3EDocument.Factory.parse(xml, XML_OPTIONS).getRetConsStatServNF3E();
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
        // The reception time is converted to a Date by the Data helper.
        return Data.asDate(tRetConsStatServ.getDhRecbto());
    }

    @Override
    public Integer getTempoMedioResposta() {
        // Gives null rather than zero when tMed is omitted, so callers can tell an absent value
        // from a zero reading.
        return tRetConsStatServ.isSetTMed() ? tRetConsStatServ.getTMed().intValue() : null;
    }

    @Override
    public Date getDataPrevistaRetornoServico() {
        // The expected return time of the service, converted by the same helper as the processing
        // date.
        return Data.asDate(tRetConsStatServ.getDhRetorno());
    }

    @Override
    public String getObservacao() {
        return tRetConsStatServ.isSetXObs() ? tRetConsStatServ.getXObs() : null;
    }

    @Override
    public Integer getCstat() {
        // Integer.valueOf throws NumberFormatException for a non-numeric cStat.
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

    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        return TIPO_AMBIENTE.fromValue(tRetConsStatServ.getTpAmb().toString());
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        // Builds a new document root per call and places the held element inside it.
        final RetConsStatServNF3EDocument retConsStatServ = RetConsStatServNF3EDocument.Factory.newInstance(XML_OPTIONS);
        retConsStatServ.setRetConsStatServNF3E(tRetConsStatServ);
        return XmlBeanUtil.xmlText(retConsStatServ, xmlDecl);
    }

    @Override
    public String getVersao() {
        return tRetConsStatServ.getVersao();
    }

    @Override
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.from(getVersao(), MODELO_ME.NF3E);
    }

}
