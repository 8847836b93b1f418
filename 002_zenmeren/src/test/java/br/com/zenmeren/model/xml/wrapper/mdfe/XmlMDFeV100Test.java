/*
 * Checks reading of MDFe version 1.00 in two forms: the bare document, and the processed wrapper
 * that pairs it with its authorization protocol. Both tests get the wrapper from the
 * XmlWrapperFactory singleton, confirm with instanceof which MDFe type it picked, and compare
 * fields against the sample resources. The shared CHAVE ties the tests together, because the
 * document, its processed copy and the protocol must all carry the same access key.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProtDFe;
import br.com.zenmeren.util.UF;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static br.com.zenmeren.Recursos.ler;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class XmlMDFeV100Test {

    /**
     * Access key expected in the document, in the processed document and in its protocol. It is
     * compared through getNoMask, so this is the unformatted digit string.
     */
    private static final String CHAVE = "42140821345678000186580010000001271102030402";

    @Test
    public void leMDFe100() throws IOException {
        IXmlDFe dfe = XmlWrapperFactory.getInstance().getXmlDFe(ler("/mdfe/mdfe-exemplo-v1.00.xml"));

        assertTrue(dfe instanceof IXmlMDFe);
        IXmlMDFe mdfe = (IXmlMDFe) dfe;
        assertEquals(VERSAO_ME.MDFE_1_00, mdfe.getVersaoType());
        assertEquals(CHAVE, mdfe.getChaveAcessoType().getNoMask());
        // The model is taken from the parsed access key rather than from a separate field, so this
        // checks that the key is interpreted as an MDFe key.
        assertEquals(MODELO_ME.MDFE, mdfe.getChaveAcessoType().getModelo());
        assertEquals("21345678000186", mdfe.getDocumentoEmitenteType().getNoMask());
        assertEquals("TRANSPORTES EXEMPLO SUL LTDA", mdfe.getRazaoSocialEmitente());
        assertEquals(UF.SANTA_CATARINA, mdfe.getUfCarregamentoType());
        assertEquals(UF.PARANA, mdfe.getUfDescarregamentoType());
        assertEquals("MKT4521", mdfe.getModalRodo().getPlaca());

        // The v1.00 sample has one unloading municipality listing one CTe key and one NFe key,
        // which matches the quantities of 1 asserted further down.
        List<IXmlInfMunDescarga> descargas = mdfe.getInformacoesMunicipioDescarga();
        assertEquals(1, descargas.size());
        assertEquals(Integer.valueOf(4106902), descargas.get(0).getCodigoMuncipioDescarga());
        assertEquals(Arrays.asList("42140821345678000186570010000045671123456788"), descargas.get(0).getChavesCTes());
        assertEquals(Arrays.asList("42140881234567000124550010000098761121314159"), descargas.get(0).getChavesNFes());

        assertEquals(Integer.valueOf(1), mdfe.getQuantidadeCTe());
        assertEquals(Integer.valueOf(1), mdfe.getQuantidadeNFe());
        assertEquals(18750.40, mdfe.getValorTotal(), 0.001);
        assertEquals(8420.5, mdfe.getPesoBrutoCarga(), 0.001);
    }

    @Test
    public void leMDFeProcessado100() throws IOException {
        // getXmlProcDFe is the entry point for processed documents. Its result exposes the inner
        // document through getXmlDFe and the protocol through getXmlProtDFe.
        IXmlProcDFe proc = XmlWrapperFactory.getInstance().getXmlProcDFe(ler("/mdfe/mdfeProc-exemplo-v1.00.xml"));

        assertTrue(proc instanceof IXmlProcMDFe);
        assertEquals(VERSAO_ME.MDFE_1_00, proc.getXmlDFe().getVersaoType());
        assertEquals(CHAVE, proc.getXmlDFe().getChaveAcessoType().getNoMask());
        // getXmlDFe returns the general type, so the cast to IXmlMDFe is needed to reach the
        // MDFe-only total.
        assertEquals(18750.40, ((IXmlMDFe) proc.getXmlDFe()).getValorTotal(), 0.001);
        IXmlProtDFe prot = proc.getXmlProtDFe();
        // The status code is an Integer, hence Integer.valueOf; a plain int 100 would be boxed to
        // Integer anyway, but this keeps the overload explicit.
        assertEquals(Integer.valueOf(100), prot.getCstat());
        assertEquals("942140000003518", prot.getNumeroProtocolo());
        assertEquals(CHAVE, prot.getChaveAcessoType().getNoMask());
    }
}
