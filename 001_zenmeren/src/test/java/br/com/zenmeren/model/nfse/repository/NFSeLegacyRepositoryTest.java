package br.com.zenmeren.model.nfse.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.zenmeren.config.ZenmerenJpaConfig;
import br.com.zenmeren.dfeholder.enums.STATUS_ARQUIVO;
import br.com.zenmeren.dfeholder.enums.STATUS_DFE;
import br.com.zenmeren.dfeholder.enums.STATUS_LOTE;
import br.com.zenmeren.dfeholder.enums.TIPO_ORIGEM;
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

    @Autowired
    private NFSeRepository nfseRepository;

    @Test
    public void gravaConsultaListaOrdenadoEPaginadoEExclui() {
        NFSeLegacyRepository legado = new NFSeLegacyRepository();
        long base = ThreadLocalRandom.current().nextLong(1, 999_999_990L) * 10;
        List<NFSe> gravadas = new ArrayList<>();
        for (long numero : new long[] { base + 2, base + 1, base + 3 }) {
            gravadas.add(legado.save(novaNFSe(numero)));
        }
        List<Long> ids = gravadas.stream().map(NFSe::getId).collect(Collectors.toList());

        assertEquals(Long.valueOf(base + 1), nfseRepository.findOne(ids.get(1)).getNumero());
        assertEquals(CNPJ_PRESTADOR, legado.findOne(ids.get(2)).getDocumentoEmitente());

        List<Long> numerosDesc = legado.findAll(new Sort(Sort.Direction.DESC, "numero")).stream()
                .filter(n -> ids.contains(n.getId())).map(NFSe::getNumero).collect(Collectors.toList());
        assertEquals(Arrays.asList(base + 3, base + 2, base + 1), numerosDesc);

        List<NFSe> primeiraPagina = legado.findAll(new PageRequest(0, 2)).getContent();
        assertEquals(2, primeiraPagina.size());
        Set<Long> paginados = new HashSet<>();
        List<NFSe> pagina = primeiraPagina;
        for (int p = 1; !pagina.isEmpty(); p++) {
            pagina.forEach(n -> assertTrue(paginados.add(n.getId())));
            pagina = legado.findAll(new PageRequest(p, 2)).getContent();
        }
        assertTrue(paginados.containsAll(ids));
        assertEquals(legado.findAll().size(), paginados.size());

        legado.delete(gravadas.get(0));
        legado.delete(ids.get(1));
        legado.delete(ids.get(2));
        for (Long id : ids) {
            assertNull(nfseRepository.findOne(id));
        }
    }

    private static NFSe novaNFSe(long numero) {
        NFSe nfse = new NFSe();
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
        nfse.getLote().setStatusLoteType(STATUS_LOTE.LOTE_PROCESSADO);
        nfse.getOrigem().setDataCriacao(new Date());
        nfse.getOrigem().setTipoType(TIPO_ORIGEM.OOBJ_MDE);
        return nfse;
    }
}
