/*
 * Reads a sample mdfeProc, turns it into an MDFe through XmlWrapperFactory and
 * DFeXmlWrapperToEntity, and saves it with MDFeRepository. It then reads the MDFe back by key and
 * environment, and by id with its documents, to check protocol, emitter, route, cargo, vehicle
 * plate and the stored XML name. The @After method deletes the saved row by id when the save
 * succeeded.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe;

import static br.com.zenmeren.Recursos.ler;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import br.com.zenmeren.config.ZenmerenJpaConfig;
import br.com.zenmeren.dfeholder.enums.STATUS_ARQUIVO;
import br.com.zenmeren.dfeholder.enums.STATUS_DFE;
import br.com.zenmeren.dfeholder.enums.STATUS_LOTE;
import br.com.zenmeren.dfeholder.enums.TIPO_ORIGEM;
import br.com.zenmeren.model.entidades.mdfe.MDFe;
import br.com.zenmeren.model.mdfe.repository.MDFeRepository;
import br.com.zenmeren.model.xml.wrapper.DFeXmlWrapperToEntity;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * mdfeProc 3.00 lido pelo XmlWrapperFactory (002), convertido pelo DFeXmlWrapperToEntity (MDFeXmlWrapperToEntity),
 * gravado pelo MDFeRepository e lido de volta com protocolo, emitente, percurso, carga, placa e o XML.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes = ZenmerenJpaConfig.class)
public class MDFeXmlWrapperToEntityTest {

    /**
     * CHAVE is the key inside the sample file. It is used for the lookup and for the expected
     * document name.
     */
    private static final String CHAVE = "35240311222333000181580010000000451102030407";
    private static final Integer HOMOLOGACAO = 2;

    @Autowired
    private MDFeRepository mdfeRepository;

    private MDFe gravado;

    @After
    public void apagaMDFe() {
        if (gravado != null) {
            mdfeRepository.delete(gravado.getId());
        }
    }

    @Test
    public void mdfeProcDoXmlEhGravadoEEncontradoComProtocoloPercursoECarga() throws IOException {
        String xml = ler("/mdfe/mdfeProc-exemplo-v3.00.xml");
        // The proc form is used because the sample carries the protocol checked below.
        MDFe mdfe = (MDFe) DFeXmlWrapperToEntity.getInstance().buildProcDFe(XmlWrapperFactory.getInstance().getXmlProcDFe(xml));
        // These statuses, the lote status and the origin type are set on the converted entity
        // before it is saved.
        mdfe.setStatusArquivoType(STATUS_ARQUIVO.NAO_VERIFICADO);
        mdfe.setStatusDFeType(STATUS_DFE.AUTORIZADA);
        mdfe.getLote().setStatusLoteType(STATUS_LOTE.LOTE_PROCESSADO);
        mdfe.getOrigem().setTipoType(TIPO_ORIGEM.OOBJ_MDE);
        gravado = mdfeRepository.save(mdfe);

        // The first lookup gives the id. The second one loads the entity together with the
        // document list that the last assertions read.
        MDFe encontrado = mdfeRepository.findByIdFetchDocumentos(
                mdfeRepository.findByChaveAcessoAndTipoAmbiente(CHAVE, HOMOLOGACAO).getId());

        assertNotNull(encontrado);
        assertEquals("11222333000181_58_001_000000045_2", encontrado.getChaveUnica());
        assertEquals("935240000012345", encontrado.getNumeroProtocolo());
        assertEquals(Integer.valueOf(100), encontrado.getCstat());
        assertEquals("11222333000181", encontrado.getDocumentoEmitente());
        assertEquals("EMPRESA EXEMPLO LTDA", encontrado.getRazaoSocialEmitente());
        assertEquals(Integer.valueOf(1), encontrado.getModal());
        // The loading and unloading states are stored as numeric codes, 35 and 33.
        assertEquals(Integer.valueOf(35), encontrado.getUfCarregamento());
        assertEquals(Integer.valueOf(33), encontrado.getUfDescarregamento());
        assertEquals(Integer.valueOf(2), encontrado.getQuantidadeNFe());
        // The gross cargo weight is compared with a tighter tolerance than the money values.
        assertEquals(1250.0, encontrado.getPesoBrutoCarga(), 0.0001);
        assertEquals(3500.0, encontrado.getValorTotal(), 0.001);
        assertEquals("ABC1D23", encontrado.getPlacaVeicTracao());
        assertEquals(1, encontrado.getDocumentos().size());
        assertEquals("procMDFE-" + CHAVE + ".xml", encontrado.getDocumentos().get(0).getNome());
    }
}
