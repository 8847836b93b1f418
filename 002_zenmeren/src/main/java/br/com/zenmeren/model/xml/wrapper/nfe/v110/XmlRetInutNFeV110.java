/*
 * Wraps an XMLBeans TRetInutNFe response and exposes the fields of its infInut group through
 * IXmlRetInutNFe. The four constructors differ only in how they get the bean: taken from a parsed
 * document, used as given, or parsed from a DOM Document or XML text with the document type set to
 * RetInutNFeDocument. Getters and setters read and write the bean in place, and getXmlText
 * serializes whatever the bean holds at the time of the call.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v110;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetInutNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.nfe.RetInutNFeDocument;
import br.inf.portalfiscal.nfe.TRetInutNFe;

import java.util.Date;

import javax.xml.transform.TransformerException;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

/* default */class XmlRetInutNFeV110 implements IXmlRetInutNFe {

    /**
     * Every accessor reads or writes this bean in place; it is fixed at construction and never
     * replaced.
     */
    private final TRetInutNFe tRetInutNFe;

    protected XmlRetInutNFeV110(RetInutNFeDocument retInutNFeDocument) {
        tRetInutNFe = retInutNFeDocument.getRetInutNFe();
    }

    protected XmlRetInutNFeV110(TRetInutNFe retInutNFe) {
        tRetInutNFe = retInutNFe;
    }

    /**
     * The DOM tree is serialized to a string and then parsed again with XMLBeans. A
     * TransformerException from serializing or an XmlException from parsing is rethrown wrapped in
     * the unchecked XmlWrapperException.
     */
    protected XmlRetInutNFeV110(final Document doc) {
        try {
            tRetInutNFe = RetInutNFeDocument.Factory
                    .parse(DOMUtil.documentToString(doc), new XmlOptions()
                            .setDocumentType(RetInutNFeDocument.type)).getRetInutNFe();
        } catch (TransformerException | XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    /**
     * Setting the document type makes XMLBeans parse the text as a RetInutNFeDocument. Malformed
     * XML surfaces as XmlWrapperException instead of the checked XmlException.
     */
    protected XmlRetInutNFeV110(final String xmlText) {
        try {
            tRetInutNFe = RetInutNFeDocument.Factory
                    .parse(xmlText,
                            new XmlOptions().setDocumentType(RetInutNFeDocument.type)).getRetInutNFe();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    @Override
    public String getId() {
        return tRetInutNFe.getInfInut().getId();
    }

    @Override
    public Date getDataProcessamento() {
        return Data.asDate(tRetInutNFe.getInfInut().getDhRecbto());
    }

    @Override
    public String getNumeroProtocolo() {
        return tRetInutNFe.getInfInut().getNProt();
    }

    @Override
    public void setNumeroProtocolo(String numeroProtocolo) {
        tRetInutNFe.getInfInut().setNProt(numeroProtocolo);
    }

    /**
     * Converts the cStat text to an Integer, so "102" becomes 102. Non-numeric text or a missing
     * value throws NumberFormatException.
     */
    @Override
    public Integer getCstat() {
        return Integer.valueOf(tRetInutNFe.getInfInut().getCStat());
    }

    @Override
    public void setCstat(String cstat) {
        tRetInutNFe.getInfInut().setCStat(cstat);
    }

    @Override
    public String getXMotivo() {
        return tRetInutNFe.getInfInut().getXMotivo();
    }

    @Override
    public void setXMotivo(String XMotivo) {
        tRetInutNFe.getInfInut().setXMotivo(XMotivo);
    }

    @Override
    public String getVersaoAplicativoSefaz() {
        return tRetInutNFe.getInfInut().getVerAplic();
    }

    /**
     * Maps tpAmb through its string form, so that text must be a value TIPO_AMBIENTE.fromValue
     * recognizes.
     */
    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        return TIPO_AMBIENTE.fromValue(tRetInutNFe.getInfInut().getTpAmb().toString());
    }

    @Override
    public String getXmlText() {
        return getXmlText(false);
    }

    /**
     * Builds a fresh RetInutNFeDocument on each call and sets the current bean as its root before
     * serializing. The declaration flag is passed straight to XmlBeanUtil.xmlText.
     */
    @Override
    public String getXmlText(boolean declaration) {
        RetInutNFeDocument xmlDoc = RetInutNFeDocument.Factory
                .newInstance(new XmlOptions().setDocumentType(RetInutNFeDocument.type));
        xmlDoc.setRetInutNFe(tRetInutNFe);
        return XmlBeanUtil.xmlText(xmlDoc, declaration);
    }

    @Override
    public String getVersao() {
        return tRetInutNFe.getVersao();
    }

    @Override
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.NFE_3_10;
    }
}
