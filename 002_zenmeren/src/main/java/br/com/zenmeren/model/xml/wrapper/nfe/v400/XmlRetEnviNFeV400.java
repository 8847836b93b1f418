/*
 * Wraps an XmlBeans TRetEnviNFe bean from the 4.00 schema behind IXmlRetEnviNFe and offers the
 * same four ways of building it: from the bean, from its document, from a DOM Document or from XML
 * text, with parse failures wrapped in XmlWrapperException. The getters convert the root fields
 * and read infRec for the receipt number and tMed. The protNFe element decides isSincrono, and
 * getProtNFe wraps it as an XmlProtNFeV400. toString and getXmlText serialize the bean by placing
 * it in a new RetEnviNFeDocument.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProtNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetEnviNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.nfe4_00.RetEnviNFeDocument;
import br.inf.portalfiscal.nfe4_00.TRetEnviNFe;

import java.util.Date;

import javax.xml.transform.TransformerException;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

class XmlRetEnviNFeV400 implements IXmlRetEnviNFe {

    /**
     * This is the only state. It is final, but the setters still change its contents.
     */
    private final TRetEnviNFe tRetEnviNFe;

    protected XmlRetEnviNFeV400(TRetEnviNFe tRetEnviNFe) {
        this.tRetEnviNFe = tRetEnviNFe;
    }

    public XmlRetEnviNFeV400(RetEnviNFeDocument retEnviNFeDocument) {
        this.tRetEnviNFe = retEnviNFeDocument.getRetEnviNFe();
    }

    /**
     * The DOM tree is turned into a string and then parsed with the typed options. Transform and
     * parse errors both surface as XmlWrapperException.
     */
    protected XmlRetEnviNFeV400(Document doc) {
        try {
            String xml = DOMUtil.documentToString(doc);
            this.tRetEnviNFe = RetEnviNFeDocument.Factory.parse(xml, new XmlOptions().setDocumentType(RetEnviNFeDocument.type))
                    .getRetEnviNFe();
        } catch (TransformerException | XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    /**
     * Parses the text directly as a RetEnviNFeDocument, and only XmlException needs wrapping.
     */
    XmlRetEnviNFeV400(String xml) {
        try {
            this.tRetEnviNFe = RetEnviNFeDocument.Factory.parse(xml, new XmlOptions().setDocumentType(RetEnviNFeDocument.type))
                    .getRetEnviNFe();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    @Override
    public Integer getCstat() {
        // Throws NumberFormatException if cStat is absent or not numeric.
        return Integer.valueOf(this.tRetEnviNFe.getCStat());
    }

    @Override
    public void setCstat(String cstat) {
        // Changes the wrapped bean, so later getXmlText output carries the new cStat.
        this.tRetEnviNFe.setCStat(cstat);
    }

    @Override
    public String getXMotivo() {
        return this.tRetEnviNFe.getXMotivo();
    }

    @Override
    public void setXMotivo(String xMotivo) {
        this.tRetEnviNFe.setXMotivo(xMotivo);
    }

    @Override
    public String getVersaoAplicativoSefaz() {
        return this.tRetEnviNFe.getVerAplic();
    }

    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        return TIPO_AMBIENTE.fromValue(this.tRetEnviNFe.getTpAmb().toString());
    }

    @Override
    public UF getUfRecepcaoType() {
        return UF.fromCodigo(this.tRetEnviNFe.getCUF().toString());
    }

    @Override
    public Date getDataProcessamento() {
        return Data.parseDataWithTimezone(this.tRetEnviNFe.getDhRecbto());
    }

    @Override
    public String getNumeroRecibo() {
        // infRec is optional, so this returns null when it is absent instead of failing on the
        // nested read.
        if (this.tRetEnviNFe.getInfRec() != null) {
            return this.tRetEnviNFe.getInfRec().getNRec();
        }
        return null;
    }

    @Override
    public Integer getTempoMedioResposta() {
        if (this.tRetEnviNFe.getInfRec() != null) {
            // tMed is read from infRec here, not from the root. The result is null without infRec,
            // and NumberFormatException is thrown if infRec exists but tMed is not numeric.
            return Integer.valueOf(this.tRetEnviNFe.getInfRec().getTMed());
        }
        return null;
    }

    @Override
    public Boolean isSincrono() {
        // The answer rests only on whether protNFe is present. The result is always TRUE or FALSE
        // and never null.
        return this.tRetEnviNFe.getProtNFe() != null;
    }

    @Override
    public String getVersao() {
        return this.tRetEnviNFe.getVersao();
    }

    @Override
    public IXmlProtNFe getProtNFe() {
        if (this.tRetEnviNFe.getProtNFe() != null) {
            // Each call creates a new wrapper around the same protNFe bean, so callers should not
            // rely on getting the same instance back.
            return new XmlProtNFeV400(this.tRetEnviNFe.getProtNFe());
        }
        return null;
    }

    @Override
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.from(this.getVersao(), MODELO_ME.NFE);
    }

    @Override
    public String toString() {
        // Gives the serialized XML without a declaration, so logging or string concatenation shows
        // the XML body.
        return getXmlText();
    }

    @Override
    public String getXmlText() {
        return this.getXmlText(false);
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        // A new document is built on every call, and the wrapped bean is set as its root before
        // serialization.
        RetEnviNFeDocument retEnviNFeDocument = RetEnviNFeDocument.Factory.newInstance(
                new XmlOptions().setDocumentType(RetEnviNFeDocument.type));
        retEnviNFeDocument.setRetEnviNFe(this.tRetEnviNFe);
        return XmlBeanUtil.xmlText(retEnviNFeDocument, xmlDecl);
    }
}
