package br.com.zenmeren.xml.validator.impl;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.xml.validator.exceptions.SchemaInvalidException;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

/**
 * Schema do CT-e 3.00, do CT-e 4.00 e do CT-e OS 4.00 pelo SchemaValidator (ds:Signature so estrutural, como em
 * SchemaValidatorEventoNFeTest).
 */
public class SchemaValidatorCTeTest {

    private static final String ASSINATURA = "<Signature xmlns=\"http://www.w3.org/2000/09/xmldsig#\"><SignedInfo>"
            + "<CanonicalizationMethod Algorithm=\"http://www.w3.org/TR/2001/REC-xml-c14n-20010315\"/>"
            + "<SignatureMethod Algorithm=\"http://www.w3.org/2000/09/xmldsig#rsa-sha1\"/>"
            + "<Reference URI=\"#CTe35240312345678000195570010000045211102938477\"><Transforms>"
            + "<Transform Algorithm=\"http://www.w3.org/2000/09/xmldsig#enveloped-signature\"/>"
            + "<Transform Algorithm=\"http://www.w3.org/TR/2001/REC-xml-c14n-20010315\"/></Transforms>"
            + "<DigestMethod Algorithm=\"http://www.w3.org/2000/09/xmldsig#sha1\"/>"
            + "<DigestValue>2jmj7l5rSw0yVb/vlWAYkK/YBwk=</DigestValue></Reference></SignedInfo>"
            + "<SignatureValue>AAECAwQFBgcICQ==</SignatureValue><KeyInfo><X509Data><X509Certificate>MIIBAA==</X509Certificate>"
            + "</X509Data></KeyInfo></Signature>";

    @Test
    public void schemaCTe400() throws Exception {
        String cte = assinado("/cte/cte-exemplo-v4.00.xml", "</CTe>");
        new SchemaValidator().validate(dfe(cte));
        new SchemaValidator().validate(dfe(assinado("/cteos/cteos-exemplo-v4.00.xml", "</CTeOS>")));

        assertThrows(SchemaInvalidException.class, () -> new SchemaValidator().validate(
                dfe(cte.replace("<UFEnv>SP</UFEnv>", ""))));
    }

    @Test
    public void schemaCTe300() throws Exception {
        String cte = assinado("/cte/cte-exemplo-v3.00.xml", "</CTe>");
        IXmlDFe dfe = dfe(cte);
        assertEquals(VERSAO_ME.CTE_3_00, dfe.getVersaoType());
        new SchemaValidator().validate(dfe);

        assertThrows(SchemaInvalidException.class, () -> new SchemaValidator().validate(
                dfe(cte.replace("<procEmi>0</procEmi>", ""))));
    }

    private String assinado(String recurso, String fim) throws Exception {
        try (InputStream in = getClass().getResourceAsStream(recurso)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).replace(fim, ASSINATURA + fim);
        }
    }

    private static IXmlDFe dfe(String xml) {
        return XmlWrapperFactory.getInstance().getXmlDFe(xml);
    }
}
