/*
 * Validates a cancellation procEventoNFe against its schema after splicing in a structural
 * ds:Signature, then checks that a changed justification text is rejected. assinatura builds that
 * fixed signature block and is shared, package-private, with the CT-e and MDF-e schema tests.
 */
package br.com.zenmeren.xml.validator.impl;

import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcEventoDFe;
import br.com.zenmeren.xml.validator.exceptions.SchemaInvalidException;

import org.junit.Test;

import static br.com.zenmeren.Recursos.ler;
import static org.junit.Assert.assertThrows;

/**
 * Schema do procEventoNFe 1.00 (cancelamento) pelo SchemaValidator. A ds:Signature do evento e so estrutural: o
 * SchemaValidator nao confere a assinatura (ver ValidadoresNFeTest para uma assinatura de verdade).
 */
public class SchemaValidatorEventoNFeTest {

    @Test
    public void schemaProcEventoCancelamento() throws Exception {
        // replaceFirst places the signature right after the first </infEvento>, as its sibling
        // inside the event.
        final String xml = ler("/nfe/procEventoNFe-cancelamento-v1.00.xml").replaceFirst("</infEvento>",
                "</infEvento>" + assinatura("ID1101113524011122233300018155001000000123112345678001"));
        new SchemaValidator().validate(procEvento(xml));

        // Swapping in the shorter justification DESISTENCIA is expected to break the schema, while
        // everything else stays as in the passing case.
        assertThrows(SchemaInvalidException.class, () -> new SchemaValidator().validate(
                procEvento(xml.replace("PEDIDO CANCELADO PELO CLIENTE ANTES DA ENTREGA", "DESISTENCIA"))));
    }

    /**
     * ds:Signature so estrutural do elemento de Id id, para os testes de schema deste pacote
     */
    static String assinatura(String id) {
        // Only the Reference URI varies, as '#' plus id; the digest, signature value and
        // certificate are fixed strings, which pass because the SchemaValidator checks structure
        // and not the cryptography.
        return "<Signature xmlns=\"http://www.w3.org/2000/09/xmldsig#\"><SignedInfo>"
                + "<CanonicalizationMethod Algorithm=\"http://www.w3.org/TR/2001/REC-xml-c14n-20010315\"/>"
                + "<SignatureMethod Algorithm=\"http://www.w3.org/2000/09/xmldsig#rsa-sha1\"/>"
                + "<Reference URI=\"#" + id + "\"><Transforms>"
                + "<Transform Algorithm=\"http://www.w3.org/2000/09/xmldsig#enveloped-signature\"/>"
                + "<Transform Algorithm=\"http://www.w3.org/TR/2001/REC-xml-c14n-20010315\"/></Transforms>"
                + "<DigestMethod Algorithm=\"http://www.w3.org/2000/09/xmldsig#sha1\"/>"
                + "<DigestValue>2jmj7l5rSw0yVb/vlWAYkK/YBwk=</DigestValue></Reference></SignedInfo>"
                + "<SignatureValue>AAECAwQFBgcICQ==</SignatureValue><KeyInfo><X509Data><X509Certificate>MIIBAA==</X509Certificate>"
                + "</X509Data></KeyInfo></Signature>";
    }

    private static IXmlProcEventoDFe procEvento(String xml) {
        return XmlWrapperFactory.getInstance().getXmlProcEventoDFe(xml);
    }
}
