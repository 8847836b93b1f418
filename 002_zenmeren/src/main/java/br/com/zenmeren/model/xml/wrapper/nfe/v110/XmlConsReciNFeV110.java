/*
 * Wraps a receipt-status query (consReciNFe) as a generated XML object. It can be built from an
 * existing object, a document, a DOM tree, raw XML text, or a receipt number with an environment.
 * Every constructor ends with one TConsReciNFe that the getters read and the serializer wraps in a
 * fresh document root. Parse failures surface as XmlWrapperException carrying the original cause.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v110;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.dfe.support.NumeroRecibo;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlConsReciNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.nfe.ConsReciNFeDocument;
import br.inf.portalfiscal.nfe.TAmb;
import br.inf.portalfiscal.nfe.TConsReciNFe;

import javax.xml.transform.TransformerException;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

class XmlConsReciNFeV110 implements IXmlConsReciNFe {

    private final TConsReciNFe tConsReciNFe;


    protected XmlConsReciNFeV110(TConsReciNFe tConsReciNFe) {
        this.tConsReciNFe = tConsReciNFe;
    }

    protected XmlConsReciNFeV110(ConsReciNFeDocument document) {
        this.tConsReciNFe = document.getConsReciNFe();
    }

    /**
     * Builds a new query from scratch under a new document root. The environment is converted
     * through its string value into the schema enum, and the receipt number is stored as given.
     */
    protected XmlConsReciNFeV110(String numeroRecibo, TIPO_AMBIENTE ambiente) {

        ConsReciNFeDocument consReciNFeDocument = ConsReciNFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(ConsReciNFeDocument.type));

        this.tConsReciNFe = consReciNFeDocument.addNewConsReciNFe();

        this.tConsReciNFe.setTpAmb(TAmb.Enum.forString(ambiente.getValueString()));
        this.tConsReciNFe.setNRec(numeroRecibo);
        this.tConsReciNFe.setVersao(VERSAO_ME.NFE_3_10.getVersao());
    }

    protected XmlConsReciNFeV110(Document document) {

        try {
            // The DOM is serialized to text and reparsed so the result is typed by the XMLBeans
            // schema. A transform or parse failure is rethrown as XmlWrapperException.
            this.tConsReciNFe = ConsReciNFeDocument.Factory.parse(DOMUtil.documentToString(document),
                    new XmlOptions().setDocumentType(ConsReciNFeDocument.type)).getConsReciNFe();
        } catch (TransformerException | XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    protected XmlConsReciNFeV110(String xml) {

        try {
            this.tConsReciNFe = ConsReciNFeDocument.Factory.parse(xml,
                    new XmlOptions().setDocumentType(ConsReciNFeDocument.type)).getConsReciNFe();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }


    @Override
    public String toString() {
        // Returns the XML without a declaration, so printing the wrapper shows the full query.
        return getXmlText();
    }

    @Override
    public String getXmlText() {
        return this.getXmlText(false);
    }

    public String getXmlText(boolean xmlDecl) {

        // A fresh document root wraps the query on each call, so the output does not depend on
        // which constructor produced the instance.
        ConsReciNFeDocument consReciNFeDocument = ConsReciNFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(ConsReciNFeDocument.type));

        consReciNFeDocument.setConsReciNFe(this.tConsReciNFe);

        return XmlBeanUtil.xmlText(consReciNFeDocument, xmlDecl);
    }

    public UCpfCnpj getDocumentoEmitenteType() {
        // Always returns null; this wrapper keeps no issuer document.
        return null;
    }

    public String getVersao() {
        return this.tConsReciNFe.getVersao();
    }

    public TIPO_AMBIENTE getAmbienteType() {
        return TIPO_AMBIENTE.fromValue(this.tConsReciNFe.getTpAmb().toString());
    }

    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.from(getVersao(), MODELO_ME.NFE);
    }

    public String getNumeroRecibo() {
        return this.tConsReciNFe.getNRec();
    }

    public NumeroRecibo getNumeroReciboType() {

        String numeroRecibo = getNumeroRecibo();

        // Blank or null receipt numbers yield null instead of a NumeroRecibo. For example, "   "
        // returns null, while "123" is wrapped.
        if (StringUtils.isNotBlank(numeroRecibo))
            return new NumeroRecibo(numeroRecibo);

        return null;
    }

}
