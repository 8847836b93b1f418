/*
 * Computes the DigestValue of one element the way an enveloped XML-DSig reference would. The XML
 * is parsed, the first element with the given local name is picked, its direct Signature children
 * are removed, and the result is canonicalized with inclusive C14N, hashed with SHA-1 and
 * Base64-encoded. With an Id attribute, the element goes through the JSR 105 URI dereferencer.
 * Without one, the whole document is serialized and canonicalized as an octet stream. Any failure
 * is logged and yields null.
 */
package br.com.zenmeren.util;

import br.com.zenmeren.util.xml.DOMUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.xml.crypto.AlgorithmMethod;
import javax.xml.crypto.Data;
import javax.xml.crypto.KeySelector;
import javax.xml.crypto.KeySelectorException;
import javax.xml.crypto.KeySelectorResult;
import javax.xml.crypto.OctetStreamData;
import javax.xml.crypto.URIReferenceException;
import javax.xml.crypto.XMLCryptoContext;
import javax.xml.crypto.dom.DOMURIReference;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.TransformException;
import javax.xml.crypto.dsig.TransformService;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.transform.TransformerException;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DigestValue dos documentos fiscais, calculado como na assinatura XML-DSig deles: referencia ao elemento assinado pelo
 * atributo Id, transformacoes enveloped-signature e C14N (inclusiva, sem comentarios) e digest SHA-1 em Base64.
 */
public final class DigestValueUtil {

    private static final Logger LOGGER = Logger.getLogger(DigestValueUtil.class);

    /**
     * Decides which branch is taken and is registered as the ID attribute for dereferencing.
     */
    private static final String ATRIBUTO_ID = "Id";

    private DigestValueUtil() {
    }

    /**
     * DigestValue (Base64) do primeiro elemento tagAssinavel do XML, ou null se o elemento nao existir ou o XML for
     * invalido
     */
    public static String calcularDigestBase64String(final String xml, final String tagAssinavel) {
        // A null or blank XML or tag name returns null before any parsing.
        if (StringUtils.isAnyBlank(xml, tagAssinavel)) {
            return null;
        }
        try {
            final Document document = DOMUtil.parse(xml);
            // The "*" namespace wildcard matches the tag by local name alone, whatever its prefix
            // or namespace.
            final NodeList elementos = document.getElementsByTagNameNS("*", tagAssinavel);
            if (elementos.getLength() == 0) {
                LOGGER.warn("Tag assinável " + tagAssinavel + " não encontrada no XML");
                return null;
            }
            // Only the first match is digested, even if the tag occurs again later.
            final Element elemento = (Element) elementos.item(0);
            if (elemento.hasAttribute(ATRIBUTO_ID)) {
                // This mutates the freshly parsed document, which is owned by this call alone.
                removerAssinaturaEnveloped(elemento);
                return Base64.encodeBytes(DigestUtils.sha1(canonicalizar(elemento)));
            }
            // sem Id, a referencia (URI "") e ao documento todo
            removerAssinaturaEnveloped(document.getDocumentElement());
            return Base64.encodeBytes(DigestUtils.sha1(canonicalizar(document)));
        } catch (final Exception e) {
            // Every exception, from a parse error to a missing C14N provider, becomes a null
            // result.
            LOGGER.warn("Falha ao calcular o DigestValue de " + tagAssinavel + ": " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Transformacao enveloped-signature: a Signature dentro do elemento referenciado nao entra no digest
     */
    private static void removerAssinaturaEnveloped(final Element referenciado) {
        Node filho = referenciado.getFirstChild();
        while (filho != null) {
            // The next sibling is captured before any removal, because a removed node no longer
            // links to its siblings and the loop would stop early.
            final Node proximo = filho.getNextSibling();
            // Only direct children in the XML-DSig namespace named Signature are dropped; a
            // Signature nested deeper stays in the digest.
            if (filho.getNodeType() == Node.ELEMENT_NODE && XMLSignature.XMLNS.equals(filho.getNamespaceURI())
                    && "Signature".equals(filho.getLocalName())) {
                referenciado.removeChild(filho);
            }
            filho = proximo;
        }
    }

    /**
     * C14N do elemento referenciado pelo Id ("#Id"), com as declaracoes de namespace herdadas dos ancestrais
     */
    private static byte[] canonicalizar(final Element elemento)
            throws GeneralSecurityException, TransformException, URIReferenceException, IOException {
        final DOMValidateContext contexto = new DOMValidateContext(new SemChaveKeySelector(), elemento.getOwnerDocument());
        // Registering Id as an ID attribute lets the dereferencer resolve the "#value" fragment.
        // The parsed document has no declared ID attributes of its own.
        contexto.setIdAttributeNS(elemento, null, ATRIBUTO_ID);
        final Attr id = elemento.getAttributeNode(ATRIBUTO_ID);
        // The anonymous reference stands in for a Reference element with URI "#Id" taken from the
        // signed element.
        final Data dados = XMLSignatureFactory.getInstance("DOM").getURIDereferencer().dereference(new DOMURIReference() {
            @Override
            public Node getHere() {
                return id;
            }

            @Override
            public String getURI() {
                // For example, Id="NFe123" yields the fragment "#NFe123".
                return "#" + id.getValue();
            }

            @Override
            public String getType() {
                return null;
            }
        }, contexto);
        return canonicalizar(dados, contexto);
    }

    /**
     * C14N do documento todo (referencia URI "")
     */
    private static byte[] canonicalizar(final Document document)
            throws GeneralSecurityException, TransformException, TransformerException, IOException {
        // Serialized with the XML declaration and without indentation, so the whitespace between
        // tags is kept as it is in the document.
        final String xml = DOMUtil.nodeToString(document, false, false);
        // The bytes are UTF-8, matching the encoding that the serializer declares.
        final Data dados = new OctetStreamData(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        return canonicalizar(dados, new DOMValidateContext(new SemChaveKeySelector(), document));
    }

    private static byte[] canonicalizar(final Data dados, final DOMValidateContext contexto)
            throws GeneralSecurityException, TransformException, IOException {
        // Inclusive C14N without comments carries ancestor namespace declarations onto the
        // referenced subtree.
        final TransformService c14n = TransformService.getInstance(CanonicalizationMethod.INCLUSIVE, "DOM");
        // Canonicalization takes no parameters, so it is initialized with null.
        c14n.init(null);
        // The cast assumes that, with no output stream given, the transform returns its result as
        // octet data.
        final OctetStreamData canonico = (OctetStreamData) c14n.transform(dados, contexto);
        try (InputStream in = canonico.getOctetStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * O contexto exige um KeySelector, mas o calculo do digest nao usa chave
     */
    private static final class SemChaveKeySelector extends KeySelector {

        @Override
        public KeySelectorResult select(final KeyInfo keyInfo, final Purpose purpose, final AlgorithmMethod method,
                final XMLCryptoContext context) throws KeySelectorException {
            // Any attempt to obtain a key fails here, because only dereferencing and transforms
            // run in this context.
            throw new KeySelectorException("Sem chave: apenas cálculo de digest");
        }

    }

}
