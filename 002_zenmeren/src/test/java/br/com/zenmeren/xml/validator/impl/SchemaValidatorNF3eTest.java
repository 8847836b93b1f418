package br.com.zenmeren.xml.validator.impl;

import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.xml.validator.exceptions.SchemaInvalidException;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import static org.junit.Assert.assertThrows;

/**
 * Schema da NF3e 1.00 (PL_NF3E pelo PACOTE_LIBERACAO) pelo SchemaValidator. A ds:Signature e so estrutural: o
 * SchemaValidator nao confere a assinatura.
 */
public class SchemaValidatorNF3eTest {

    private static final String ASSINATURA = "<Signature xmlns=\"http://www.w3.org/2000/09/xmldsig#\"><SignedInfo>"
            + "<CanonicalizationMethod Algorithm=\"http://www.w3.org/TR/2001/REC-xml-c14n-20010315\"/>"
            + "<SignatureMethod Algorithm=\"http://www.w3.org/2000/09/xmldsig#rsa-sha1\"/>"
            + "<Reference URI=\"#NF3e35240444455566000183660010000123451012345674\"><Transforms>"
            + "<Transform Algorithm=\"http://www.w3.org/2000/09/xmldsig#enveloped-signature\"/>"
            + "<Transform Algorithm=\"http://www.w3.org/TR/2001/REC-xml-c14n-20010315\"/></Transforms>"
            + "<DigestMethod Algorithm=\"http://www.w3.org/2000/09/xmldsig#sha1\"/>"
            + "<DigestValue>2jmj7l5rSw0yVb/vlWAYkK/YBwk=</DigestValue></Reference></SignedInfo>"
            + "<SignatureValue>AAECAwQFBgcICQ==</SignatureValue><KeyInfo><X509Data><X509Certificate>MIIBAA==</X509Certificate>"
            + "</X509Data></KeyInfo></Signature>";

    @Test
    public void schemaNF3e() throws Exception {
        final String xml;
        try (InputStream in = getClass().getResourceAsStream("/nf3e/nf3e-exemplo-v1.00.xml")) {
            xml = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceFirst("</infNF3eSupl>", "</infNF3eSupl>" + ASSINATURA);
        }
        new SchemaValidator().validate(nf3e(xml));

        // gFat sem o codigo de barras (obrigatorio)
        assertThrows(SchemaInvalidException.class, () -> new SchemaValidator().validate(
                nf3e(xml.replaceFirst("<codBarras>[0-9]+</codBarras>", ""))));
    }

    private static IXmlDFe nf3e(String xml) {
        return XmlWrapperFactory.getInstance().getXmlDFe(xml);
    }
}
