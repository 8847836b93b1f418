/*
 * Checks that NFSeLegacyRepository writes, reads, sorts, pages and deletes NFSe rows, and that its
 * saveAndFlush and flush reach the database. It also checks that
 * CompartilhamentoNFSeLegacyRepository counts a REALIZADO sharing as a success. The legacy
 * repositories are created with new. The injected NFSeRepository reads the database on its own, so
 * the test confirms what the legacy side wrote. Each test makes its own rows from random numbers
 * through novaNFSe and deletes them before it ends.
 */
package br.com.zenmeren.model.nfse.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.zenmeren.config.ZenmerenJpaConfig;
import br.com.zenmeren.dfeholder.enums.ORIGEM_COMPARTILHAMENTO;
import br.com.zenmeren.dfeholder.enums.STATUS_ARQUIVO;
import br.com.zenmeren.dfeholder.enums.STATUS_COMPARTILHAMENTO;
import br.com.zenmeren.dfeholder.enums.STATUS_DFE;
import br.com.zenmeren.dfeholder.enums.STATUS_LOTE;
import br.com.zenmeren.dfeholder.enums.TIPO_COMPARTILHAMENTO;
import br.com.zenmeren.dfeholder.enums.TIPO_ORIGEM;
import br.com.zenmeren.model.entidades.nfse.CompartilhamentoNFSe;
import br.com.zenmeren.model.entidades.nfse.NFSe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * CrudRepositoryLegacyAdapter pelo NFSeLegacyRepository (JPA do org.utils.core): grava, consulta, lista ordenado e
 * paginado e exclui; o banco e conferido pelo repositorio Spring Data, de outra unidade de persistencia.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes = ZenmerenJpaConfig.class)
public class NFSeLegacyRepositoryTest {

    private static final String CNPJ_PRESTADOR = "11222333000181";
    private static final Integer SAO_PAULO = 3550308;
    private static final Integer HOMOLOGACAO = 2;

    /**
     * This Spring Data repository checks what the legacy repository saved and deleted, without
     * going through the legacy code itself.
     */
    @Autowired
    private NFSeRepository nfseRepository;

    @Test
    public void gravaConsultaListaOrdenadoEPaginadoEExclui() {
        // The legacy repository is created directly, not injected, so it does not share the
        // Spring-managed repositories above.
        NFSeLegacyRepository legado = new NFSeLegacyRepository();
        // Multiplying by 10 leaves room for base+1 to base+3 before the next possible base. For
        // example, a draw of 12345 gives base 123450 and the numbers 123451 to 123453. The largest
        // base, 9999999900, still fits the 19-digit field of the key.
        long base = ThreadLocalRandom.current().nextLong(1, 999_999_990L) * 10;
        List<NFSe> gravadas = new ArrayList<>();
        // The rows are saved in the order 2, 1, 3, so the descending check below can pass only if
        // the query sorts them, not if it returns them in insertion order.
        for (long numero : new long[] { base + 2, base + 1, base + 3 }) {
            gravadas.add(legado.save(novaNFSe(numero)));
        }
        // The ids keep the saving order: index 0 holds base+2, index 1 holds base+1 and index 2
        // holds base+3.
        List<Long> ids = gravadas.stream().map(NFSe::getId).collect(Collectors.toList());

        // ids.get(1) is the base+1 row. Reading it through the other repository proves that the
        // legacy save reached the database.
        assertEquals(Long.valueOf(base + 1), nfseRepository.findOne(ids.get(1)).getNumero());
        assertEquals(CNPJ_PRESTADOR, legado.findOne(ids.get(2)).getDocumentoEmitente());

        // findAll returns every NFSe in the table, so the result is filtered to this test's ids
        // before comparing. Only their relative order is checked.
        List<Long> numerosDesc = legado.findAll(new Sort(Sort.Direction.DESC, "numero")).stream()
                .filter(n -> ids.contains(n.getId())).map(NFSe::getNumero).collect(Collectors.toList());
        assertEquals(Arrays.asList(base + 3, base + 2, base + 1), numerosDesc);

        // The first page must hold exactly two rows. This test has just saved three, so the table
        // has at least that many.
        List<NFSe> primeiraPagina = legado.findAll(new PageRequest(0, 2)).getContent();
        assertEquals(2, primeiraPagina.size());
        Set<Long> paginados = new HashSet<>();
        List<NFSe> pagina = primeiraPagina;
        // The loop walks pages 1, 2 and so on until one comes back empty. Each id must be new to
        // the set, so a row that appeared on two pages fails assertTrue.
        for (int p = 1; !pagina.isEmpty(); p++) {
            pagina.forEach(n -> assertTrue(paginados.add(n.getId())));
            pagina = legado.findAll(new PageRequest(p, 2)).getContent();
        }
        // Together, the pages must contain the three new ids and as many rows as the unpaged
        // findAll returns, so paging neither skips nor repeats rows.
        assertTrue(paginados.containsAll(ids));
        assertEquals(legado.findAll().size(), paginados.size());

        // The first row is deleted by entity and the other two by id, which exercises both delete
        // forms.
        legado.delete(gravadas.get(0));
        legado.delete(ids.get(1));
        legado.delete(ids.get(2));
        for (Long id : ids) {
            assertNull(nfseRepository.findOne(id));
        }
    }

    @Test
    public void saveAndFlushEFlushGravamNoBanco() {
        NFSeLegacyRepository legado = new NFSeLegacyRepository();
        // saveAndFlush returns the saved entity. Its value is then changed and only flush is
        // called, with no second save. The read below expects 750, so the change must reach the
        // database through flush alone.
        NFSe gravada = legado.saveAndFlush(novaNFSe(ThreadLocalRandom.current().nextLong(1, 999_999_999L)));
        gravada.setValorTotal(750.0);
        legado.flush();

        assertEquals(750.0, nfseRepository.findOne(gravada.getId()).getValorTotal(), 0.001);
        legado.delete(gravada.getId());
    }

    @Test
    public void nfseComUmCompartilhamentoNaoEhNenhumCompartilhamentoComSucesso() {
        NFSeLegacyRepository legado = new NFSeLegacyRepository();
        CompartilhamentoNFSeLegacyRepository compartilhamentos = new CompartilhamentoNFSeLegacyRepository();
        NFSe nfse = legado.save(novaNFSe(ThreadLocalRandom.current().nextLong(1, 999_999_999L)));
        // The sharing is built from the saved NFSe and given the same access key and environment.
        // The query below looks it up by those values.
        CompartilhamentoNFSe compartilhamento = new CompartilhamentoNFSe(nfse);
        compartilhamento.setChaveAcesso(nfse.getChaveAcesso());
        compartilhamento.setTipoAmbiente(HOMOLOGACAO);
        compartilhamento.setDescricao("XML enviado ao tomador");
        compartilhamento.setData(new Date());
        compartilhamento.setUsuario("teste");
        // With REALIZADO status, the call below must return false, so one successful sharing is
        // enough to make the answer false. The third argument is passed as null.
        compartilhamento.setStatusType(STATUS_COMPARTILHAMENTO.REALIZADO);
        compartilhamento.setOrigemType(ORIGEM_COMPARTILHAMENTO.MANUAL);
        compartilhamento.setTipoType(TIPO_COMPARTILHAMENTO.EMAIL);
        compartilhamentos.save(compartilhamento);

        assertFalse(compartilhamentos.nenhumCompartilhamentoComSucesso(nfse.getChaveAcesso(), HOMOLOGACAO, null));
        // The sharing is removed before the NFSe it was built from.
        compartilhamentos.delete(compartilhamento);
        legado.delete(nfse);
    }

    private static NFSe novaNFSe(long numero) {
        NFSe nfse = new NFSe();
        // The key has 7 digits of municipality code, the 14-digit CNPJ and the number padded to 19
        // digits, 40 characters in all. For example, the number 123451 gives 3550308, then
        // 11222333000181, then 0000000000000123451.
        nfse.setChaveAcesso(String.format("%07d%s%019d", SAO_PAULO, CNPJ_PRESTADOR, numero));
        nfse.setVersao("1.00");
        nfse.setTipoAmbiente(HOMOLOGACAO);
        nfse.setNumero(numero);
        nfse.setSerie(0);
        nfse.setTipoEmissao(1);
        nfse.setDataEmissao(new Date());
        nfse.setDocumentoEmitente(CNPJ_PRESTADOR);
        nfse.setCodigoMunicipioEmitente(SAO_PAULO);
        nfse.setOrgaoGeradorUf(35);
        nfse.setValorTotal(500.0);
        nfse.setStatusArquivoType(STATUS_ARQUIVO.NAO_VERIFICADO);
        nfse.setStatusDFeType(STATUS_DFE.AUTORIZADA);
        // getLote and getOrigem are used without being set first, so a new NFSe already holds
        // these objects.
        nfse.getLote().setStatusLoteType(STATUS_LOTE.LOTE_PROCESSADO);
        nfse.getOrigem().setDataCriacao(new Date());
        nfse.getOrigem().setTipoType(TIPO_ORIGEM.OOBJ_MDE);
        return nfse;
    }
}
