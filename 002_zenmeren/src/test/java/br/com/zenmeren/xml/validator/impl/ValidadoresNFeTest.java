package br.com.zenmeren.xml.validator.impl;

import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsSitDFe;
import br.com.zenmeren.util.AssinaturaXML;
import br.com.zenmeren.util.xml.DOMUtil;
import br.com.zenmeren.xml.sign.ISignature;
import br.com.zenmeren.xml.sign.internal.XmlSignerImpl;
import br.com.zenmeren.xml.sign.support.SignException;
import br.com.zenmeren.xml.validator.dto.DigestValueDTO;
import br.com.zenmeren.xml.validator.exceptions.DigestValueAssinaturaDivergeCalculadoException;
import br.com.zenmeren.xml.validator.exceptions.DigestValueProtDivergeAssinaturaException;
import br.com.zenmeren.xml.validator.exceptions.SchemaInvalidException;
import br.com.zenmeren.xml.validator.exceptions.SignatureInvalidException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Collections;
import java.util.List;

import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

/**
 * Validadores de schema, assinatura e DigestValue sobre a NF-e 4.00 de exemplo, assinada aqui com uma chave RSA e um
 * certificado autoassinado descartaveis.
 */
public class ValidadoresNFeTest {

    private static final String CHAVE = "35240111222333000181550010000001231123456780";

    private static XmlSignerImpl signer;
    private static String nfeAssinada;

    @BeforeClass
    public static void assinar() throws Exception {
        final KeyStore.PrivateKeyEntry chave = gerarChave();
        signer = new XmlSignerImpl(new AssinaturaDSig(), dados -> chave, documento -> () -> null);
        try (InputStream in = ValidadoresNFeTest.class.getResourceAsStream("/nfe/nfe-exemplo-v4.00.xml")) {
            final IXmlDFe nfe = nfe(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            nfeAssinada = signer.sign(nfe).getXmlText();
        }
    }

    @Test
    public void schemaNFe400() throws Exception {
        new SchemaValidator().validate(nfe(nfeAssinada));

        assertThrows(SchemaInvalidException.class,
                () -> new SchemaValidator().validate(nfe(nfeAssinada.replace("<tpNF>1</tpNF>", "<tpNF>7</tpNF>"))));
    }

    @Test
    public void assinaturaEDigestValue() throws Exception {
        final IXmlDFe nfe = nfe(nfeAssinada);
        new SignatureValidator(signer).validate(nfe);
        new DigestValueAssinaturaValidator().validate(nfe);

        final IXmlDFe alterada = nfe(nfeAssinada.replace("<vNF>100.00</vNF>", "<vNF>10.00</vNF>"));
        assertEquals(10.0, alterada.getValorTotal(), 0.001);
        assertThrows(SignatureInvalidException.class, () -> new SignatureValidator(signer).validate(alterada));
        assertThrows(DigestValueAssinaturaDivergeCalculadoException.class,
                () -> new DigestValueAssinaturaValidator().validate(alterada));
    }

    @Test
    public void digestValueProcNFe() throws Exception {
        final String digVal = nfe(nfeAssinada).getDigestValueSignature();
        final IXmlRetConsSitDFe retConsSit = XmlWrapperFactory.getInstance().getXmlRetConsSitDFe(
                "<retConsSitNFe xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"4.00\"><tpAmb>2</tpAmb>"
                        + "<verAplic>SP_NFE_PL009_V4</verAplic><cStat>100</cStat><xMotivo>Autorizado o uso da NF-e</xMotivo>"
                        + "<cUF>35</cUF><dhRecbto>2024-01-15T10:31:02-03:00</dhRecbto><chNFe>" + CHAVE + "</chNFe>"
                        + protNFe(digVal) + "</retConsSitNFe>");
        final DigestValueProcDFeValidator validator = new DigestValueProcDFeValidator(new DigestValueAssinaturaValidator());

        validator.validate(new DigestValueDTO(nfeProc(digVal), retConsSit));

        assertThrows(DigestValueProtDivergeAssinaturaException.class,
                () -> validator.validate(new DigestValueDTO(nfeProc("2jmj7l5rSw0yVb/vlWAYkK/YBwk="), retConsSit)));
    }

    private static IXmlDFe nfe(String xml) {
        return XmlWrapperFactory.getInstance().getXmlDFe(xml);
    }

    private static IXmlProcDFe nfeProc(String digVal) {
        return XmlWrapperFactory.getInstance().getXmlProcDFe("<nfeProc xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"4.00\">"
                + nfeAssinada.replaceFirst("^<\\?xml[^>]*>", "") + protNFe(digVal) + "</nfeProc>");
    }

    private static String protNFe(String digVal) {
        return "<protNFe versao=\"4.00\"><infProt><tpAmb>2</tpAmb><verAplic>SP_NFE_PL009_V4</verAplic><chNFe>" + CHAVE
                + "</chNFe><dhRecbto>2024-01-15T10:31:02-03:00</dhRecbto><nProt>135240000012345</nProt><digVal>" + digVal
                + "</digVal><cStat>100</cStat><xMotivo>Autorizado o uso da NF-e</xMotivo></infProt></protNFe>";
    }

    /**
     * Chave RSA e certificado X509 autoassinado: o JDK nao tem API publica para emitir certificados, entao o DER do
     * certificado e montado aqui e lido pela CertificateFactory
     */
    private static KeyStore.PrivateKeyEntry gerarChave() throws Exception {
        final KeyPairGenerator gerador = KeyPairGenerator.getInstance("RSA");
        gerador.initialize(2048);
        final KeyPair par = gerador.generateKeyPair();
        // sha256WithRSAEncryption (1.2.840.113549.1.1.11)
        final byte[] algoritmo = der(0x30, der(0x06, new byte[] {0x2A, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xF7, 0x0D, 1, 1, 11}),
                new byte[] {5, 0});
        final byte[] nome = der(0x30, der(0x31, der(0x30, der(0x06, new byte[] {0x55, 4, 3}),
                der(0x0C, "EMPRESA EXEMPLO LTDA:11222333000181".getBytes(StandardCharsets.UTF_8)))));
        final byte[] validade = der(0x30, der(0x17, "240101000000Z".getBytes(StandardCharsets.US_ASCII)),
                der(0x17, "341231235959Z".getBytes(StandardCharsets.US_ASCII)));
        final byte[] tbs = der(0x30, der(0xA0, der(0x02, new byte[] {2})), der(0x02, new byte[] {1}), algoritmo, nome, validade,
                nome, par.getPublic().getEncoded());
        final Signature assinatura = Signature.getInstance("SHA256withRSA");
        assinatura.initSign(par.getPrivate());
        assinatura.update(tbs);
        final byte[] certificado = der(0x30, tbs, algoritmo, der(0x03, new byte[] {0}, assinatura.sign()));
        return new KeyStore.PrivateKeyEntry(par.getPrivate(), new Certificate[] {
            CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(certificado))});
    }

    private static byte[] der(int tag, byte[]... partes) throws IOException {
        final ByteArrayOutputStream conteudo = new ByteArrayOutputStream();
        for (byte[] parte : partes) {
            conteudo.write(parte);
        }
        final int tamanho = conteudo.size();
        final ByteArrayOutputStream tlv = new ByteArrayOutputStream();
        tlv.write(tag);
        if (tamanho > 0xFF) {
            tlv.write(0x82);
            tlv.write(tamanho >> 8);
        } else if (tamanho > 0x7F) {
            tlv.write(0x81);
        }
        tlv.write(tamanho & 0xFF);
        conteudo.writeTo(tlv);
        return tlv.toByteArray();
    }

    /**
     * Assinatura enveloped do leiaute (C14N, RSA-SHA1, digest SHA-1, certificado no KeyInfo) com javax.xml.crypto.dsig;
     * a verificacao e a do AssinaturaXML
     */
    private static final class AssinaturaDSig implements ISignature {

        @Override
        public void removeSignature(Document document) {
            final NodeList assinaturas = document.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature");
            for (int i = assinaturas.getLength() - 1; i >= 0; i--) {
                assinaturas.item(i).getParentNode().removeChild(assinaturas.item(i));
            }
        }

        @Override
        public Document sign(KeyStore.PrivateKeyEntry chave, Document document, String tagAssinavel, Boolean assinaturaExterna,
                Boolean assinaturaUnica) throws SignException {
            try {
                final Element elemento = (Element) document.getElementsByTagNameNS("*", tagAssinavel).item(0);
                elemento.setIdAttribute("Id", true);
                final XMLSignatureFactory fabrica = XMLSignatureFactory.getInstance("DOM");
                final List<Transform> transformacoes = List.of(
                        fabrica.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null),
                        fabrica.newTransform(CanonicalizationMethod.INCLUSIVE, (TransformParameterSpec) null));
                final Reference referencia = fabrica.newReference("#" + elemento.getAttribute("Id"),
                        fabrica.newDigestMethod(DigestMethod.SHA1, null), transformacoes, null, null);
                final SignedInfo signedInfo = fabrica.newSignedInfo(
                        fabrica.newCanonicalizationMethod(CanonicalizationMethod.INCLUSIVE, (C14NMethodParameterSpec) null),
                        fabrica.newSignatureMethod(SignatureMethod.RSA_SHA1, null), Collections.singletonList(referencia));
                final KeyInfoFactory keyInfo = fabrica.getKeyInfoFactory();
                final Node pai = assinaturaExterna ? elemento.getParentNode() : elemento;
                fabrica.newXMLSignature(signedInfo, keyInfo.newKeyInfo(Collections.singletonList(
                        keyInfo.newX509Data(Collections.singletonList(chave.getCertificate())))))
                        .sign(new DOMSignContext(chave.getPrivateKey(), pai));
                return document;
            } catch (Exception e) {
                throw new SignException(e.getMessage(), e);
            }
        }

        @Override
        public void signatureIsValid(Document document, String tagAssinavel) throws SignException {
            try {
                if (!AssinaturaXML.isAssinaturaValida(DOMUtil.nodeToString(document, true, false))) {
                    throw new SignException("Assinatura invalida de " + tagAssinavel);
                }
            } catch (SignException e) {
                throw e;
            } catch (Exception e) {
                throw new SignException(e.getMessage(), e);
            }
        }
    }
}
