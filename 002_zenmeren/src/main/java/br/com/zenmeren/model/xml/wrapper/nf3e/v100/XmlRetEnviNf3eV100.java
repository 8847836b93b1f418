/*
 * Read-only wrapper for the response to an NF3e submission, parsed from XML text into a
 * TRetEnviNF3E. The reception time, receipt number and average time all sit in the optional infRec
 * block, and each of their getters returns null when that block is absent. This wrapper has no
 * setters, so getXmlText serializes the content as parsed.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlRetEnviNf3e;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.nf3e1_00.RetEnviNF3EDocument;
import br.inf.portalfiscal.nf3e1_00.TRetEnviNF3E;

import java.util.Date;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class XmlRetEnviNf3eV100 implements IXmlRetEnviNf3e {

    private static final XmlOptions XML_OPTIONS = new XmlOptions().setDocumentType(RetEnviNF3EDocument.type);
    private TRetEnviNF3E tRetEnviNf3e;

    /**
     * Parse failures are rethrown as XmlWrapperException.
     */
    public XmlRetEnviNf3eV100(String xml) {
        try {
            tRetEnviNf3e = RetEnviNF3EDocument.Factory.parse(xml, XML_OPTIONS).getRetEnviNF3E();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    @Override
    public UF getUfRecepcaoType() {
        return UF.fromCodigo(tRetEnviNf3e.getCUF().toString());
    }

    @Override
    public Date getDataProcessamento() {
        // The reception time is parsed together with its time zone by Data.parseDataWithTimezone.
        return tRetEnviNf3e.isSetInfRec() ? Data.parseDataWithTimezone(tRetEnviNf3e.getInfRec().getDhRecbto()) : null;
    }

    @Override
    public String getNumeroRecibo() {
        // null when infRec is absent, as with the other receipt getters.
        return tRetEnviNf3e.isSetInfRec() ? tRetEnviNf3e.getInfRec().getNRec() : null;
    }

    @Override
    public Integer getTempoMedioResposta() {
        // Only the presence of infRec is checked; tMed inside it is read directly.
        return tRetEnviNf3e.isSetInfRec() ? tRetEnviNf3e.getInfRec().getTMed().intValue() : null;
    }

    @Override
    public Integer getCstat() {
        // Throws NumberFormatException when cStat is not numeric.
        return Integer.valueOf(tRetEnviNf3e.getCStat());
    }

    @Override
    public String getXMotivo() {
        return tRetEnviNf3e.getXMotivo();
    }

    @Override
    public String getVersaoAplicativoSefaz() {
        return tRetEnviNf3e.getVerAplic();
    }

    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        return TIPO_AMBIENTE.fromValue(tRetEnviNf3e.getTpAmb().toString());
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        // Places the held element under a new document root on each call so the text starts at the
        // response element.
        final RetEnviNF3EDocument retEnviNf3eDocument = RetEnviNF3EDocument.Factory.newInstance(XML_OPTIONS);
        retEnviNf3eDocument.setRetEnviNF3E(tRetEnviNf3e);
        return XmlBeanUtil.xmlText(retEnviNf3eDocument, xmlDecl);
    }

    @Override
    public String getVersao() {
        return tRetEnviNf3e.getVersao();
    }

    @Override
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.from(getVersao(), MODELO_ME.NF3E);
    }

}
