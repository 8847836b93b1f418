/*
 * Exercises XmlWrapperFactory on CT-e 4.00 and 3.00 examples: the bare CT-e, the cteProc with its
 * protocol, a cancellation event process, a protCTe cut out of the process and read alone in two
 * versions, and a cancellation event built from parts and read back from its own text. Most checks
 * compare keys, issuer and payer documents, amounts, status codes and protocol numbers against
 * values fixed in the resources.
 */
package br.com.zenmeren.model.xml.wrapper.cte;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EVENTO_DFE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.cte.v400.XmlEventoCteV400;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProtDFe;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import static br.com.zenmeren.Recursos.ler;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class XmlCTeWrapperFactoryTest {

    /**
     * Shared key, used by the round-trip tests to compare the protocol and to build the event.
     */
    private static final String CHAVE = "35240312345678000195570010000045211102938477";

    @Test
    public void leCTe400() throws IOException {
        IXmlDFe dfe = XmlWrapperFactory.getInstance().getXmlDFe(ler("/cte/cte-exemplo-v4.00.xml"));

        assertTrue(dfe instanceof IXmlCTe);
        IXmlCTe cte = (IXmlCTe) dfe;
        assertEquals(VERSAO_ME.CTE_4_00, cte.getVersaoType());
        assertEquals("35240312345678000195570010000045211102938477", cte.getChaveAcessoType().getNoMask());
        assertEquals(MODELO_ME.CTE, cte.getModeloType());
        assertEquals("12345678000195", cte.getDocumentoEmitenteType().getNoMask());
        assertEquals("TRANSPORTES EXEMPLO LTDA", cte.getRazaoSocialEmitente());
        assertEquals(Integer.valueOf(IXmlCTe.TOMADOR_REMETENTE), cte.getRelacaoCargaTomador());
        assertEquals("11222333000181", cte.getDocumentoTomadorType().getNoMask());
        assertEquals("EMPRESA EXEMPLO LTDA", cte.getNomeTomador());
        assertEquals(1500.0, cte.getValorPrest().getVTPrest(), 0.001);
        assertEquals(2, cte.getValorPrest().getCompPrest().size());
        assertEquals("12345678", cte.getInfCTeNorm().getInfModal().getModalRodo().getRntrc());

        // Both NF-e references are kept in document order; index 1 is the second one.
        List<IXmlInfNFe> nfes = cte.getInfCTeNorm().getInfDoc().getInfNFe();
        assertEquals(2, nfes.size());
        assertEquals("35240311222333000181550010000015021421087655", nfes.get(1).getChaveAcesso());
    }

    @Test
    public void leCTeProc400() throws IOException {
        // The cteProc comes back with the CT-e and its protocol as separate wrappers, and both
        // carry the same key.
        IXmlProcDFe proc = XmlWrapperFactory.getInstance().getXmlProcDFe(ler("/cte/cte-proc-exemplo-v4.00.xml"));

        assertTrue(proc instanceof IXmlProcCTe);
        assertEquals("35240312345678000195570010000045211102938477", proc.getXmlDFe().getChaveAcessoType().getNoMask());
        IXmlProtDFe prot = proc.getXmlProtDFe();
        assertEquals(Integer.valueOf(100), prot.getCstat());
        assertEquals("135240000452117", prot.getNumeroProtocolo());
        assertEquals("35240312345678000195570010000045211102938477", prot.getChaveAcessoType().getNoMask());
    }

    @Test
    public void leProcEventoCancelamentoCTe400() throws IOException {
        IXmlProcEventoDFe proc = XmlWrapperFactory.getInstance().getXmlProcEventoDFe(ler("/cte/proc-evento-cancelamento-cte-v4.00.xml"));

        assertTrue(proc instanceof IXmlProcEventoCTe);
        // getXmlEvento is typed generically, so the cast reaches the CT-e event API; getDetEvento
        // likewise needs a cast to the cancellation detail.
        IXmlEventoCTe evento = (IXmlEventoCTe) proc.getXmlEvento();
        assertEquals(VERSAO_ME.CTE_4_00, evento.getVersaoType());
        assertEquals("35240312345678000195570010000045211102938477", evento.getChaveAcessoType().getNoMask());
        assertTrue(evento.getTipoEventoType().isCancelamento());
        assertEquals("135240000452117", ((IXmlDetCTeCanc) evento.getDetEvento()).getProtocolo());
        assertEquals(Integer.valueOf(135), proc.getXmlRetEvento().getCstat());
        assertEquals("135240000452201", proc.getXmlRetEvento().getProtocolo());
    }

    @Test
    public void leCTe300() throws IOException {
        IXmlCTe cte = (IXmlCTe) XmlWrapperFactory.getInstance().getXmlDFe(ler("/cte/cte-exemplo-v3.00.xml"));

        assertEquals(VERSAO_ME.CTE_3_00, cte.getVersaoType());
        assertEquals("41190521765432000163570020000008701554433224", cte.getChaveAcessoType().getNoMask());
        assertEquals("21765432000163", cte.getDocumentoEmitenteType().getNoMask());
        assertEquals(Integer.valueOf(IXmlCTe.TOMADOR_4), cte.getRelacaoCargaTomador());
        assertEquals("11222333000181", cte.getDocumentoTomadorType().getNoMask());
        assertEquals(320.5, cte.getValorPrest().getVTPrest(), 0.001);
    }

    @Test
    public void leProtCTeAvulsoERelidoDoProprioTexto() throws IOException {
        XmlWrapperFactory factory = XmlWrapperFactory.getInstance();
        String proc = ler("/cte/cte-proc-exemplo-v4.00.xml");
        // Cuts from the first "<protCTe" up to "</cteProc>", which gives the whole protCTe element
        // only while it is the last child of the process. Inside cteProc it inherited the default
        // namespace, so the replace writes that namespace onto its own start tag to keep it valid
        // when it stands alone.
        String prot = proc.substring(proc.indexOf("<protCTe"), proc.indexOf("</cteProc>")).replace("<protCTe versao=\"4.00\"",
                "<protCTe xmlns=\"http://www.portalfiscal.inf.br/cte\" versao=\"4.00\"");
        IXmlProtDFe prot400 = factory.getXmlProtDFe(prot);
        // The 3.00 copy changes only the version attribute text and passes the version explicitly,
        // so both parsers read the same content.
        IXmlProtDFe prot300 = factory.getXmlProtDFe(VERSAO_ME.CTE_3_00, prot.replace("versao=\"4.00\"", "versao=\"3.00\""));

        // Four wrappers are checked: the two parsed from the cut-out text and two re-parsed from
        // their own getXmlText, which proves the generated text parses back to the same values.
        for (IXmlProtDFe lido : Arrays.asList(prot400, prot300,
                factory.getXmlProtDFe(prot400.getXmlText()), factory.getXmlProtDFe(prot300.getXmlText()))) {
            assertEquals("135240000452117", lido.getNumeroProtocolo());
            assertEquals(Integer.valueOf(100), lido.getCstat());
            assertEquals(CHAVE, lido.getChaveAcessoType().getNoMask());
            assertNotNull(lido.getDataProcessamento());
        }
    }

    @Test
    public void montaEventoCancelamentoCTe400ComDetalheDaFabrica() throws IOException {
        String proc = ler("/cte/proc-evento-cancelamento-cte-v4.00.xml");
        // The end index adds the 12 characters of "</detEvento>" so the closing tag is kept;
        // without it the fragment would be cut short.
        String det = proc.substring(proc.indexOf("<detEvento"), proc.indexOf("</detEvento>") + "</detEvento>".length());
        // The fragment alone is passed together with the version and event type.
        IXmlDetCTeCanc cancelamento = (IXmlDetCTeCanc) XmlWrapperFactory.getInstance()
                .getXmlDetEventoDFe(VERSAO_ME.CTE_4_00, TIPO_EVENTO_DFE.CANCELAMENTO, det);
        assertEquals("135240000452117", cancelamento.getProtocolo());

        // Builds a 4.00 cancellation event from its parts, reusing the parsed detail as the event
        // detail.
        IXmlEventoCTe evento = new XmlEventoCteV400(UF.SAO_PAULO, TIPO_AMBIENTE.HOMOLOGACAO, new UCpfCnpj("12345678000195"),
                new ChaveAcesso(CHAVE, VERSAO_ME.CTE_4_00), new Date(), TIPO_EVENTO_DFE.CANCELAMENTO, 1, VERSAO_ME.CTE_4_00,
                (IXmlDetEventoCTe) cancelamento);
        // Parsing the event's generated text checks that the justification from the detail
        // survives serialization.
        IXmlEventoCTe lido = (IXmlEventoCTe) XmlWrapperFactory.getInstance().getXmlEventoDFe(evento.getXmlText());
        assertEquals("CARGA NAO EMBARCADA POR DESISTENCIA DO REMETENTE", ((IXmlDetCTeCanc) lido.getDetEvento()).getJustificativa());
    }
}
