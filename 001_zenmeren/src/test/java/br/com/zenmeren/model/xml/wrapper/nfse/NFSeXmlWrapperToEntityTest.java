/*
 * Checks that NFS-e and São Paulo prefeitura consultations survive a round trip from sample XML
 * through the wrapper factories and converters into the JPA repositories. Each test parses a
 * resource with ler, converts it to an entity, saves it, finds it again through a repository query
 * and compares fields with the sample's values. Saved ids go into shared fields so that apaga can
 * delete the rows after every test. The Spring context from ZenmerenJpaConfig provides the
 * repositories.
 */
package br.com.zenmeren.model.xml.wrapper.nfse;

import static br.com.zenmeren.Recursos.ler;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import br.com.zenmeren.config.ZenmerenJpaConfig;
import br.com.zenmeren.dfeholder.enums.STATUS_ARQUIVO;
import br.com.zenmeren.dfeholder.enums.STATUS_DFE;
import br.com.zenmeren.dfeholder.enums.STATUS_LOTE;
import br.com.zenmeren.dfeholder.enums.TIPO_ORIGEM;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.ConsultaPrefeitura.repository.ConsPrefeituraRepository;
import br.com.zenmeren.model.ConsultaPrefeitura.repository.RetConsPrefeituraRepository;
import br.com.zenmeren.model.entidades.consultaPrefeitura.ConsultaPrefeitura;
import br.com.zenmeren.model.entidades.consultaPrefeitura.ConsultaPrefeituraRetorno;
import br.com.zenmeren.model.entidades.nfse.NFSe;
import br.com.zenmeren.model.nfse.repository.DocumentoNFSeRepository;
import br.com.zenmeren.model.nfse.repository.NFSeRepository;
import br.com.zenmeren.model.xml.wrapper.DFeXmlWrapperToEntity;
import br.com.zenmeren.model.xml.wrapper.IXmlWrapperConsPrefeituraSaoPauloDFeFactory;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperConsPrefeituraSaoPauloNFSeFactory;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.consultaPrefeitura.IXmlProcConsPrefeituraSaoPaulo;
import br.com.zenmeren.model.xml.wrapper.nfse.consultaPrefeitura.ConsPrefeituraXmlWrapperToEntity;
import br.com.zenmeren.model.xml.wrapper.nfse.consultaPrefeitura.DocPrefeituraSaoPaulo;
import br.com.zenmeren.util.UF;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * NFS-e lidas pelas fabricas do 002 (XmlWrapperFactory; consulta da prefeitura de Sao Paulo), convertidas pelo
 * DFeXmlWrapperToEntity (NFSeXmlWrapperToEntity) e pelo ConsPrefeituraXmlWrapperToEntity, gravadas pelos
 * repositorios e achadas de volta por consultas deles.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes = ZenmerenJpaConfig.class)
public class NFSeXmlWrapperToEntityTest {

    /**
     * These municipality codes serve as lookup arguments and as the first seven digits of the
     * access keys asserted below. Their first two digits, 31 and 35, come back as the UF values
     * checked or queried.
     */
    private static final Integer BELO_HORIZONTE = 3106200;
    private static final Integer SAO_PAULO = 3550308;
    private static final Integer PRODUCAO = 1;
    private static final String CNPJ_SP = "11345678000122";
    /**
     * The key is SAO_PAULO's code, then CNPJ_SP, then the NFS-e number 4817 left-padded to fifteen
     * digits, 7 + 14 + 15 = 36 characters. The São Paulo retorno sample has to yield this key for
     * the key lookups to match.
     */
    private static final String CHAVE_SP = "355030811345678000122000000000004817";

    @Autowired
    private NFSeRepository nfseRepository;

    @Autowired
    private DocumentoNFSeRepository documentoNFSeRepository;

    @Autowired
    private ConsPrefeituraRepository consPrefeituraRepository;

    @Autowired
    private RetConsPrefeituraRepository retConsPrefeituraRepository;

    /**
     * These hold the ids of rows saved by the running test. JUnit 4 builds a new instance for each
     * test, so both start null, and a test that saves nothing deletes nothing.
     */
    private Long nfseGravada;
    private Long consultaGravada;

    /**
     * This runs after every test, including one whose assertion failed, so test rows do not build
     * up across runs. Each delete happens only when its id was set, and an id is set only after
     * the save returned.
     */
    @After
    public void apaga() {
        if (nfseGravada != null) {
            nfseRepository.delete(nfseGravada);
        }
        if (consultaGravada != null) {
            consPrefeituraRepository.delete(consultaGravada);
        }
    }

    @Test
    public void nfseAbrasfDoXmlEhGravadaEAchadaPorPrestadorMunicipioENumero() throws IOException {
        // The ABRASF 2.04 sample is parsed by the generic XmlWrapperFactory and copied into a new
        // NFSe, and the result is cast back to NFSe.
        NFSe nfse = (NFSe) DFeXmlWrapperToEntity.getInstance().buildDFe(new NFSe(),
                XmlWrapperFactory.getInstance().getXmlDFe(ler("/nfse/nfse-abrasf-v2.04.xml")));
        // The id is stored before any assertion so that apaga can still remove the row if a later
        // check fails.
        nfseGravada = salvar(nfse).getId();

        // This is the uniqueness lookup by prestador CNPJ, municipality and number, and all three
        // must match the values in the sample XML.
        NFSe encontrada = nfseRepository.findByUnicidade("22333444000181", BELO_HORIZONTE, 202400000000123L);

        assertNotNull(encontrada);
        assertEquals(nfseGravada, encontrada.getId());
        // The expected key is BELO_HORIZONTE, then the prestador CNPJ, then the number
        // 202400000000123, which are the same three values the lookup above used.
        assertEquals("310620022333444000181202400000000123", encontrada.getChaveAcesso());
        assertEquals("A1B2C3D4E", encontrada.getCodigoVerificacao());
        assertEquals("CONSULTORIA EXEMPLO LTDA", encontrada.getPrestador().getNome());
        assertEquals("33444555000181", encontrada.getTomador().getDocumentoType().getNoMask());
        assertEquals("INDUSTRIA CLIENTE S.A.", encontrada.getTomador().getNome());
        assertEquals(Long.valueOf(45), encontrada.getRpsNumero());
        assertEquals("A", encontrada.getRpsSerie());
        // 31 is the first two digits of BELO_HORIZONTE.
        assertEquals(Integer.valueOf(31), encontrada.getOrgaoGeradorUf());
        // Doubles are compared with a 0.001 tolerance to absorb floating-point rounding.
        assertEquals(1500.0, encontrada.getValorTotal(), 0.001);
    }

    @Test
    public void consultaSaoPauloEhGravadaComRetornoEAchadaPelaUltimaExecucaoEPelaChave() throws Exception {
        // One factory builds the request wrapper and parses the response. It then pairs the two
        // with SAO_PAULO into the proc, which the converter turns into one ConsultaPrefeitura.
        IXmlWrapperConsPrefeituraSaoPauloDFeFactory fabrica = XmlWrapperConsPrefeituraSaoPauloNFSeFactory.getInstance();
        SimpleDateFormat dia = new SimpleDateFormat("yyyy-MM-dd");
        IXmlProcConsPrefeituraSaoPaulo proc = fabrica.getXmlProcConsPrefeituraSaoPaulo(
                fabrica.getXmlConsPrefeituraSaoPaulo(VERSAO_ME.CONSULTA_PREFEITURA_SP, CNPJ_SP, "39616924",
                        dia.parse("2024-07-01"), dia.parse("2024-07-31"), 1L, UF.SAO_PAULO),
                fabrica.getXmlRetConsPrefeituraSaoPaulo(ler("/nfse/retorno-consulta-sao-paulo-v1.xml")), SAO_PAULO);
        ConsultaPrefeitura consulta = ConsPrefeituraXmlWrapperToEntity.buildProcConsPrefeituraSaoPaulo(proc);
        // The retornos are never saved on their own, yet the assertions below find one linked to
        // this id, so this save must write them as well.
        consultaGravada = consPrefeituraRepository.save(consulta).getId();

        // The date lookup uses CNPJ_SP, UF 35 (the first two digits of SAO_PAULO), PRODUCAO and
        // the same string passed to the request. It has to return the date the converter put on
        // the entity.
        assertEquals(consulta.getDataConsulta(), consPrefeituraRepository.findDataUltimaExecucao(CNPJ_SP, 35, PRODUCAO,
                "39616924"));
        List<ConsultaPrefeituraRetorno> retornos = retConsPrefeituraRepository
                .findChavesAcessoExistentes(Collections.singletonList(CHAVE_SP));
        // Exactly one retorno must carry CHAVE_SP, so a leftover row with that key would break
        // this count.
        assertEquals(1, retornos.size());
        ConsultaPrefeituraRetorno retorno = retornos.get(0);
        assertEquals(consultaGravada, retorno.getConsultaPrefeitura().getId());
        assertEquals(Long.valueOf(4817), retorno.getNumeroNFSe());
        assertEquals(DocPrefeituraSaoPaulo.STATUS_NORMAL, retorno.getStatus());
        ConsultaPrefeitura encontrada = consPrefeituraRepository.findOne(consultaGravada);
        assertEquals(SAO_PAULO, encontrada.getCodigoMunicipio());
        assertEquals(Boolean.TRUE, encontrada.getSucesso());
        // The raw retorno XML is kept on the entity, and this check shows that the NFS-e number
        // survived in it.
        assertTrue(encontrada.getXmlRetorno().contains("<NumeroNFe>4817</NumeroNFe>"));
    }

    @Test
    public void nfseDaConsultaSaoPauloEhGravadaComProtocoloEAchadaPelaChave() throws IOException {
        // The note goes through salvar, like the ABRASF note, so it gets the same fixed statuses.
        nfseGravada = salvar(nfseDaConsultaSaoPaulo()).getId();

        NFSe encontrada = nfseRepository.findFirstByChaveAcessoAndTipoAmbiente(CHAVE_SP, PRODUCAO);

        assertEquals(nfseGravada, encontrada.getId());
        assertEquals(Long.valueOf(4817), encontrada.getNumero());
        assertEquals("UJ3BKG9P", encontrada.getNumeroProtocolo());
        assertEquals(Integer.valueOf(100), encontrada.getCstat());
        // The processing time zone is stored as a separate offset string.
        assertEquals("-0300", encontrada.getTimeZoneDataProcessamento());
        assertEquals(CNPJ_SP, encontrada.getPrestador().getDocumentoType().getNoMask());
        assertEquals("28765432000102", encontrada.getTomador().getDocumentoType().getNoMask());
        assertEquals(850.0, encontrada.getValorServicos(), 0.001);
        assertEquals(42.5, encontrada.getValorIss(), 0.001);
    }

    @Test
    public void nfseDaConsultaSaoPauloTemOsDadosParaImpressao() throws IOException {
        nfseGravada = salvar(nfseDaConsultaSaoPaulo()).getId();

        // The print data comes back as a name-to-value map for the saved id. Its chaveAcesso and
        // nProt entries must match the key and protocol that the entity test checks.
        Map<String, Object> dados = documentoNFSeRepository.buscarDadosParaImpressao(nfseGravada);

        assertEquals(CHAVE_SP, dados.get("chaveAcesso"));
        assertEquals("UJ3BKG9P", dados.get("nProt"));
    }

    /**
     * This takes the first document of the São Paulo retorno sample and pairs it with the protocol
     * the factory builds from that same document. It then converts the pair with buildProcDFe. It
     * uses no injected beans, so it can be static.
     */
    private static NFSe nfseDaConsultaSaoPaulo() throws IOException {
        IXmlWrapperConsPrefeituraSaoPauloDFeFactory fabrica = XmlWrapperConsPrefeituraSaoPauloNFSeFactory.getInstance();
        IXmlNFSe doc = fabrica.getXmlRetConsPrefeituraSaoPaulo(ler("/nfse/retorno-consulta-sao-paulo-v1.xml"))
                .getXmlDocs().get(0);
        return (NFSe) DFeXmlWrapperToEntity.getInstance()
                .buildProcDFe(fabrica.getXmlNFSeProc(doc, fabrica.xmlProtNFSe(doc)));
    }

    /**
     * This sets fixed statuses on the note, its lote and its origem, then saves it. getLote and
     * getOrigem must already return non-null objects, so both converters are relied on to create
     * them.
     */
    private NFSe salvar(NFSe nfse) {
        nfse.setStatusArquivoType(STATUS_ARQUIVO.NAO_VERIFICADO);
        nfse.setStatusDFeType(STATUS_DFE.AUTORIZADA);
        nfse.getLote().setStatusLoteType(STATUS_LOTE.LOTE_PROCESSADO);
        nfse.getOrigem().setTipoType(TIPO_ORIGEM.OOBJ_MDE);
        return nfseRepository.save(nfse);
    }
}
