/*
 * Turns NFC-e, NF3e and NFCom sample XML into entities through XmlWrapperFactory and
 * DFeXmlWrapperToEntity, saves them and finds them again through a query of each family's
 * repository. A last test builds a DF-e distribution from a request plus a fixed response, saves
 * it and checks that old records have their XML emptied. Each test stores the repository it used
 * in repositorio and the saved id in gravado. The @After method deletes that one row. The salvar
 * helper sets the required statuses and records the repository before saving.
 */
package br.com.zenmeren.model.xml.wrapper;

import static br.com.zenmeren.Recursos.ler;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import br.com.zenmeren.config.ZenmerenJpaConfig;
import br.com.zenmeren.dfeholder.enums.STATUS_ARQUIVO;
import br.com.zenmeren.dfeholder.enums.STATUS_DFE;
import br.com.zenmeren.dfeholder.enums.STATUS_LOTE;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_CONSULTA;
import br.com.zenmeren.dfeholder.enums.TIPO_ORIGEM;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.distribuicao.repository.DistribuicaoRepository;
import br.com.zenmeren.model.distribuicao.repository.RetornoDistribuicaoRepository;
import br.com.zenmeren.model.entidades.dfe.DFe;
import br.com.zenmeren.model.entidades.distribuicao.Distribuicao;
import br.com.zenmeren.model.entidades.nf3e.Nf3e;
import br.com.zenmeren.model.entidades.nfce.NFCe;
import br.com.zenmeren.model.entidades.nfcom.NfCom;
import br.com.zenmeren.model.nf3e.repository.Nf3eRepository;
import br.com.zenmeren.model.nfce.repository.NFCeRepository;
import br.com.zenmeren.model.nfcom.repository.NfComRepository;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlDistDFe;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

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
 * familia), gravadas pelo repositorio da familia e achadas de volta por uma consulta do proprio repositorio; e a
 * distribuição DF-e lida pelo XmlWrapperDistDFeFactory, gravada pelo DistribuicaoRepository e esvaziada quando antiga.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes = ZenmerenJpaConfig.class)
public class OutrosDFeXmlWrapperToEntityTest {

    /**
     * HOMOLOGACAO matches the environment field of the sample documents. It also appears as the
     * trailing 2 of each expected chaveUnica.
     */
    private static final Integer HOMOLOGACAO = 2;
    /**
     * CNPJ_AUTORIZADO is the document the received-document queries are asked about. It is not the
     * emitter of the NF3e or the NFCom.
     */
    private static final String CNPJ_AUTORIZADO = "98765432000198";
    /** retDistDFeInt 1.01 com o resumo de uma NF-e (resNFe) no docZip */
    private static final String RET_DIST = "<retDistDFeInt xmlns=\"http://www.portalfiscal.inf.br/nfe\""
            + " versao=\"1.01\"><tpAmb>2</tpAmb><verAplic>1.4.0</verAplic><cStat>138</cStat>"
            + "<xMotivo>Documento localizado</xMotivo><dhResp>2024-03-07T08:00:00-03:00</dhResp>"
            + "<ultNSU>000000000000201</ultNSU><maxNSU>000000000000201</maxNSU>"
            + "<loteDistDFeInt><docZip NSU=\"000000000000201\" schema=\"resNFe_v1.01.xsd\">"
            + "H4sIAAAAAAAC/2VR227CMAz9laqviMa5QUEmEhpFGoKuA8T2WkoZnXpBbVT4/KUNSJvmh9jnxMcncrBOm3CZOvciL5uZe9H6OiXk"
            + "drt516rWcX7OmiTOvaw8e8ealOfUddq0buJq5lIPqKswuRi94pIJ4JQyxjjnAEB9KqVJ0IeQI1uN/QlHYjX4EkYr9VeDpCfxHlZF"
            + "qoJNtA12cyf4NNX6zVnvF3Mk9g5fA6N9iIUQSAyBp0tQZIoBE0PgQ5B7mEypnAIYaE4ktgH1NVwq49ZnbDsgOXhjiaQDeMq+DnGu"
            + "2uV65H8E+/dB0X7TeDXfLO6D6pBNmD8zs2yTMd2myVFX/335L99HD5ZRXWlF+411QRkXxtbSmOwy3S3HvO1ZIrGfpH4AXR/yma0BAAA="
            + "</docZip></loteDistDFeInt></retDistDFeInt>";

    @Autowired
    private NFCeRepository nfceRepository;

    @Autowired
    private Nf3eRepository nf3eRepository;

    @Autowired
    private NfComRepository nfcomRepository;

    @Autowired
    private DistribuicaoRepository distribuicaoRepository;

    @Autowired
    private RetornoDistribuicaoRepository retornoDistribuicaoRepository;

    /**
     * These two fields hold the repository and id of the one row the current test wrote. JUnit 4
     * makes a new instance for each test, so both start as null every time.
     */
    private CrudRepository<?, Long> repositorio;
    private Long gravado;

    @After
    public void apaga() {
        // gravado stays null when a test fails before its save returns, and then nothing is
        // deleted.
        if (gravado != null) {
            repositorio.delete(gravado);
        }
    }

    @Test
    public void nfceDoXmlEhGravadaEListadaPorEmitenteEData() throws Exception {
        // buildDFe returns a DFe. The cast works only if the factory and the converter choose the
        // NFC-e family from the XML itself.
        NFCe nfce = (NFCe) DFeXmlWrapperToEntity.getInstance()
                .buildDFe(XmlWrapperFactory.getInstance().getXmlDFe(ler("/nfe/nfce-exemplo-v4.00.xml")));
        // salvar sets repositorio before saving. gravado is assigned only after save returns an
        // entity with an id.
        gravado = salvar(nfceRepository, nfce).getId();

        // The one-day window contains the emission date checked below. The result is filtered to
        // this test's id because other rows may match the same emitter and dates.
        List<NFCe> lista = nfceRepository.listarPorCnpjEmissorEData("11222333000181", data("2024-02-20 00:00:00"),
                data("2024-02-21 00:00:00"), HOMOLOGACAO).stream().filter(n -> n.getId().equals(gravado))
                .collect(Collectors.toList());

        assertEquals(1, lista.size());
        NFCe encontrada = lista.get(0);
        // The parts of chaveUnica also appear in the key: the CNPJ 11222333000181, model 65,
        // series 001 and number 000000456. They are joined with underscores and followed by the
        // environment, 2.
        assertEquals("35240211222333000181650010000004561876543218", encontrada.getChaveAcesso());
        assertEquals("11222333000181_65_001_000000456_2", encontrada.getChaveUnica());
        assertEquals(Long.valueOf(456), encontrada.getNumero());
        assertEquals(data("2024-02-20 18:45:10"), encontrada.getDataEmissao());
        assertEquals("EMPRESA EXEMPLO LTDA", encontrada.getRazaoSocialEmitente());
        assertEquals(Integer.valueOf(3550308), encontrada.getCodigoMunicipioEmitente());
        // No recipient document is expected for this NFC-e, so the converter must leave the field
        // null.
        assertNull(encontrada.getDocumentoDestinatario());
        assertEquals(12.0, encontrada.getValorTotal(), 0.001);
        assertEquals(2.16, encontrada.getValorIcms(), 0.001);
        assertEquals("VENDA AO CONSUMIDOR", encontrada.getNaturezaOperacao());
    }

    @Test
    public void nf3eProcDoXmlEhGravadaEAchadaNosDocumentosRecebidosDoAutorizado() throws Exception {
        // The nf3eProc file carries the protocol, so the proc methods are used here instead of
        // getXmlDFe and buildDFe.
        Nf3e nf3e = (Nf3e) DFeXmlWrapperToEntity.getInstance()
                .buildProcDFe(XmlWrapperFactory.getInstance().getXmlProcDFe(ler("/nf3e/nf3eProc-exemplo-v1.00.xml")));
        gravado = salvar(nf3eRepository, nf3e).getId();

        // The query is called with the authorized CNPJ, not the emitter's. The row is expected
        // among the documents received by that CNPJ. findFirst().get() throws when the row is
        // absent, which fails the test.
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
        // findByIdFetchDocumentos loads the document list. The stored XML is named with the
        // procNF3E- prefix followed by the access key.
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
        // Other rows in the same page are ignored. Only the one saved by this test is checked.
        NfCom encontrada = pagina.stream().filter(n -> gravado.equals(n.getId())).findFirst().get();

        assertEquals("35240433344455000183620010000007891023456781", encontrada.getChaveAcesso());
        assertEquals("33344455000183_62_001_000000789_2", encontrada.getChaveUnica());
        assertEquals(Long.valueOf(789), encontrada.getNumero());
        assertEquals("TELECOM EXEMPLO LTDA", encontrada.getRazaoSocialEmitente());
        assertEquals("12345678909", encontrada.getDocumentoDestinatario());
        assertEquals(Integer.valueOf(35), encontrada.getUfDestinatario());
        assertEquals(139.8, encontrada.getValorTotal(), 0.001);
        // The NFCom file name uses the nfCom- prefix and the access key.
        assertEquals("nfCom-35240433344455000183620010000007891023456781.xml",
                nfcomRepository.findByIdFetchDocumentos(gravado).getDocumentos().get(0).getNome());
    }

    @Test
    public void retornoRealDaDistribuicaoEhGravadoEEsvaziadoQuandoAntigo() {
        IXmlWrapperDistDFeFactory fabrica = XmlWrapperDistDFeFactory.getInstance();
        // The request is built for NSU "200" in homologation. getXmlProcDistDFe then pairs its XML
        // text with the fixed response RET_DIST.
        IXmlDistDFe envio = fabrica.getXmlDistDFe(VERSAO_ME.DIST_NFE_1_01, TIPO_AMBIENTE.HOMOLOGACAO, UF.SAO_PAULO,
                new UCpfCnpj("44555666000181"), TIPO_CONSULTA.DIST_NSU, "200");
        Distribuicao distribuicao = DFeXmlWrapperToEntity.getInstance()
                .buildProcDist(fabrica.getXmlProcDistDFe(envio.getXmlText(), RET_DIST));
        // 40L makes the product a long. 40 × 24 × 60 × 60 × 1000 is 3,456,000,000, which is more
        // than Integer.MAX_VALUE (2,147,483,647) and would overflow in int arithmetic.
        distribuicao.setDataConsulta(new Date(System.currentTimeMillis() - 40L * 24 * 60 * 60 * 1000));
        repositorio = distribuicaoRepository;
        // repositorio is set first so that @After deletes the distribution. The retorno id is read
        // after the save, so saving the distribution must also give its retornos ids.
        gravado = distribuicaoRepository.save(distribuicao).getId();
        Long retorno = distribuicao.getRetornos().get(0).getId();

        assertEquals(distribuicao.getXmlRetorno(), distribuicaoRepository.findOne(gravado).getXmlRetorno());
        // With a threshold of 30 days, a consultation dated 40 days back counts as old. Both the
        // request and the response XML are expected to be emptied.
        distribuicaoRepository.updateComEmptyClobRegistrosAntigos(30);
        // The retorno table is emptied by its own repository call. The retorno check below depends
        // on this line, not on the distribution update above.
        retornoDistribuicaoRepository.updateComEmptyClobRegistrosAntigos(30);
        Distribuicao esvaziada = distribuicaoRepository.findOne(gravado);
        assertEquals("", esvaziada.getXmlEnvio());
        assertEquals("", esvaziada.getXmlRetorno());
        assertEquals("", retornoDistribuicaoRepository.findOne(retorno).getXmlDoc());
    }

    private <E extends DFe> E salvar(CrudRepository<E, Long> repo, E dfe) {
        dfe.setStatusArquivoType(STATUS_ARQUIVO.NAO_VERIFICADO);
        dfe.setStatusDFeType(STATUS_DFE.AUTORIZADA);
        dfe.getLote().setStatusLoteType(STATUS_LOTE.LOTE_PROCESSADO);
        dfe.getOrigem().setTipoType(TIPO_ORIGEM.OOBJ_MDE);
        repositorio = repo;
        return repo.save(dfe);
    }

    /**
     * A new formatter is made on each call and parses in the JVM's default time zone. The stored
     * emission date is compared against a value parsed the same way.
     */
    private static Date data(String valor) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(valor);
    }
}
