/*
 * Wraps a numbering-inutilization result bean and reads or writes the fields of its infInut part.
 * It can be built from the document, the bean itself, a DOM Document or XML text. The DOM route
 * serializes the Document to a string and parses it like the text route. Setters write into the
 * wrapped bean, so later getXmlText output includes their changes.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetInutNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.nfe2_00.RetInutNFeDocument;
import br.inf.portalfiscal.nfe2_00.TRetInutNFe;

import java.util.Date;

import javax.xml.transform.TransformerException;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

class XmlRetInutNFeV200 implements IXmlRetInutNFe {

    private final TRetInutNFe tRetInutNFe;


    protected XmlRetInutNFeV200(RetInutNFeDocument document) {
        this.tRetInutNFe = document.getRetInutNFe();
    }


    protected XmlRetInutNFeV200(TRetInutNFe tRetInutNFe) {
        this.tRetInutNFe = tRetInutNFe;
    }


    protected XmlRetInutNFeV200(Document document) {
        try {
            // Both transform and parse failures are rethrown as the unchecked XmlWrapperException.
            this.tRetInutNFe = RetInutNFeDocument.Factory.parse(DOMUtil.documentToString(document),
                                                                new XmlOptions().setDocumentType(RetInutNFeDocument.type)).getRetInutNFe();

        } catch (TransformerException | XmlException e) {
            throw new XmlWrapperException(e);
        }
    }


    protected XmlRetInutNFeV200(String xml) {
        try {
            this.tRetInutNFe = RetInutNFeDocument.Factory.parse(xml,
                                                                new XmlOptions().setDocumentType(RetInutNFeDocument.type)).getRetInutNFe();

        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }


    public String getId() {
        return tRetInutNFe.getInfInut().getId();
    }

    @Override
    public Date getDataProcessamento() {
        return Data.asDate(tRetInutNFe.getInfInut().getDhRecbto());
    }

    public String getNumeroProtocolo() {
        return tRetInutNFe.getInfInut().getNProt();
    }

    public void setNumeroProtocolo(String numeroProtocolo) {
        tRetInutNFe.getInfInut().setNProt(numeroProtocolo);
    }

    public Integer getCstat() {
        // Integer.valueOf throws NumberFormatException on a missing or non-numeric status.
        return Integer.valueOf(tRetInutNFe.getInfInut().getCStat());
    }

    public void setCstat(String cstat) {
        tRetInutNFe.getInfInut().setCStat(cstat);
    }

    public String getXMotivo() {
        return tRetInutNFe.getInfInut().getXMotivo();
    }

    public void setXMotivo(String motivo) {
        tRetInutNFe.getInfInut().setXMotivo(motivo);
    }

    public String getVersaoAplicativoSefaz() {
        return tRetInutNFe.getInfInut().getVerAplic();
    }

    public TIPO_AMBIENTE getTipoAmbienteType() {
        // The enum value's string form is looked up in TIPO_AMBIENTE.
        return TIPO_AMBIENTE.fromValue(tRetInutNFe.getInfInut().getTpAmb().toString());
    }


    public String getXmlText() {
        return getXmlText(false);
    }

    public String getXmlText(boolean xmlDecl) {
        RetInutNFeDocument inutDocument =
                RetInutNFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(RetInutNFeDocument.type));
        // The held bean is placed into a fresh document on each call, so the output reflects any
        // setter calls made before it.
        inutDocument.setRetInutNFe(this.tRetInutNFe);
        return XmlBeanUtil.xmlText(inutDocument, xmlDecl);
    }


    public String getVersao() {
        // Read from the bean's own version attribute, while getVersaoType always returns the fixed
        // enum NFE_3_10.
        return tRetInutNFe.getVersao();
    }

    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.NFE_3_10;
    }
}
