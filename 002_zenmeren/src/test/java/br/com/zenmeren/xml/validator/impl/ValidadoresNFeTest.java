/*
 * Signs the NF-e 4.00 fixture once with a key from a test PKCS12 store, then runs the schema,
 * signature and DigestValue validators on it and on tampered copies. assinar fills the static
 * signer and nfeAssinada before any test runs, and every test reads those shared values. nfe and
 * nfeProc wrap strings through XmlWrapperFactory, and protNFe builds the authorization protocol
 * used by the processed-document checks.
 */
package br.com.zenmeren.xml.validator.impl;

import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsSitDFe;
import br.com.zenmeren.xml.sign.IKeyStoreData;
import br.com.zenmeren.xml.sign.internal.SignatureImpl;
import br.com.zenmeren.xml.sign.internal.XmlSignerImpl;
import br.com.zenmeren.xml.validator.dto.DigestValueDTO;
import br.com.zenmeren.xml.validator.exceptions.DigestValueAssinaturaDivergeCalculadoException;
import br.com.zenmeren.xml.validator.exceptions.DigestValueProtDivergeAssinaturaException;
import br.com.zenmeren.xml.validator.exceptions.SchemaInvalidException;
import br.com.zenmeren.xml.validator.exceptions.SignatureInvalidException;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import org.junit.BeforeClass;
import org.junit.Test;

import static br.com.zenmeren.Recursos.ler;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

/**
 * Validadores de schema, assinatura e DigestValue sobre a NF-e 4.00 de exemplo, assinada com o SignatureImpl e a chave
 * do PKCS12 de teste.
 */
public class ValidadoresNFeTest {

    /**
     * The same key goes into both the consultation response and the protocol built here, so the
     * two carry the same chNFe.
     */
    private static final String CHAVE = "35240111222333000181550010000001231123456780";
    /**
     * The same password opens the PKCS12 file and protects the exemplo entry.
     */
    private static final char[] SENHA = "zenmeren".toCharArray();

    private static XmlSignerImpl signer;
    /**
     * Set once in assinar; tests only read it and build each tampered copy as a new String.
     */
    private static String nfeAssinada;

    @BeforeClass
    public static void assinar() throws Exception {
        // The key provider is chavePkcs12; the third argument is a function that returns a
        // supplier yielding null.
        signer = new XmlSignerImpl(new SignatureImpl(), ValidadoresNFeTest::chavePkcs12, documento -> () -> null);
        nfeAssinada = signer.sign(nfe(ler("/nfe/nfe-exemplo-v4.00.xml"))).getXmlText();
    }

    @Test
    public void schemaNFe400() throws Exception {
        new SchemaValidator().validate(nfe(nfeAssinada));

        // tpNF 7 is expected to break the schema, while the signed original passes.
        assertThrows(SchemaInvalidException.class,
                () -> new SchemaValidator().validate(nfe(nfeAssinada.replace("<tpNF>1</tpNF>", "<tpNF>7</tpNF>"))));
    }

    @Test
    public void assinaturaEDigestValue() throws Exception {
        final IXmlDFe nfe = nfe(nfeAssinada);
        new SignatureValidator(signer).validate(nfe);
        new DigestValueAssinaturaValidator().validate(nfe);

        // Changing vNF after signing must still parse (getValorTotal reads 10.0) yet fail both the
        // signature check and the recalculated DigestValue check.
        final IXmlDFe alterada = nfe(nfeAssinada.replace("<vNF>100.00</vNF>", "<vNF>10.00</vNF>"));
        assertEquals(10.0, alterada.getValorTotal(), 0.001);
        assertThrows(SignatureInvalidException.class, () -> new SignatureValidator(signer).validate(alterada));
        assertThrows(DigestValueAssinaturaDivergeCalculadoException.class,
                () -> new DigestValueAssinaturaValidator().validate(alterada));
    }

    @Test
    public void assinaturaEventoCancelamento() throws Exception {
        // (?s) lets . cross line breaks, and the greedy pattern keeps everything from the first
        // '<evento ' to the last '</evento>', dropping the rest of procEvento.
        final String evento = ler("/nfe/procEventoNFe-cancelamento-v1.00.xml").replaceFirst("(?s).*(<evento .*</evento>).*", "$1");
        // The bare event is wrapped in an envEvento batch with idLote 1, so the signer works on an
        // event request.
        final IXmlEventoDFe assinado = signer.sign(XmlWrapperFactory.getInstance().getXmlEventoDFe(
                "<envEvento xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"1.00\"><idLote>1</idLote>" + evento + "</envEvento>"));
        new SignatureValidator(signer).validate(assinado);
        new DigestValueAssinaturaValidator().validate(assinado);
    }

    @Test
    public void digestValueProcNFe() throws Exception {
        // The DigestValue of the signed NF-e is copied into the protocol, so protocol and
        // signature agree on the passing path.
        final String digVal = nfe(nfeAssinada).getDigestValueSignature();
        final IXmlRetConsSitDFe retConsSit = XmlWrapperFactory.getInstance().getXmlRetConsSitDFe(
                "<retConsSitNFe xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"4.00\"><tpAmb>2</tpAmb>"
                        + "<verAplic>SP_NFE_PL009_V4</verAplic><cStat>100</cStat><xMotivo>Autorizado o uso da NF-e</xMotivo>"
                        + "<cUF>35</cUF><dhRecbto>2024-01-15T10:31:02-03:00</dhRecbto><chNFe>" + CHAVE + "</chNFe>"
                        + protNFe(digVal) + "</retConsSitNFe>");
        final DigestValueProcDFeValidator validator = new DigestValueProcDFeValidator(new DigestValueAssinaturaValidator());

        validator.validate(new DigestValueDTO(nfeProc(digVal), retConsSit));

        // Only the nfeProc protocol gets a different digVal, while the signature inside it is
        // unchanged, so the protocol-versus-signature mismatch exception is expected.
        assertThrows(DigestValueProtDivergeAssinaturaException.class,
                () -> validator.validate(new DigestValueDTO(nfeProc("2jmj7l5rSw0yVb/vlWAYkK/YBwk="), retConsSit)));
    }

    private static IXmlDFe nfe(String xml) {
        return XmlWrapperFactory.getInstance().getXmlDFe(xml);
    }

    private static IXmlProcDFe nfeProc(String digVal) {
        // The XML declaration is stripped before nesting, because a declaration may only open a
        // document and cannot appear inside nfeProc.
        return XmlWrapperFactory.getInstance().getXmlProcDFe("<nfeProc xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"4.00\">"
                + nfeAssinada.replaceFirst("^<\\?xml[^>]*>", "") + protNFe(digVal) + "</nfeProc>");
    }

    private static String protNFe(String digVal) {
        // Built with the fixed CHAVE, cStat 100 and the given digVal; only digVal varies between
        // callers.
        return "<protNFe versao=\"4.00\"><infProt><tpAmb>2</tpAmb><verAplic>SP_NFE_PL009_V4</verAplic><chNFe>" + CHAVE
                + "</chNFe><dhRecbto>2024-01-15T10:31:02-03:00</dhRecbto><nProt>135240000012345</nProt><digVal>" + digVal
                + "</digVal><cStat>100</cStat><xMotivo>Autorizado o uso da NF-e</xMotivo></infProt></protNFe>";
    }

    /**
     * Chave e certificado do contribuinte num PKCS12 de teste (keytool -genkeypair -storetype PKCS12)
     */
    private static KeyStore.PrivateKeyEntry chavePkcs12(IKeyStoreData dados) throws GeneralSecurityException, IOException {
        final KeyStore keyStore = KeyStore.getInstance("PKCS12");
        // Loads the store from the classpath each time a key is requested; try-with-resources
        // closes the stream.
        try (InputStream in = ValidadoresNFeTest.class.getResourceAsStream("/certificado/certificado-exemplo.p12")) {
            keyStore.load(in, SENHA);
        }
        // The cast throws ClassCastException if the exemplo alias holds something other than a
        // private key entry.
        return (KeyStore.PrivateKeyEntry) keyStore.getEntry("exemplo", new KeyStore.PasswordProtection(SENHA));
    }
}
