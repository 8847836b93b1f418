/*
 * Represents an NFCom receipt-status query carrying the receipt number, environment and schema
 * version 1.00, plus an issuer document kept outside the XML. One constructor parses an existing
 * consReciNFCom document and wraps parse errors in XmlWrapperException. The other builds a new
 * request from a receipt number and an environment. Getters read the held XmlBeans object, and
 * getXmlText places it in a fresh document on each call before serialising.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlConsReciNfCom;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.nfcom.ConsReciNFComDocument;
import br.inf.portalfiscal.nfcom.TAmb;
import br.inf.portalfiscal.nfcom.TConsReciNFCom;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class XmlConsReciNfComV100 implements IXmlConsReciNfCom {

    private final UCpfCnpj documentoEmitente;
    private final TConsReciNFCom tConsReciNfe;

    protected XmlConsReciNfComV100(UCpfCnpj documentoEmitente, String xml) {
        try {
            this.documentoEmitente = documentoEmitente;
            // Setting the document type makes the parser treat the text as a consReciNFCom
            // document; the issuer document is not in the XML and comes only from the argument.
            tConsReciNfe = ConsReciNFComDocument.Factory.parse(xml, new XmlOptions()
                    .setDocumentType(ConsReciNFComDocument.type)).getConsReciNFCom();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    protected XmlConsReciNfComV100(UCpfCnpj documentoEmitente, String numeroRecibo, TIPO_AMBIENTE ambiente) {
        this.documentoEmitente = documentoEmitente;
        ConsReciNFComDocument consReciNFeDocument = ConsReciNFComDocument.Factory.newInstance(new XmlOptions()
                .setDocumentType(ConsReciNFComDocument.type));
        tConsReciNfe = consReciNFeDocument.addNewConsReciNFCom();
        // The environment is stored using the text returned by getValueString, which must match a
        // TAmb value.
        tConsReciNfe.setTpAmb(TAmb.Enum.forString(ambiente.getValueString()));
        tConsReciNfe.setNRec(numeroRecibo);
        // The version is fixed to NFCom 1.00 whatever the caller passes.
        tConsReciNfe.setVersao(VERSAO_ME.NFCOM_1_00.getVersao());
    }

    public UCpfCnpj getDocumentoEmitenteType() {
        return documentoEmitente;
    }

    public TIPO_AMBIENTE getAmbienteType() {
        // Converts the stored tpAmb text back to TIPO_AMBIENTE, the reverse of the mapping used
        // when building.
        return TIPO_AMBIENTE.fromValue(tConsReciNfe.getTpAmb().toString());
    }

    public String getNumeroRecibo() {
        return tConsReciNfe.getNRec();
    }

    public String getXmlText(boolean xmlDecl) {
        ConsReciNFComDocument consReciNFeDocument = ConsReciNFComDocument.Factory.newInstance(new XmlOptions()
                .setDocumentType(ConsReciNFComDocument.type));
        // The held element is placed into a new document so the output has a consReciNFCom root;
        // xmlDecl is forwarded to XmlBeanUtil.
        consReciNFeDocument.setConsReciNFCom(tConsReciNfe);
        return XmlBeanUtil.xmlText(consReciNFeDocument, xmlDecl);
    }

    public String getVersao() {
        return tConsReciNfe.getVersao();
    }

    public VERSAO_ME getVersaoType() {
        // Resolves the version text together with the NFCom model into the enum.
        return VERSAO_ME.from(getVersao(), MODELO_ME.NFCOM);
    }
}
