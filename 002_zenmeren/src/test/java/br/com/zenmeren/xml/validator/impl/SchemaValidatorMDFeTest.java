package br.com.zenmeren.xml.validator.impl;

import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.xml.validator.exceptions.SchemaInvalidException;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import static org.junit.Assert.assertThrows;

/**
 * Schema do MDF-e 3.00 (com seg e infRespTec) pelo SchemaValidator. A ds:Signature e so estrutural: o SchemaValidator
 * nao confere a assinatura.
 */
public class SchemaValidatorMDFeTest {

    private static final String ASSINATURA = "<Signature xmlns=\"http://www.w3.org/2000/09/xmldsig#\"><SignedInfo>"
            + "<CanonicalizationMethod Algorithm=\"http://www.w3.org/TR/2001/REC-xml-c14n-20010315\"/>"
            + "<SignatureMethod Algorithm=\"http://www.w3.org/2000/09/xmldsig#rsa-sha1\"/>"
            + "<Reference URI=\"#MDFe35240311222333000181580010000000451102030407\"><Transforms>"
            + "<Transform Algorithm=\"http://www.w3.org/2000/09/xmldsig#enveloped-signature\"/>"
            + "<Transform Algorithm=\"http://www.w3.org/TR/2001/REC-xml-c14n-20010315\"/></Transforms>"
            + "<DigestMethod Algorithm=\"http://www.w3.org/2000/09/xmldsig#sha1\"/>"
            + "<DigestValue>2jmj7l5rSw0yVb/vlWAYkK/YBwk=</DigestValue></Reference></SignedInfo>"
            + "<SignatureValue>AAECAwQFBgcICQ==</SignatureValue><KeyInfo><X509Data><X509Certificate>MIIBAA==</X509Certificate>"
            + "</X509Data></KeyInfo></Signature>";

    @Test
    public void schemaMDFe() throws Exception {
        final String xml;
        try (InputStream in = getClass().getResourceAsStream("/mdfe/mdfe-exemplo-v3.00.xml")) {
            xml = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceFirst("</infMDFeSupl>", "</infMDFeSupl>" + ASSINATURA);
        }
        new SchemaValidator().validate(mdfe(xml));

        assertThrows(SchemaInvalidException.class, () -> new SchemaValidator().validate(
                mdfe(xml.replace("<respSeg>1</respSeg>", "<respSeg>3</respSeg>"))));
    }

    private static IXmlDFe mdfe(String xml) {
        return XmlWrapperFactory.getInstance().getXmlDFe(xml);
    }
}
