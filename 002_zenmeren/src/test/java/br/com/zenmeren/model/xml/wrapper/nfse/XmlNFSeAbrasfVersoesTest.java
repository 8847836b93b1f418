/*
 * Reads one NFS-e fixture for each ABRASF layout, 1.00 through 2.03, through the shared
 * XmlWrapperFactory. Each test checks that the fixture maps to the matching VERSAO_ME and exposes
 * the expected number, RPS, parties and amounts. Every test goes through lerNFSe, which fails
 * unless the factory returns an IXmlNFSe of exactly the expected version, and then through
 * assertPartes for the fields all five layouts share. Each access key asserted here has 36 digits:
 * a 7-digit prefix, the 14-digit provider CNPJ, and the NFS-e number zero-padded to 15 digits.
 */
package br.com.zenmeren.model.xml.wrapper.nfse;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;

import java.io.IOException;

import org.junit.Test;

import static br.com.zenmeren.Recursos.ler;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * NFS-e ABRASF 1.00 a 2.03 pela XmlWrapperFactory, cada versao com uma raiz que o seu wrapper le.
 */
public class XmlNFSeAbrasfVersoesTest {

    /**
     * Fails before any cast if the factory picks another wrapper or another version, so a wrong
     * detection shows up as an assertion error rather than a ClassCastException.
     */
    private static IXmlNFSe lerNFSe(String recurso, VERSAO_ME versao) throws IOException {
        IXmlDFe dfe = XmlWrapperFactory.getInstance().getXmlDFe(ler(recurso));
        assertTrue(dfe instanceof IXmlNFSe);
        assertEquals(versao, dfe.getVersaoType());
        return (IXmlNFSe) dfe;
    }

    /**
     * Compares the access key and both party documents without their masks, plus the provider's
     * municipal registration and the taker's name, so callers pass the key and documents as digits
     * only.
     */
    private static void assertPartes(IXmlNFSe nfse, String chave, String prestador, String imPrestador, String tomador,
                                     String razaoTomador) {
        assertEquals(chave, nfse.getChaveAcessoType().getNoMask());
        assertEquals(prestador, nfse.getDocumentoEmitenteType().getNoMask());
        assertEquals(imPrestador, nfse.getInscricaoMunicipalPrestador());
        assertEquals(tomador, nfse.getDocumentoDestinatarioType().getNoMask());
        assertEquals(razaoTomador, nfse.getRazaoSocialDestinatario());
    }

    /** Sem atributo versao no 1.00: a fabrica tenta os wrappers na ordem das versoes e o 1.00 le o lote */
    @Test
    public void leConsultarLoteRpsRespostaAbrasf100() throws IOException {
        IXmlNFSe nfse = lerNFSe("/nfse/nfse-abrasf-v1.00.xml", VERSAO_ME.ABRASF_NFSE_1_00);

        assertEquals(Long.valueOf(1877L), nfse.getNumero());
        assertEquals("8KX4T2WQ", nfse.getCodigoVerificacao());
        assertEquals(Long.valueOf(2210L), nfse.getNumeroRps());
        // The key ends in 000000000001877, the padded NFS-e number asserted above, and the taker
        // document has 11 digits instead of 14.
        assertPartes(nfse, "240810241526374000122000000000001877", "41526374000122", "2087154", "39053344705",
                "MARIA DAS GRACAS BEZERRA");
        assertEquals("CLINICA DE FISIOTERAPIA POTENGI LTDA", nfse.getRazaoSocialEmitente());
        // ISS of 49.0 is 5% of 980.0, and the net value equals the service value.
        assertEquals(980.0, nfse.getValorServicos(), 0.001);
        assertEquals(49.0, nfse.getValorIss(), 0.001);
        assertEquals(980.0, nfse.getValorLiquidoNfse(), 0.001);
    }

    /** No 2.00 o municipio da chave vem do EnderecoPrestadorServico (sem razao social do prestador) */
    @Test
    public void leCompNfseAbrasf200() throws IOException {
        IXmlNFSe nfse = lerNFSe("/nfse/nfse-abrasf-v2.00.xml", VERSAO_ME.ABRASF_NFSE_2_00);

        assertEquals(Long.valueOf(201300000000418L), nfse.getNumero());
        assertEquals(Long.valueOf(733L), nfse.getNumeroRps());
        // The key tail 201300000000418 is already the full 15-digit NFS-e number, so no padding
        // shows here.
        assertPartes(nfse, "410690252837461000117201300000000418", "52837461000117", "0104227530", "63948572000117",
                "CONSTRUTORA ARAUCARIA S.A.");
        assertEquals(4200.0, nfse.getValorServicos(), 0.001);
        assertEquals(84.0, nfse.getValorIssRetido(), 0.001);
        // The net value is the service value less the withheld ISS: 4200.0 - 84.0 = 4116.0.
        assertEquals(4116.0, nfse.getValorLiquidoNfse(), 0.001);
    }

    /**
     * Same checks for the 2.01 layout; the ISS of 55.5 is 3% of 1850.0 and is not subtracted from
     * the net value.
     */
    @Test
    public void leGerarNfseRespostaAbrasf201() throws IOException {
        IXmlNFSe nfse = lerNFSe("/nfse/nfse-abrasf-v2.01.xml", VERSAO_ME.ABRASF_NFSE_2_01);

        assertEquals(Long.valueOf(201500000002964L), nfse.getNumero());
        assertEquals("GY7R2KPL3", nfse.getCodigoVerificacao());
        assertEquals(Long.valueOf(1140L), nfse.getNumeroRps());
        assertPartes(nfse, "520870774185296000107201500000002964", "74185296000107", "3817726", "85296307000134",
                "AGROPECUARIA VALE DO MEIA PONTE LTDA");
        assertEquals("CERRADO ENGENHARIA AMBIENTAL LTDA", nfse.getRazaoSocialEmitente());
        assertEquals(1850.0, nfse.getValorServicos(), 0.001);
        assertEquals(55.5, nfse.getValorIss(), 0.001);
        assertEquals(1850.0, nfse.getValorLiquidoNfse(), 0.001);
    }

    /** Resposta do lote sincrono: a primeira NFS-e da ListaNfse */
    @Test
    public void leEnviarLoteRpsSincronoRespostaAbrasf202() throws IOException {
        IXmlNFSe nfse = lerNFSe("/nfse/nfse-abrasf-v2.02.xml", VERSAO_ME.ABRASF_NFSE_2_02);

        assertEquals(Long.valueOf(201800000010533L), nfse.getNumero());
        assertEquals(Long.valueOf(3087L), nfse.getNumeroRps());
        // Only the 2.02 test asserts the RPS series.
        assertEquals("A1", nfse.getSerieRps());
        assertPartes(nfse, "420540796307418000115201800000010533", "96307418000115", "468293", "17418529000122",
                "PESCADOS COSTA DA LAGOA LTDA");
        assertEquals("ILHA SOFTWARE E AUTOMACAO LTDA", nfse.getRazaoSocialEmitente());
        assertEquals(6300.0, nfse.getValorServicos(), 0.001);
        assertEquals(189.0, nfse.getValorCofins(), 0.001);
        // The net value of 5742.45 is 557.55 below the services, more than the 189.0 COFINS alone,
        // so it also reflects fields not asserted here.
        assertEquals(5742.45, nfse.getValorLiquidoNfse(), 0.001);
    }

    @Test
    public void leConsultarNfseRpsRespostaAbrasf203() throws IOException {
        IXmlNFSe nfse = lerNFSe("/nfse/nfse-abrasf-v2.03.xml", VERSAO_ME.ABRASF_NFSE_2_03);

        assertEquals(Long.valueOf(202100000000877L), nfse.getNumero());
        assertEquals("PA5X9C1VE", nfse.getCodigoVerificacao());
        assertEquals(Long.valueOf(618L), nfse.getNumeroRps());
        assertPartes(nfse, "431490228529630000177202100000000877", "28529630000177", "57839214", "39630741000191",
                "CONDOMINIO EDIFICIO MOINHOS CENTER");
        assertEquals("GUAIBA SERVICOS DE LIMPEZA LTDA", nfse.getRazaoSocialEmitente());
        assertEquals(2750.0, nfse.getValorServicos(), 0.001);
        assertEquals(110.0, nfse.getValorIssRetido(), 0.001);
        // The net value follows the same withheld-ISS rule as 2.00: 2750.0 - 110.0 = 2640.0.
        assertEquals(2640.0, nfse.getValorLiquidoNfse(), 0.001);
    }
}
