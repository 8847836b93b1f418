package br.com.zenmeren.util;

import br.com.zenmeren.util.xml.DOMUtil;

import java.security.PublicKey;
import java.security.cert.X509Certificate;

import javax.xml.crypto.AlgorithmMethod;
import javax.xml.crypto.KeySelector;
import javax.xml.crypto.KeySelectorException;
import javax.xml.crypto.KeySelectorResult;
import javax.xml.crypto.XMLCryptoContext;
import javax.xml.crypto.XMLStructure;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.X509Data;

import org.apache.log4j.Logger;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Verificacao das assinaturas XML-DSig dos documentos fiscais, com a chave publica do certificado X509 do KeyInfo
 */
public final class AssinaturaXML {

    private static final Logger LOGGER = Logger.getLogger(AssinaturaXML.class);

    /**
     * Os layouts fiscais assinam com RSA-SHA1 e digest SHA-1, algoritmos que a validacao segura do JDK recusa
     */
    private static final String PROPRIEDADE_VALIDACAO_SEGURA = "org.jcp.xml.dsig.secureValidation";

    private AssinaturaXML() {
    }

    /**
     * Todas as assinaturas (Signature) do XML sao validas: digests das referencias e valor da assinatura conferem com
     * o certificado de cada uma. False se nao houver assinatura.
     */
    public static boolean isAssinaturaValida(final String xml) throws Exception {
        final Document document = DOMUtil.parse(xml);
        registrarAtributosId(document.getDocumentElement());
        final NodeList assinaturas = document.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature");
        if (assinaturas.getLength() == 0) {
            LOGGER.info("XML sem assinatura");
            return false;
        }
        final XMLSignatureFactory factory = XMLSignatureFactory.getInstance("DOM");
        for (int i = 0; i < assinaturas.getLength(); i++) {
            final DOMValidateContext contexto = new DOMValidateContext(new CertificadoKeySelector(), assinaturas.item(i));
            contexto.setProperty(PROPRIEDADE_VALIDACAO_SEGURA, Boolean.FALSE);
            final XMLSignature assinatura = factory.unmarshalXMLSignature(contexto);
            if (!assinatura.validate(contexto)) {
                LOGGER.info("Assinatura " + (i + 1) + " inválida (valor da assinatura confere: "
                        + assinatura.getSignatureValue().validate(contexto) + ")");
                return false;
            }
        }
        return true;
    }

    /**
     * Marca os atributos Id como do tipo ID, para as referencias "#Id" das assinaturas
     */
    private static void registrarAtributosId(final Element elemento) {
        final NamedNodeMap atributos = elemento.getAttributes();
        for (int i = 0; i < atributos.getLength(); i++) {
            final Attr atributo = (Attr) atributos.item(i);
            if (atributo.getNamespaceURI() == null && "Id".equalsIgnoreCase(atributo.getName())) {
                elemento.setIdAttributeNode(atributo, true);
            }
        }
        for (Node filho = elemento.getFirstChild(); filho != null; filho = filho.getNextSibling()) {
            if (filho.getNodeType() == Node.ELEMENT_NODE) {
                registrarAtributosId((Element) filho);
            }
        }
    }

    /**
     * Chave publica do certificado X509 do KeyInfo da assinatura
     */
    private static final class CertificadoKeySelector extends KeySelector {

        @Override
        public KeySelectorResult select(final KeyInfo keyInfo, final Purpose purpose, final AlgorithmMethod method,
                final XMLCryptoContext context) throws KeySelectorException {
            if (keyInfo != null) {
                for (final XMLStructure info : keyInfo.getContent()) {
                    if (!(info instanceof X509Data)) {
                        continue;
                    }
                    for (final Object dado : ((X509Data) info).getContent()) {
                        if (dado instanceof X509Certificate) {
                            final PublicKey chave = ((X509Certificate) dado).getPublicKey();
                            return () -> chave;
                        }
                    }
                }
            }
            throw new KeySelectorException("Assinatura sem certificado X509 no KeyInfo");
        }

    }

}
