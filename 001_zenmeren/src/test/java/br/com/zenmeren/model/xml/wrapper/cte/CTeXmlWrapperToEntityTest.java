/*
 * Turns a sample cteProc into a CTe through XmlWrapperFactory and DFeXmlWrapperToEntity, saves it,
 * then finds it by access key and environment. A second lookup by id also loads its documents, so
 * the tests can check protocol, parties, values and the stored XML name. A second test saves two
 * correction-letter events with the same sequence number for different keys and checks that the
 * current one is found by key. Saved rows are kept in fields and removed by the @After method.
 */
package br.com.zenmeren.model.xml.wrapper.cte;

import static br.com.zenmeren.Recursos.ler;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import br.com.zenmeren.config.ZenmerenJpaConfig;
import br.com.zenmeren.dfeholder.enums.STATUS_ARQUIVO;
import br.com.zenmeren.dfeholder.enums.STATUS_DFE;
import br.com.zenmeren.dfeholder.enums.STATUS_LOTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EVENTO_DFE;
import br.com.zenmeren.dfeholder.enums.TIPO_ORIGEM;
import br.com.zenmeren.model.cte.repository.CTeRepository;
import br.com.zenmeren.model.cte.repository.EventoCTeRepository;
import br.com.zenmeren.model.entidades.cte.CTe;
import br.com.zenmeren.model.entidades.cte.EventoCTe;
import br.com.zenmeren.model.entidades.dfe.Origem;
import br.com.zenmeren.model.xml.wrapper.DFeXmlWrapperToEntity;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * cteProc 4.00 lido pelo XmlWrapperFactory (002), convertido pelo DFeXmlWrapperToEntity (CTeXmlWrapperToEntity),
 * gravado pelo CTeRepository e lido de volta com protocolo, emitente, tomador, destinatario, valores e o XML; e a
 * carta de correção vigente achada pelo EventoCTeRepository.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes = ZenmerenJpaConfig.class)
public class CTeXmlWrapperToEntityTest {

    /**
     * CHAVE is the key the sample file must carry. It is used both for the lookup and for the
     * expected XML file name.
     */
    private static final String CHAVE = "35240312345678000195570010000045211102938477";
    private static final Integer HOMOLOGACAO = 2;

    @Autowired
    private CTeRepository cteRepository;

    @Autowired
    private EventoCTeRepository eventoCTeRepository;

    private CTe gravado;
    private List<EventoCTe> eventos = new ArrayList<>();

    /**
     * The CTe is deleted by id only when a save succeeded. The events are always passed to delete,
     * even when the list is empty.
     */
    @After
    public void apagaCTe() {
        if (gravado != null) {
            cteRepository.delete(gravado.getId());
        }
        eventoCTeRepository.delete(eventos);
    }

    @Test
    public void cteProcDoXmlEhGravadoEEncontradoComProtocoloTomadorEValores() throws IOException {
        String xml = ler("/cte/cte-proc-exemplo-v4.00.xml");
        // The proc form is used because the sample includes the authorization protocol checked
        // below.
        CTe cte = (CTe) DFeXmlWrapperToEntity.getInstance().buildProcDFe(XmlWrapperFactory.getInstance().getXmlProcDFe(xml));
        cte.setStatusArquivoType(STATUS_ARQUIVO.NAO_VERIFICADO);
        cte.setStatusDFeType(STATUS_DFE.AUTORIZADA);
        cte.getLote().setStatusLoteType(STATUS_LOTE.LOTE_PROCESSADO);
        cte.getOrigem().setTipoType(TIPO_ORIGEM.OOBJ_MDE);
        gravado = cteRepository.save(cte);

        // The first lookup finds the row by key and environment. The second fetches it by that id
        // with its documents, which the last two assertions read.
        CTe encontrado = cteRepository.findByIdFetchDocumentos(
                cteRepository.findByChaveAcessoAndTipoAmbiente(CHAVE, HOMOLOGACAO).getId());

        assertNotNull(encontrado);
        assertEquals("12345678000195_57_001_000004521_2", encontrado.getChaveUnica());
        assertEquals("135240000452117", encontrado.getNumeroProtocolo());
        assertEquals(Integer.valueOf(100), encontrado.getCstat());
        // The time zone of the processing date is kept as its own field, in the form "-0300".
        assertEquals("-0300", encontrado.getTimeZoneDataProcessamento());
        assertEquals("12345678000195", encontrado.getDocumentoEmitente());
        assertEquals("TRANSPORTES EXEMPLO LTDA", encontrado.getRazaoSocialEmitente());
        assertEquals("11222333000181", encontrado.getDocumentoTomador());
        assertEquals("11222333000181", encontrado.getDocumentoRemetente());
        assertEquals("04567891000113", encontrado.getDocumentoDestinatario());
        assertEquals(Integer.valueOf(33), encontrado.getUfDestinatario());
        assertEquals("6353", encontrado.getCfop());
        assertEquals(Integer.valueOf(3304557), encontrado.getCodigoMunicipioFinal());
        assertEquals(1500.0, encontrado.getValorTotal(), 0.001);
        assertEquals(1500.0, encontrado.getValorReceber(), 0.001);
        assertEquals(1, encontrado.getDocumentos().size());
        assertEquals("procCTE-" + CHAVE + ".xml", encontrado.getDocumentos().get(0).getNome());
    }

    @Test
    public void cartaCorrecaoVigenteEhADaChaveMesmoComOutroCTeNoMesmoSequencial() {
        // The second key differs from CHAVE in the document number and check digit. Both events
        // use sequence number 1 and the same protocol.
        eventos.add(eventoCTeRepository.save(cartaCorrecao(CHAVE)));
        eventos.add(eventoCTeRepository.save(cartaCorrecao("35240312345678000195570010000045221102938474")));

        // The event must be the first one saved, so the query has to tell the events apart by key,
        // not by sequence number.
        assertEquals(eventos.get(0).getId(), eventoCTeRepository.findCartaCorrecaoVigente(CHAVE, HOMOLOGACAO).getId());
    }

    private static EventoCTe cartaCorrecao(String chave) {
        Origem origem = new Origem();
        origem.setDataCriacao(new Date());
        origem.setTipoType(TIPO_ORIGEM.OOBJ_MDE);
        // The file status is passed as the enum's code, while the origin is a new Origem built
        // just above with its creation date and type.
        return new EventoCTe.Builder().chaveAcesso(chave).tipoAmbiente(HOMOLOGACAO).ufRecepcao(35).versao("4.00")
                .tipoEventoType(TIPO_EVENTO_DFE.CARTA_CORRECAO).sequencial(1).dataEvento(new Date())
                .protocoloRegistro("135240000452200").statusArquivo(STATUS_ARQUIVO.NAO_VERIFICADO.getCodigo())
                .origem(origem).build();
    }
}
