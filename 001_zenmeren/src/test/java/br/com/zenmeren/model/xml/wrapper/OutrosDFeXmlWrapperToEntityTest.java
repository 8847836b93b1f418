package br.com.zenmeren.model.xml.wrapper;

import static br.com.zenmeren.Recursos.ler;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import br.com.zenmeren.config.ZenmerenJpaConfig;
import br.com.zenmeren.dfeholder.enums.STATUS_ARQUIVO;
import br.com.zenmeren.dfeholder.enums.STATUS_DFE;
import br.com.zenmeren.dfeholder.enums.STATUS_LOTE;
import br.com.zenmeren.dfeholder.enums.TIPO_ORIGEM;
import br.com.zenmeren.model.entidades.dfe.DFe;
import br.com.zenmeren.model.entidades.nf3e.Nf3e;
import br.com.zenmeren.model.entidades.nfce.NFCe;
import br.com.zenmeren.model.entidades.nfcom.NfCom;
import br.com.zenmeren.model.nf3e.repository.Nf3eRepository;
import br.com.zenmeren.model.nfce.repository.NFCeRepository;
import br.com.zenmeren.model.nfcom.repository.NfComRepository;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.repository.CrudRepository;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * NFC-e, NF3e e NFCom lidas pelo XmlWrapperFactory (002), convertidas pelo DFeXmlWrapperToEntity (conversor da
 * familia), gravadas pelo repositorio da familia e achadas de volta por uma consulta do proprio repositorio.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes = ZenmerenJpaConfig.class)
public class OutrosDFeXmlWrapperToEntityTest {

    private static final Integer HOMOLOGACAO = 2;
    private static final String CNPJ_AUTORIZADO = "98765432000198";

    @Autowired
    private NFCeRepository nfceRepository;

    @Autowired
    private Nf3eRepository nf3eRepository;

    @Autowired
    private NfComRepository nfcomRepository;

    private CrudRepository<? extends DFe, Long> repositorio;
    private Long gravado;

    @After
    public void apaga() {
        if (gravado != null) {
            repositorio.delete(gravado);
        }
    }

    @Test
    public void nfceDoXmlEhGravadaEListadaPorEmitenteEData() throws Exception {
        NFCe nfce = (NFCe) DFeXmlWrapperToEntity.getInstance()
                .buildDFe(XmlWrapperFactory.getInstance().getXmlDFe(ler("/nfe/nfce-exemplo-v4.00.xml")));
        gravado = salvar(nfceRepository, nfce).getId();

        List<NFCe> lista = nfceRepository.listarPorCnpjEmissorEData("11222333000181", data("2024-02-20 00:00:00"),
                data("2024-02-21 00:00:00"), HOMOLOGACAO).stream().filter(n -> n.getId().equals(gravado))
                .collect(Collectors.toList());

        assertEquals(1, lista.size());
        NFCe encontrada = lista.get(0);
        assertEquals("35240211222333000181650010000004561876543218", encontrada.getChaveAcesso());
        assertEquals("11222333000181_65_001_000000456_2", encontrada.getChaveUnica());
        assertEquals(Long.valueOf(456), encontrada.getNumero());
        assertEquals(data("2024-02-20 18:45:10"), encontrada.getDataEmissao());
        assertEquals("EMPRESA EXEMPLO LTDA", encontrada.getRazaoSocialEmitente());
        assertEquals(Integer.valueOf(3550308), encontrada.getCodigoMunicipioEmitente());
        assertNull(encontrada.getDocumentoDestinatario());
        assertEquals(12.0, encontrada.getValorTotal(), 0.001);
        assertEquals(2.16, encontrada.getValorIcms(), 0.001);
        assertEquals("VENDA AO CONSUMIDOR", encontrada.getNaturezaOperacao());
    }

    @Test
    public void nf3eProcDoXmlEhGravadaEAchadaNosDocumentosRecebidosDoAutorizado() throws Exception {
        Nf3e nf3e = (Nf3e) DFeXmlWrapperToEntity.getInstance()
                .buildProcDFe(XmlWrapperFactory.getInstance().getXmlProcDFe(ler("/nf3e/nf3eProc-exemplo-v1.00.xml")));
        gravado = salvar(nf3eRepository, nf3e).getId();

        List<Nf3e> pagina = nf3eRepository.findDocumentosRecebidos(CNPJ_AUTORIZADO, HOMOLOGACAO,
                data("2024-04-10 00:00:00"), data("2024-04-11 00:00:00"), new PageRequest(0, 50)).getContent();
        Nf3e encontrada = pagina.stream().filter(n -> n.getId().equals(gravado)).findFirst().get();

        assertEquals("35240444455566000183660010000123451012345674", encontrada.getChaveAcesso());
        assertEquals("335240000004321", encontrada.getNumeroProtocolo());
        assertEquals(Integer.valueOf(100), encontrada.getCstat());
        assertEquals("44455566000183", encontrada.getDocumentoEmitente());
        assertEquals("11144477735", encontrada.getDocumentoDestinatario());
        assertEquals("0012345678", encontrada.getIdUnicoUnidadeConsumidoraOuPontoDeAcesso());
        assertEquals("202404", encontrada.getCompetenciaFatura());
        assertEquals(175.0, encontrada.getValorTotal(), 0.001);
        assertEquals(31.5, encontrada.getValorIcms(), 0.001);
        assertEquals(175.0, encontrada.getValorBcIcms(), 0.001);
        assertEquals("procNF3E-35240444455566000183660010000123451012345674.xml",
                nf3eRepository.findByIdFetchDocumentos(gravado).getDocumentos().get(0).getNome());
    }

    @Test
    public void nfcomDoXmlEhGravadaEAchadaNosDocumentosRecebidosDoAutorizado() throws Exception {
        NfCom nfcom = (NfCom) DFeXmlWrapperToEntity.getInstance()
                .buildDFe(XmlWrapperFactory.getInstance().getXmlDFe(ler("/nfcom/nfcom-exemplo-v1.00.xml")));
        gravado = salvar(nfcomRepository, nfcom).getId();

        List<NfCom> pagina = nfcomRepository.findDocumentosRecebidos(CNPJ_AUTORIZADO, HOMOLOGACAO,
                data("2024-04-05 00:00:00"), data("2024-04-06 00:00:00"), new PageRequest(0, 50)).getContent();
        NfCom encontrada = pagina.stream().filter(n -> gravado.equals(n.getId())).findFirst().get();

        assertEquals("35240433344455000183620010000007891023456781", encontrada.getChaveAcesso());
        assertEquals("33344455000183_62_001_000000789_2", encontrada.getChaveUnica());
        assertEquals(Long.valueOf(789), encontrada.getNumero());
        assertEquals("TELECOM EXEMPLO LTDA", encontrada.getRazaoSocialEmitente());
        assertEquals("12345678909", encontrada.getDocumentoDestinatario());
        assertEquals(Integer.valueOf(35), encontrada.getUfDestinatario());
        assertEquals(139.8, encontrada.getValorTotal(), 0.001);
        assertEquals("nfCom-35240433344455000183620010000007891023456781.xml",
                nfcomRepository.findByIdFetchDocumentos(gravado).getDocumentos().get(0).getNome());
    }

    private <E extends DFe> E salvar(CrudRepository<E, Long> repo, E dfe) {
        dfe.setStatusArquivoType(STATUS_ARQUIVO.NAO_VERIFICADO);
        dfe.setStatusDFeType(STATUS_DFE.AUTORIZADA);
        dfe.getLote().setStatusLoteType(STATUS_LOTE.LOTE_PROCESSADO);
        dfe.getOrigem().setTipoType(TIPO_ORIGEM.OOBJ_MDE);
        repositorio = repo;
        return repo.save(dfe);
    }

    private static Date data(String valor) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(valor);
    }
}
