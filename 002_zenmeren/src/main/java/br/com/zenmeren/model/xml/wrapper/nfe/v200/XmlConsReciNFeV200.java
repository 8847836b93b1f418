/*
 * Wraps a TConsReciNFe bean, the consReciNFe request holding an nRec value and a tpAmb
 * environment, and exposes it through IXmlConsReciNFe. The class and its constructors are not
 * public, so instances are created only within this package. A constructor may adopt an existing
 * bean or document, parse a DOM or string, or build a new request from a receipt number and a
 * TIPO_AMBIENTE. The final tConsReciNFe field is set once. The getters read it directly, and
 * getXmlText copies it into a new ConsReciNFeDocument for output.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.dfe.support.NumeroRecibo;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlConsReciNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.nfe2_00.ConsReciNFeDocument;
import br.inf.portalfiscal.nfe2_00.TAmb;
import br.inf.portalfiscal.nfe2_00.TConsReciNFe;

import javax.xml.transform.TransformerException;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

/**
 * Xml do consReciNFe.
 */
class XmlConsReciNFeV200 implements IXmlConsReciNFe {
    /**
     * Guarda a versao xml/DOM do consReciNFe
     */
    private final TConsReciNFe tConsReciNFe;

    /**
     * Construtor
     */
    protected XmlConsReciNFeV200(TConsReciNFe informacaoConsCadastral) {
        // Shares the caller's bean; no copy is made.
        tConsReciNFe = informacaoConsCadastral;
    }

    /**
     * Construtor
     */
    protected XmlConsReciNFeV200(ConsReciNFeDocument doc) {
        tConsReciNFe = doc.getConsReciNFe();
    }

    /**
     * Construtor
     */
    protected XmlConsReciNFeV200(String numeroRecibo, TIPO_AMBIENTE ambiente) {
        // The document is created first so the new consReciNFe element has a parent document.
        ConsReciNFeDocument consReciNFeDocument = ConsReciNFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(ConsReciNFeDocument.type));
        tConsReciNFe = consReciNFeDocument.addNewConsReciNFe();
        // ambiente.getValueString must match a TAmb enumeration string; otherwise forString
        // returns null.
        tConsReciNFe.setTpAmb(TAmb.Enum.forString(ambiente.getValueString()));
        // The receipt number is stored exactly as given, with no blank check here.
        tConsReciNFe.setNRec(numeroRecibo);
        tConsReciNFe.setVersao(VERSAO_ME.NFE_3_10.getVersao());
    }

    /**
     * Construtor
     */
    protected XmlConsReciNFeV200(Document doc) {
        try {
            // The DOM is turned into text and reparsed with the document type forced, so a failed
            // transform and a failed parse both end as XmlWrapperException.
            tConsReciNFe = ConsReciNFeDocument.Factory.parse(DOMUtil.documentToString(doc), new XmlOptions().setDocumentType(ConsReciNFeDocument.type)).getConsReciNFe();
        } catch (TransformerException | XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    /**
     * Construtor
     */
    protected XmlConsReciNFeV200(String xml) {
        try {
            // Malformed text is reported as XmlWrapperException rather than XmlException.
            tConsReciNFe = ConsReciNFeDocument.Factory.parse(xml, new XmlOptions().setDocumentType(ConsReciNFeDocument.type)).getConsReciNFe();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    @Override
    public String toString() {
        return getXmlText();
    }

    @Override
    public String getXmlText() {
        return getXmlText(false);
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        // Builds a fresh document on each call, and the setter copies the stored bean into it.
        ConsReciNFeDocument consReciNFeDocument = ConsReciNFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(ConsReciNFeDocument.type));
        consReciNFeDocument.setConsReciNFe(tConsReciNFe);
        return XmlBeanUtil.xmlText(consReciNFeDocument, xmlDecl);
    }

    @Override
    public UCpfCnpj getDocumentoEmitenteType() {
        return null;
    }

    @Override
    public String getVersao() {
        return tConsReciNFe.getVersao();
    }

    @Override
    public TIPO_AMBIENTE getAmbienteType() {
        // The tpAmb enum string is mapped back by TIPO_AMBIENTE.fromValue, the reverse of the
        // getValueString used when building.
        return TIPO_AMBIENTE.fromValue(tConsReciNFe.getTpAmb().toString());
    }

    @Override
    public VERSAO_ME getVersaoType() {
        // The version is looked up from the stored attribute string rather than fixed, so the
        // result follows whatever the document carries.
        return VERSAO_ME.from(getVersao(), MODELO_ME.NFE);
    }

    @Override
    public String getNumeroRecibo() {
        return tConsReciNFe.getNRec();
    }

    @Override
    public NumeroRecibo getNumeroReciboType() {
        String numeroRecibo = getNumeroRecibo();

        // A null or blank nRec gives null rather than a NumeroRecibo; for example, "   " fails
        // isNotBlank and the method returns null.
        if (StringUtils.isNotBlank(numeroRecibo)) {
            return new NumeroRecibo(numeroRecibo);
        }

        return null;
    }
}
