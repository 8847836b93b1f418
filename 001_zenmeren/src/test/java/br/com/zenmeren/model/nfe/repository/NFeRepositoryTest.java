package br.com.zenmeren.model.nfe.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import br.com.zenmeren.config.ZenmerenJpaConfig;
import br.com.zenmeren.dfeholder.enums.STATUS_ARQUIVO;
import br.com.zenmeren.dfeholder.enums.STATUS_DFE;
import br.com.zenmeren.dfeholder.enums.STATUS_LOTE;
import br.com.zenmeren.dfeholder.enums.TIPO_ORIGEM;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.model.entidades.nfe.NFe;

import java.util.Date;
import java.util.concurrent.ThreadLocalRandom;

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
    private static final Integer HOMOLOGACAO = 2;
    private static final Integer SERIE = 1;

    @Autowired
    private NFeRepository nfeRepository;

    private NFe nfe;

    @Before
    public void gravaNFe() {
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
        NFe encontrada = new NFeLegacyRepository().findByCnpjAmbienteModeloSerieNumero(CNPJ_EMITENTE, HOMOLOGACAO, SERIE,
                nfe.getNumero());

        assertNotNull(encontrada);
        assertEquals(nfe.getId(), encontrada.getId());
        assertEquals(nfe.getChaveAcesso(), encontrada.getChaveAcesso());
    }

    private static NFe novaNFe(long numero) {
        String chave = String.format("3524%s%s55%03d%09d1%08d", "01", CNPJ_EMITENTE, SERIE, numero, numero % 100_000_000L);
        chave = chave + ChaveAcesso.calculaDigitoVerificador(chave);
        NFe nova = new NFe();
        nova.setChaveAcesso(chave);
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
        nova.getLote().setStatusLoteType(STATUS_LOTE.LOTE_PROCESSADO);
        nova.getOrigem().setDataCriacao(new Date());
        nova.getOrigem().setTipoType(TIPO_ORIGEM.OOBJ_MDE);
        return nova;
    }
}
