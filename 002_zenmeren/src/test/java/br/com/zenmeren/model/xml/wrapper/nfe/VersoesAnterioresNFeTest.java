/*
 * Reads older NF-e layouts, 2.00 and 1.10, plus a 2.00 cancellation process, through the general
 * XmlWrapperFactory, and checks version detection, key, parties, totals and items for each. The
 * NF-e test and the cancellation test share CHAVE_V200, so the cancellation fixture refers to the
 * same note as the 2.00 NF-e fixture.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;

import java.io.IOException;

import org.junit.Test;

import static br.com.zenmeren.Recursos.ler;
import static org.junit.Assert.assertEquals;

public class VersoesAnterioresNFeTest {

    private static final String CHAVE_V200 = "35110511222333000181550010000003211123456788";

    private final XmlWrapperFactory factory = XmlWrapperFactory.getInstance();

    @Test
    public void leNFe200() throws IOException {
        // The cast to IXmlNFe fails with ClassCastException if version detection chose a wrapper
        // that is not an NF-e.
        IXmlNFe nfe = (IXmlNFe) factory.getXmlDFe(ler("/nfe/nfe-exemplo-v2.00.xml"));

        assertEquals(VERSAO_ME.NFE_2_00, nfe.getVersaoType());
        assertEquals(CHAVE_V200, nfe.getChaveAcessoType().getNoMask());
        assertEquals("11222333000181", nfe.getDocumentoEmitenteType().getNoMask());
        assertEquals("EMPRESA EXEMPLO LTDA", nfe.getRazaoSocialEmitente());
        assertEquals(Long.valueOf(321L), nfe.getNumero());
        assertEquals(200.0, nfe.getValorTotal(), 0.001);
        assertEquals(36.0, nfe.getValorIcms(), 0.001);
        assertEquals(2, nfe.getDet().size());
        // Index 1 is the second of the two items counted above.
        assertEquals("PORCA SEXTAVADA 10MM", nfe.getDet().get(1).getProduto().getXProd());
        assertEquals(50.0, nfe.getDet().get(1).getProduto().getVProd(), 0.001);
    }

    @Test
    public void leCancelamentoNFe200() throws IOException {
        IXmlProcCancNFe proc = (IXmlProcCancNFe) factory.getXmlProcCancDFe(ler("/nfe/procCancNFe-v2.00.xml"));

        assertEquals(TIPO_DOCUMENTO.PROC_CANC_NFE, proc.getTipoDocumentoType());
        assertEquals(VERSAO_ME.NFE_2_00, proc.getVersaoType());
        IXmlCancNFe canc = proc.getXmlCanc();
        assertEquals(CHAVE_V200, canc.getChaveAcessoType().getNoMask());
        // The cancel request carries the protocol of the note being cancelled, while the response
        // below carries a different protocol number of its own.
        assertEquals("135110000321001", canc.getNProt());
        assertEquals("ERRO NA QUANTIDADE DOS PRODUTOS FATURADOS", canc.getXJust());
        IXmlRetCancNFe ret = proc.getXmlRetCanc();
        assertEquals(Integer.valueOf(101), ret.getCstat());
        assertEquals(CHAVE_V200, ret.getChaveAcessoType().getNoMask());
        assertEquals("135110000321077", ret.getNumeroProtocolo());
    }

    @Test
    public void leNFe110() throws IOException {
        IXmlNFe nfe = (IXmlNFe) factory.getXmlDFe(ler("/nfe/nfe-exemplo-v1.10.xml"));

        assertEquals(VERSAO_ME.NFE_1_10, nfe.getVersaoType());
        assertEquals("35090311222333000181550010000000771234567896", nfe.getChaveAcessoType().getNoMask());
        assertEquals("11222333000181", nfe.getDocumentoEmitenteType().getNoMask());
        // Unlike the 2.00 test, this one also checks the recipient's document as read from the
        // 1.10 layout.
        assertEquals("33444555000181", nfe.getDocumentoDestinatarioType().getNoMask());
        assertEquals(320.0, nfe.getValorTotal(), 0.001);
        assertEquals(1, nfe.getDet().size());
        assertEquals("TINTA ACRILICA BRANCA 18L", nfe.getDet().get(0).getProduto().getXProd());
    }
}
