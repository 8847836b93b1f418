/*
 * Reads a sample NF-e 4.00, turns it into an entity through XmlWrapperFactory and
 * DFeXmlWrapperToEntity, and saves it with NFeRepository. It then looks it up by key, environment
 * and an interested CNPJ named in the XML's autXML. The read and every assertion run inside a
 * TransactionTemplate, so the lists of authorized documents, observations and documents are read
 * while that transaction is open. The @After method deletes the saved row by id.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import static br.com.zenmeren.Recursos.ler;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import br.com.zenmeren.config.ZenmerenJpaConfig;
import br.com.zenmeren.dfeholder.enums.STATUS_ARQUIVO;
import br.com.zenmeren.dfeholder.enums.STATUS_DFE;
import br.com.zenmeren.dfeholder.enums.STATUS_LOTE;
import br.com.zenmeren.dfeholder.enums.TIPO_ORIGEM;
import br.com.zenmeren.model.entidades.nfe.NFe;
import br.com.zenmeren.model.nfe.repository.NFeRepository;
import br.com.zenmeren.model.xml.wrapper.DFeXmlWrapperToEntity;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * NF-e 4.00 lida pelo XmlWrapperFactory (002), convertida pelo DFeXmlWrapperToEntity, gravada pelo NFeRepository
 * e lida de volta do banco com emitente, destinatario, totais, autorizado (autXML), obsCont e o XML em DocumentoNFe.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes = ZenmerenJpaConfig.class)
public class NFeXmlWrapperToEntityTest {

    private static final String CHAVE = "35240111222333000181550010000001231123456780";
    private static final Integer HOMOLOGACAO = 2;
    /**
     * CNPJ_AUTORIZADO is passed as the interested party. The test expects it to be found as the
     * first authorized document of the NF-e.
     */
    private static final String CNPJ_AUTORIZADO = "98765432000198";

    @Autowired
    private NFeRepository nfeRepository;

    /**
     * The transaction manager is used only to build the TransactionTemplate around the read below.
     */
    @Autowired
    private PlatformTransactionManager transactionManager;

    private NFe gravada;

    @After
    public void apagaNFe() {
        if (gravada != null) {
            nfeRepository.delete(gravada.getId());
        }
    }

    @Test
    public void nfeDoXmlEhGravadaEEncontradaComEmitenteTotaisAutorizadoEDocumento() throws IOException {
        String xml = ler("/nfe/nfe-exemplo-v4.00.xml");
        NFe nfe = (NFe) DFeXmlWrapperToEntity.getInstance().buildDFe(XmlWrapperFactory.getInstance().getXmlDFe(xml));
        nfe.setStatusArquivoType(STATUS_ARQUIVO.NAO_VERIFICADO);
        nfe.setStatusDFeType(STATUS_DFE.AUTORIZADA);
        nfe.getLote().setStatusLoteType(STATUS_LOTE.LOTE_PROCESSADO);
        // These statuses, the lote status and the origin type are set on the converted entity
        // before it is saved.
        nfe.getOrigem().setTipoType(TIPO_ORIGEM.OOBJ_MDE);
        // gravada is set only after save returns, and the @After method uses its id for cleanup.
        gravada = nfeRepository.save(nfe);

        // The lambda returns null because only the assertions inside it matter. An assertion
        // failure inside it propagates out of execute and fails the test.
        new TransactionTemplate(transactionManager).execute(status -> {
            NFe encontrada = nfeRepository.findByChaveAcessoAndTipoAmbienteAndInteressado(CHAVE, HOMOLOGACAO,
                    CNPJ_AUTORIZADO);
            assertNotNull(encontrada);
            assertEquals("11222333000181_55_001_000000123_2", encontrada.getChaveUnica());
            assertEquals(Long.valueOf(123), encontrada.getNumero());
            // The emission time zone is stored apart from the date, in the form "-0300".
            assertEquals("-0300", encontrada.getTimezoneDataHoraEmissao());
            assertEquals("11222333000181", encontrada.getDocumentoEmitente());
            assertEquals("EMPRESA EXEMPLO LTDA", encontrada.getRazaoSocialEmitente());
            assertEquals(Integer.valueOf(35), encontrada.getUfEmitente());
            assertEquals("12345678909", encontrada.getDocumentoDestinatario());
            assertEquals(Integer.valueOf(33), encontrada.getUfDestinatario());
            assertEquals(100.0, encontrada.getValorTotal(), 0.001);
            assertEquals(18.0, encontrada.getValorIcms(), 0.001);
            assertEquals("VENDA DE MERCADORIA", encontrada.getNaturezaOperacao());

            assertEquals(CNPJ_AUTORIZADO, encontrada.getAutorizados().get(0).getDocumentoAutorizado());
            // The same text, "CARGA 42", is expected both as the first observation and in the
            // cargo field.
            assertEquals("CARGA 42", encontrada.getObservacoesContribuinte().get(0).getValor());
            assertEquals("CARGA 42", encontrada.getCarga());
            assertEquals(1, encontrada.getDocumentos().size());
            // The stored XML is named with the nfe- prefix and the access key, and there is
            // exactly one such document.
            assertEquals("nfe-" + CHAVE + ".xml", encontrada.getDocumentos().get(0).getNome());
            return null;
        });
    }
}
