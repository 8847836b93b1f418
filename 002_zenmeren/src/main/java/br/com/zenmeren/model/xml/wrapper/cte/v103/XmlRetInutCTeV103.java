/*
 * Wraps the tax authority's reply to a version 1.03 CT-e voiding request, held as an XMLBeans
 * TRetInutCTe. Getters read status, reason, protocol, receipt time and environment from its
 * infInut element, and the setters write protocol, status and reason back into that same element.
 * getXmlText places the element into a new document each time, so values set earlier appear in the
 * output.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v103;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetInutCTe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.util.Data;
import br.inf.portalfiscal.cte1_03.RetInutCTeDocument;
import br.inf.portalfiscal.cte1_03.TRetInutCTe;

import java.util.Date;

import org.apache.xmlbeans.XmlOptions;

public class XmlRetInutCTeV103 implements IXmlRetInutCTe {
    private final TRetInutCTe retInutCTe;

    /**
     * Stores the element by reference; setters below therefore change the tree owned by the
     * processed document that created this wrapper.
     */
    XmlRetInutCTeV103(final TRetInutCTe retInutCTe) {
        this.retInutCTe = retInutCTe;
    }

    public String getVersao() {
        return retInutCTe.getVersao();
    }

    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.CTE_2_00;
    }

    public String getXmlText() {
        return getXmlText(false);
    }

    public String getXmlText(boolean xmlDecl) {
        RetInutCTeDocument inutDocument = RetInutCTeDocument.Factory.newInstance(new XmlOptions().setDocumentType(RetInutCTeDocument.type));

        inutDocument.setRetInutCTe(retInutCTe);

        return XmlBeanUtil.xmlText(inutDocument, xmlDecl);
    }

    public String getId() {
        return retInutCTe.getInfInut().getId();
    }

    @Override
    public Date getDataProcessamento() {
        // The XML receipt timestamp is turned into a java.util.Date by the shared Data helper.
        return Data.asDate(retInutCTe.getInfInut().getDhRecbto());
    }

    public String getNumeroProtocolo() {
        return retInutCTe.getInfInut().getNProt();
    }

    public void setNumeroProtocolo(String numeroProtocolo) {
        retInutCTe.getInfInut().setNProt(numeroProtocolo);
    }

    public Integer getCstat() {
        // Integer.valueOf throws NumberFormatException when cStat is absent or not numeric.
        return Integer.valueOf(retInutCTe.getInfInut().getCStat());
    }

    /**
     * Takes the status as text because cStat is stored as a string; getCstat parses it back.
     */
    public void setCstat(String cstat) {
        retInutCTe.getInfInut().setCStat(cstat);
    }

    public String getXMotivo() {
        return retInutCTe.getInfInut().getXMotivo();
    }

    public void setXMotivo(String xMotivo) {
        retInutCTe.getInfInut().setXMotivo(xMotivo);
    }

    public String getVersaoAplicativoSefaz() {
        return retInutCTe.getInfInut().getVerAplic();
    }

    public TIPO_AMBIENTE getTipoAmbienteType() {
        // The environment code's string form is mapped through TIPO_AMBIENTE.fromValue.
        return TIPO_AMBIENTE.fromValue(retInutCTe.getInfInut().getTpAmb().toString());
    }
}
