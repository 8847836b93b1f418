/*
 * Checks that XmlWrapperFactory also recognizes NFS-e input outside ABRASF 2.03: ABRASF 2.04,
 * GINFES 3.00 and a plain-text RPS file. It also checks that a separate factory parses the São
 * Paulo city query response. The three factory tests go through lerNFSe, which only checks for an
 * IXmlNFSe of model NFSE, so each test asserts its own VERSAO_ME. Each access key here has 36
 * digits: the 14-digit provider document starts at the eighth digit, and a zero-padded 15-digit
 * number fills the end. Which number fills that tail differs by layout.
 */
package br.com.zenmeren.model.xml.wrapper.nfse;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperConsPrefeituraSaoPauloNFSeFactory;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.consultaPrefeitura.IXmlRetConsPrefeituraSaoPaulo;
import br.com.zenmeren.model.xml.wrapper.nfse.consultaPrefeitura.DocPrefeituraSaoPaulo;
import br.com.zenmeren.model.xml.wrapper.nfse.consultaPrefeitura.IConsultaPrefeituraSaoPaulo;

import java.io.IOException;

import org.junit.Test;

import static br.com.zenmeren.Recursos.ler;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class XmlNFSeWrapperFactoryTest {

    /**
     * Asserts the NFSE model instead of a version, leaving version detection to each test.
     */
    private static IXmlNFSe lerNFSe(String recurso) throws IOException {
        IXmlDFe dfe = XmlWrapperFactory.getInstance().getXmlDFe(ler(recurso));
        assertTrue(dfe instanceof IXmlNFSe);
        assertEquals(MODELO_ME.NFSE, dfe.getModeloType());
        return (IXmlNFSe) dfe;
    }

    @Test
    public void leCompNfseAbrasf204() throws IOException {
        IXmlNFSe nfse = lerNFSe("/nfse/nfse-abrasf-v2.04.xml");

        assertEquals(VERSAO_ME.ABRASF_NFSE_2_04, nfse.getVersaoType());
        assertEquals(Long.valueOf(202400000000123L), nfse.getNumero());
        assertEquals("A1B2C3D4E", nfse.getCodigoVerificacao());
        // The key is a 7-digit prefix, then the provider CNPJ 22333444000181, then the NFS-e
        // number 202400000000123.
        assertEquals("310620022333444000181202400000000123", nfse.getChaveAcessoType().getNoMask());
        assertEquals("22333444000181", nfse.getDocumentoEmitenteType().getNoMask());
        assertEquals("CONSULTORIA EXEMPLO LTDA", nfse.getRazaoSocialEmitente());
        assertEquals("0123456001", nfse.getInscricaoMunicipalPrestador());
        assertEquals("33444555000181", nfse.getDocumentoDestinatarioType().getNoMask());
        assertEquals("INDUSTRIA CLIENTE S.A.", nfse.getRazaoSocialDestinatario());
        assertEquals(Long.valueOf(45L), nfse.getNumeroRps());
        assertEquals(1500.0, nfse.getValorServicos(), 0.001);
        // ISS of 75.0 is 5% of 1500.0.
        assertEquals(75.0, nfse.getValorIss(), 0.001);
        assertEquals(1407.75, nfse.getValorLiquidoNfse(), 0.001);
    }

    /**
     * No GINFES 3 a chave da NFS-e leva o numero do RPS (o mesmo do lote enviado), nao o numero da NFS-e.
     */
    @Test
    public void leConsultarNfseRespostaGinfes300() throws IOException {
        IXmlNFSe nfse = lerNFSe("/nfse/nfse-ginfes-v3.00.xml");

        assertEquals(VERSAO_ME.GINFES_NFSE_3_00, nfse.getVersaoType());
        assertEquals(Long.valueOf(57L), nfse.getNumero());
        assertEquals("K7PQ2M4XA", nfse.getCodigoVerificacao());
        assertEquals(Long.valueOf(312L), nfse.getNumeroRps());
        // Traced: the key ends in 000000000000312, matching getNumeroRps() of 312, while
        // getNumero() is 57.
        assertEquals("351880007123456000198000000000000312", nfse.getChaveAcessoType().getNoMask());
        assertEquals("07123456000198", nfse.getDocumentoEmitenteType().getNoMask());
        assertEquals("MANUTENCAO INDUSTRIAL GUARULHOS LTDA", nfse.getRazaoSocialEmitente());
        assertEquals("4471823", nfse.getInscricaoMunicipalPrestador());
        assertEquals("04851237000137", nfse.getDocumentoDestinatarioType().getNoMask());
        assertEquals(2400.0, nfse.getValorServicos(), 0.001);
        assertEquals(72.0, nfse.getValorIssRetido(), 0.001);
        // The net value is the services less the withheld ISS, 2400.0 - 72.0 = 2328.0, where 72.0
        // is 3% of the services.
        assertEquals(2328.0, nfse.getValorLiquidoNfse(), 0.001);
    }

    @Test
    public void leRpsTxtAbrasf500() throws IOException {
        // A plain-text resource goes through the same getXmlDFe entry point as the XML fixtures
        // and still comes back as an IXmlNFSe.
        IXmlNFSe nfse = lerNFSe("/nfse/nfse-txtabrasf-v5.00.txt");

        assertEquals(VERSAO_ME.BENEFIX_NFSE_5_00, nfse.getVersaoType());
        // Only this layout asserts a batch id; the key tail 000000000000789 carries the RPS
        // number, as in GINFES.
        assertEquals("Lote20240611", nfse.getIdLote());
        assertEquals(Long.valueOf(789L), nfse.getNumeroRps());
        assertEquals("NF", nfse.getSerieRps());
        assertEquals("230440009345612000190000000000000789", nfse.getChaveAcessoType().getNoMask());
        assertEquals("09345612000190", nfse.getDocumentoEmitenteType().getNoMask());
        assertEquals("TECNOLOGIA CEARA SERVICOS LTDA", nfse.getRazaoSocialEmitente());
        assertEquals("06172839000193", nfse.getDocumentoDestinatarioType().getNoMask());
        assertEquals("SUPERMERCADOS BEIRA MAR LTDA", nfse.getRazaoSocialDestinatario());
        // The operation nature is kept as the full text, with its code prefix and accents, not
        // reduced to a code.
        assertEquals("1-Tributação no município", nfse.getNaturezaOperacao());
        assertEquals(3200.0, nfse.getValorServicos(), 0.001);
        // ISS of 160.0 is 5% of 3200.0.
        assertEquals(160.0, nfse.getValorIss(), 0.001);
        assertEquals(3003.20, nfse.getValorLiquidoNfse(), 0.001);
    }

    @Test
    public void leRetornoConsultaPrefeituraSaoPaulo() throws IOException {
        // The São Paulo query response has its own factory and yields a list of documents rather
        // than a single IXmlNFSe.
        IXmlRetConsPrefeituraSaoPaulo retorno = XmlWrapperConsPrefeituraSaoPauloNFSeFactory.getInstance()
                .getXmlRetConsPrefeituraSaoPaulo(ler("/nfse/retorno-consulta-sao-paulo-v1.xml"));

        // The response must be successful and hold exactly one document before index 0 is read.
        assertTrue(retorno.sucesso());
        assertEquals(1, retorno.getNumeroDeDocumentosRetornados());
        IConsultaPrefeituraSaoPaulo nfse = retorno.getXmlDocs().get(0);
        assertEquals(DocPrefeituraSaoPaulo.STATUS_NORMAL, nfse.getStatus());
        assertEquals(Long.valueOf(4817L), nfse.getNumero());
        assertEquals("UJ3BKG9P", nfse.getCodigoVerificacao());
        // The key ends in 000000000004817, the NFS-e number 4817, with the provider CNPJ
        // 11345678000122 after the first seven digits.
        assertEquals("355030811345678000122000000000004817", nfse.getChaveAcessoType().getNoMask());
        assertEquals("11345678000122", nfse.getDocumentoEmitenteType().getNoMask());
        assertEquals("PAULISTA SISTEMAS E SERVICOS LTDA", nfse.getRazaoSocialEmitente());
        assertEquals("39616924", nfse.getInscricaoMunicipalPrestador());
        assertEquals(850.0, nfse.getValorServicos(), 0.001);
        assertEquals(42.5, nfse.getValorIss(), 0.001);
    }
}
