/*
 * Wraps a parsed NF-e cancellation request of layout 1.10 and answers identity, signature and
 * serialization questions by reading straight from that object. Each getter descends into infCanc
 * on every call, so no state is cached besides the wrapped object. The access key is rebuilt on
 * each call and also supplies the interested party's CNPJ. Serialization wraps the object in a
 * fresh document root. Recreating the wrapper from XML text is refused.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v110;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlCancNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.nfe.CancNFeDocument;
import br.inf.portalfiscal.nfe.TCancNFe;

import org.apache.commons.codec.binary.Base64;
import org.apache.xmlbeans.XmlOptions;

class XmlCancNFeV110 implements IXmlCancNFe {

    private TCancNFe cancNFe;


    public XmlCancNFeV110(TCancNFe cancNFe) {
        this.cancNFe = cancNFe;
    }


    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        return TIPO_AMBIENTE.fromValue(cancNFe.getInfCanc().getTpAmb().toString());
    }

    @Override
    public ChaveAcesso getChaveAcessoType() {
        // Builds a new ChaveAcesso on each call, bound to VERSAO_ME.NFE_1_10 rather than to the
        // document's version attribute.
        return new ChaveAcesso(cancNFe.getInfCanc().getChNFe(), VERSAO_ME.NFE_1_10);
    }

    @Override
    public String getNProt() {
        return cancNFe.getInfCanc().getNProt();
    }

    @Override
    public String getXJust() {
        return cancNFe.getInfCanc().getXJust();
    }

    @Override
    public UCpfCnpj getDocumentoInteressadoType() {
        // The interested party is the issuer CNPJ encoded in the access key, so this also builds a
        // fresh key on every call.
        return getChaveAcessoType().getCnpjEmitente();
    }

    public TIPO_DOCUMENTO getTipoDocumentoType() {
        return TIPO_DOCUMENTO.CANC_NFE;
    }

    @Override
    public String getTagAssinavel() {
        // Names the element that the XML signature covers.
        return "infCanc";
    }

    @Override
    public Boolean isDocumentoAssinado() {
        return cancNFe.getSignature() != null;
    }

    @Override
    public String getDigestValueSignature() {
        // Returns null for an unsigned document. Otherwise the raw digest bytes of the signed
        // reference are Base64-encoded as text.
        if (isDocumentoAssinado()) {
            return Base64.encodeBase64String(cancNFe.getSignature().getSignedInfo().getReference().getDigestValue());
        } else {
            return null;
        }
    }

    @Override
    public IXmlAssinavel newInstance(String xml) {
        // Always throws an XmlWrapperException wrapping an IllegalStateException, so this wrapper
        // can never be recreated from XML text.
        throw new XmlWrapperException(new IllegalStateException("Não pode chamar pois não existe mais Cancelamento de NF-e com este layout!"));
    }

    @Override
    public String getXmlText() {
        return getXmlText(false);
    }

    @Override
    public String getXmlText(boolean xmlDecl) {

        // TCancNFe is a type rather than a top-level element, so a new CancNFeDocument root is
        // created and the cancellation is placed under it before serializing.
        CancNFeDocument cancDocument = CancNFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(CancNFeDocument.type));

        cancDocument.setCancNFe(cancNFe);

        return XmlBeanUtil.xmlText(cancDocument, xmlDecl);
    }

    @Override
    public String getVersao() {
        return cancNFe.getVersao();
    }

    @Override
    public VERSAO_ME getVersaoType() {
       // Maps the version attribute string to the enum under the NFE model.
       return VERSAO_ME.from(getVersao(), MODELO_ME.NFE);
    }

}
