/*
 * Wraps a TCancNFe bean in the NF-e 2.00 cancellation layout. It exposes the infCanc fields, the
 * signature state and the XML text through IXmlCancNFe. The access key is rebuilt from chNFe on
 * every call, and the interested party is the emitter CNPJ taken from that key. The version and
 * document type are fixed constants, not read from the bean.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlCancNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.nfe2_00.CancNFeDocument;
import br.inf.portalfiscal.nfe2_00.TCancNFe;

import org.apache.commons.codec.binary.Base64;
import org.apache.xmlbeans.XmlOptions;

class XmlCancNFeV200 implements IXmlCancNFe {

    private TCancNFe cancNFe;

    public XmlCancNFeV200(TCancNFe cancNFe) {
        this.cancNFe = cancNFe;
    }

    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        return TIPO_AMBIENTE.fromValue(cancNFe.getInfCanc().getTpAmb().toString());

    }

    /**
     * Creates a new ChaveAcesso on each call and tags it with NFE_2_00 instead of a version read
     * from the bean.
     */
    @Override
    public ChaveAcesso getChaveAcessoType() {
        return new ChaveAcesso(cancNFe.getInfCanc().getChNFe(), VERSAO_ME.NFE_2_00);
    }

    @Override
    public String getNProt() {
        return cancNFe.getInfCanc().getNProt();
    }

    @Override
    public String getXJust() {
        return cancNFe.getInfCanc().getXJust();
    }

    /**
     * The CNPJ comes from the access key, not from a CNPJ element in infCanc.
     */
    @Override
    public UCpfCnpj getDocumentoInteressadoType() {
        return getChaveAcessoType().getCnpjEmitente();
    }

    @Override
    public TIPO_DOCUMENTO getTipoDocumentoType() {
        return TIPO_DOCUMENTO.CANC_NFE;
    }

    @Override
    public String getTagAssinavel() {
        return "infCanc";
    }

    /**
     * Counts the document as signed whenever a Signature element is present; the signature content
     * is not checked.
     */
    @Override
    public Boolean isDocumentoAssinado() {
        return cancNFe.getSignature() != null;
    }

    /**
     * Base64-encodes the raw digest bytes of the reference. For example, the bytes 0x01 0x02 0x03
     * give "AQID". Returns null when the document is unsigned.
     */
    @Override
    public String getDigestValueSignature() {
        if (isDocumentoAssinado())
            return Base64.encodeBase64String(
                    cancNFe.getSignature().getSignedInfo().getReference().getDigestValue());
        else
            return null;

    }

    /**
     * Always throws, because its message states that cancellations in this layout no longer exist.
     * This wrapper cannot be rebuilt from a string.
     */
    @Override
    public IXmlAssinavel newInstance(final String xmlString) {
        throw new XmlWrapperException(new IllegalStateException(
                "N\u00e3o pode chamar pois n\u00e3o existe mais Cancelamento de NF-e com este layout!"));
    }

    @Override
    public String getXmlText() {
        return getXmlText(false);
    }

    /**
     * Creates a new CancNFeDocument on each call and sets the bean as its root before serializing.
     */
    @Override
    public String getXmlText(boolean declaration) {
        CancNFeDocument xmlDoc = CancNFeDocument.Factory
                .newInstance(new XmlOptions().setDocumentType(CancNFeDocument.type));
        xmlDoc.setCancNFe(cancNFe);
        return XmlBeanUtil.xmlText(xmlDoc, declaration);
    }

    @Override
    public String getVersao() {
        return getVersaoType().getVersao();
    }

    @Override
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.NFE_2_00;
    }
}
