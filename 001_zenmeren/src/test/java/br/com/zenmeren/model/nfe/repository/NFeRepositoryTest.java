/*
 * Integration test against the JPA context of ZenmerenJpaConfig. Before each test, a new NF-e with
 * a random number is saved through NFeRepository, and after the test it is deleted by id, so each
 * test works on its own row. The tests read that row back through the Spring Data query, through
 * the legacy repository's named query, and through a JpaUtil query-by-example on an authorized
 * document.
 */
package br.com.zenmeren.model.nfe.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import br.com.zenmeren.config.ZenmerenJpaConfig;
import br.com.zenmeren.dfeholder.enums.STATUS_ARQUIVO;
import br.com.zenmeren.dfeholder.enums.STATUS_DFE;
import br.com.zenmeren.dfeholder.enums.STATUS_LOTE;
import br.com.zenmeren.dfeholder.enums.TIPO_ORIGEM;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.model.entidades.nfe.AutorizadoNFe;
import br.com.zenmeren.model.entidades.nfe.NFe;
import br.com.zenmeren.model.general.repository.util.JpaUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.hibernate.criterion.MatchMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * NF-e gravada pelo repositorio Spring Data e lida de volta por ele e pelo repositorio legado (mesmo banco).
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes = ZenmerenJpaConfig.class)
public class NFeRepositoryTest {

    private static final String CNPJ_EMITENTE = "11222333000181";
    private static final String CNPJ_AUTORIZADO = "44555666000181";
    private static final Integer HOMOLOGACAO = 2;
    private static final Integer SERIE = 1;

    @Autowired
    private NFeRepository nfeRepository;

    @PersistenceContext
    private EntityManager entityManager;

    private NFe nfe;

    @Before
    public void gravaNFe() {
        // The upper bound of nextLong is exclusive, so the number lies in 1..999,999,998 and fits
        // the nine-digit number field of the key.
        nfe = nfeRepository.save(novaNFe(ThreadLocalRandom.current().nextLong(1, 999_999_999L)));
    }

    @After
    public void apagaNFe() {
        nfeRepository.delete(nfe.getId());
    }

    @Test
    public void nfeGravadaEhEncontradaPelaConsultaDoNFeRepository() {
        NFe encontrada = nfeRepository.findByChaveAcessoAndTipoAmbienteAndInteressado(nfe.getChaveAcesso(), HOMOLOGACAO,
                CNPJ_EMITENTE);

        assertNotNull(encontrada);
        assertEquals(nfe.getId(), encontrada.getId());
    }

    @Test
    public void nfeGravadaEhEncontradaPelaNamedQueryDoNFeLegacyRepository() {
        // The legacy repository is created with new, not injected. It finds the row by emitter
        // CNPJ, environment, series and number.
        NFe encontrada = new NFeLegacyRepository().findByCnpjAmbienteModeloSerieNumero(CNPJ_EMITENTE, HOMOLOGACAO, SERIE,
                nfe.getNumero());

        assertNotNull(encontrada);
        assertEquals(nfe.getId(), encontrada.getId());
        assertEquals(nfe.getChaveAcesso(), encontrada.getChaveAcesso());
    }

    @Test
    public void autorizadoDaNFeEhEncontradoPelaConsultaPorExemploDoJpaUtil() {
        AutorizadoNFe autorizado = new AutorizadoNFe();
        autorizado.setDFe(nfe);
        autorizado.setDocumentoAutorizado(CNPJ_AUTORIZADO);
        nfe.getAutorizados().add(autorizado);
        // The returned entity replaces nfe, so the list read in the assertion belongs to the saved
        // instance.
        nfe = nfeRepository.save(nfe);
        AutorizadoNFe exemplo = new AutorizadoNFe();
        exemplo.setDocumentoAutorizado(CNPJ_AUTORIZADO);

        Map<String, Object> parametros = new HashMap<>();
        // buildQuery returns the query text and fills parametros, and those parameters are bound
        // one by one afterwards.
        Query consulta = entityManager
                .createQuery(JpaUtil.buildQuery(exemplo, 0, MatchMode.EXACT, null, null, parametros).toString());
        parametros.forEach(consulta::setParameter);

        assertTrue(consulta.getResultList().contains(nfe.getAutorizados().get(0)));
    }

    private static NFe novaNFe(long numero) {
        // The key is built from fixed lengths: 4 + 2 fixed digits, 14 for the CNPJ, 2 fixed, 3 for
        // the series, 9 for the number, 1 fixed and an 8-digit code, which makes 43 digits; the
        // check digit brings it to 44. For example, number 123 gives series 001, number 000000123
        // and code 00000123, while number 987654321 gives code 87654321 because of the modulo.
        String chave = String.format("3524%s%s55%03d%09d1%08d", "01", CNPJ_EMITENTE, SERIE, numero, numero % 100_000_000L);
        chave = chave + ChaveAcesso.calculaDigitoVerificador(chave);
        NFe nova = new NFe();
        nova.setChaveAcesso(chave);
        // The unique key is the first 31 characters of the key plus _2. Those 31 characters are
        // the 25 of prefix, CNPJ and series, plus the first six digits of the number.
        nova.setChaveUnica(chave.substring(0, 31) + "_" + HOMOLOGACAO);
        nova.setVersao("4.00");
        nova.setTipoAmbiente(HOMOLOGACAO);
        nova.setNumero(numero);
        nova.setSerie(SERIE);
        nova.setTipoEmissao(1);
        nova.setDataEmissao(new Date());
        nova.setDocumentoEmitente(CNPJ_EMITENTE);
        nova.setRazaoSocialEmitente("EMITENTE DE TESTE");
        nova.setValorTotal(150.0);
        nova.setStatusArquivoType(STATUS_ARQUIVO.NAO_VERIFICADO);
        nova.setStatusDFeType(STATUS_DFE.AUTORIZADA);
        // Relies on a new NFe already holding lote and origem objects; otherwise these calls throw
        // NullPointerException.
        nova.getLote().setStatusLoteType(STATUS_LOTE.LOTE_PROCESSADO);
        nova.getOrigem().setDataCriacao(new Date());
        nova.getOrigem().setTipoType(TIPO_ORIGEM.OOBJ_MDE);
        return nova;
    }
}
