/*
 * Exercises XmlWrapperFactory across the NF-e family: processed 4.00 NF-e, NFC-e, cancellation and
 * correction-letter events, 3.10 NF-e, standalone protocols, the lot-sending envelope, an unknown
 * version and transport volumes. Most tests read fixtures through Recursos.ler. Several first edit
 * the fixture text by string replacement, so they depend on the fixture containing the exact
 * substring being replaced. montaEnviNFe400 builds XML and reads it back, and the
 * standalone-protocol test does the same for protocols that protNFe cuts out of the processed
 * NF-e.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEnviDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProtDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetEventoDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import static br.com.zenmeren.Recursos.ler;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class XmlNFeFamiliaTest {

    private static final String CHAVE_NFE = "35240111222333000181550010000001231123456780";

    private final XmlWrapperFactory factory = XmlWrapperFactory.getInstance();

    @Test
    public void leNFeProcessada400() throws IOException {
        IXmlProcDFe proc = factory.getXmlProcDFe(ler("/nfe/procNFe-exemplo-v4.00.xml"));

        assertEquals(TIPO_DOCUMENTO.PROC_NFE, proc.getTipoDocumentoType());
        IXmlProtDFe prot = proc.getXmlProtDFe();
        assertEquals(CHAVE_NFE, prot.getChaveAcessoType().getNoMask());
        assertEquals(Integer.valueOf(100), prot.getCstat());
        assertEquals("Autorizado o uso da NF-e", prot.getXMotivo());
        assertEquals("135240000012345", prot.getNumeroProtocolo());

        IXmlNFe nfe = (IXmlNFe) proc.getXmlDFe();
        assertEquals(VERSAO_ME.NFE_4_00, nfe.getVersaoType());
        assertEquals(CHAVE_NFE, nfe.getChaveAcessoType().getNoMask());
        assertEquals(100.0, nfe.getValorTotal(), 0.001);
        assertEquals("CANETA AZUL", nfe.getDet().get(0).getProduto().getXProd());
    }

    @Test
    public void leNFCe400() throws IOException {
        IXmlNFe nfce = (IXmlNFe) factory.getXmlDFe(ler("/nfe/nfce-exemplo-v4.00.xml"));

        assertEquals(VERSAO_ME.NFCE_4_00, nfce.getVersaoType());
        assertEquals(MODELO_ME.NFCE, nfce.getModeloType());
        assertEquals(TIPO_DOCUMENTO.NFCE, nfce.getTipoDocumentoType());
        assertEquals("35240211222333000181650010000004561876543218", nfce.getChaveAcessoType().getNoMask());
        // This NFC-e must report useQRCode as true, and its code text must start with the
        // homologation query address followed by the access key.
        assertTrue(nfce.useQRCode());
        assertTrue(nfce.getQRCode().startsWith(
                "https://www.homologacao.nfce.fazenda.sp.gov.br/qrcode?p=35240211222333000181650010000004561876543218|2|2|1|"));
        assertEquals(12.0, nfce.getValorTotal(), 0.001);
        assertEquals("AGUA MINERAL 500ML", nfce.getDet().get(0).getProduto().getXProd());
    }

    @Test
    public void leEventosNFe() throws IOException {
        IXmlProcEventoDFe cancelamento = factory.getXmlProcEventoDFe(ler("/nfe/procEventoNFe-cancelamento-v1.00.xml"));
        IXmlEventoDFe evento = cancelamento.getXmlEvento();
        assertEquals(TIPO_DOCUMENTO.PROC_EVENTO_NFE, cancelamento.getTipoDocumentoType());
        assertEquals(Long.valueOf(110111L), evento.getTipoEventoType().getTipoId());
        assertEquals(CHAVE_NFE, evento.getChaveAcessoType().getNoMask());
        IXmlDetEventoNFeCanc detCanc = (IXmlDetEventoNFeCanc) evento.getDetEvento();
        assertEquals("135240000012345", detCanc.getProtocolo());
        assertEquals("PEDIDO CANCELADO PELO CLIENTE ANTES DA ENTREGA", detCanc.getJustificativa());
        IXmlRetEventoDFe retCanc = cancelamento.getXmlRetEvento();
        assertEquals(Integer.valueOf(135), retCanc.getCstat());
        assertEquals("135240000012400", retCanc.getProtocolo());

        // Reuses the evento variable for the second process; the correction-letter detail is a
        // different interface from the cancellation detail above.
        IXmlProcEventoDFe cce = factory.getXmlProcEventoDFe(ler("/nfe/procEventoNFe-cce-v1.00.xml"));
        evento = cce.getXmlEvento();
        assertEquals(Long.valueOf(110110L), evento.getTipoEventoType().getTipoId());
        assertTrue(evento.getDetEvento() instanceof IXmlDetEventoNFeCCe);
        assertEquals("Carta de Correcao", evento.getDetEvento().getDescricaoEvento());
        // The correction text is checked inside the detail's raw XML, reached through the general
        // getXmlText.
        assertTrue(evento.getDetEvento().getXmlText().contains(
                "<xCorrecao>NUMERO DO ENDERECO DO DESTINATARIO: ONDE SE LE 200 LEIA-SE 210</xCorrecao>"));
        assertEquals(Integer.valueOf(135), cce.getXmlRetEvento().getCstat());
        assertEquals("135240000012380", cce.getXmlRetEvento().getProtocolo());
    }

    @Test
    public void montaEnviNFe400() throws Exception {
        // Builds an empty envelope from a lot id and a version, then adds one NF-e read from a
        // fixture; the test requires addDFe to return true.
        IXmlEnviDFe envi = factory.getXmlEnviDFe("202401150001", VERSAO_ME.NFE_4_00);
        assertTrue(envi.addDFe(factory.getXmlDFe(ler("/nfe/nfe-exemplo-v4.00.xml"))));
        String xml = envi.getXmlText();

        // This builder is not namespace aware, so names are taken with getNodeName, which for
        // unprefixed tags is the plain tag name.
        Element raiz = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        List<String> filhos = new ArrayList<>();
        for (Node no = raiz.getFirstChild(); no != null; no = no.getNextSibling()) {
            if (no.getNodeType() == Node.ELEMENT_NODE) {
                filhos.add(no.getNodeName());
            }
        }
        assertEquals("enviNFe", raiz.getNodeName());
        assertEquals("4.00", raiz.getAttribute("versao"));
        // Compares the whole ordered list, so an extra, missing or reordered element fails the
        // test.
        assertEquals(Arrays.asList("idLote", "indSinc", "NFe"), filhos);

        IXmlEnviNFe lido = (IXmlEnviNFe) factory.getXmlEnviDFe(xml);
        assertEquals("202401150001", lido.getIdLote());
        // indSinc reads back as 0 although the test never set it, so the builder writes 0 when no
        // value is given.
        assertEquals(Integer.valueOf(0), lido.getIndSinc());
        assertEquals(1, lido.getDFes().size());
        assertEquals(CHAVE_NFE, lido.getDFe().getChaveAcessoType().getNoMask());
        assertEquals(100.0, lido.getDFe().getValorTotal(), 0.001);
    }

    @Test
    public void leNFe310() throws IOException {
        IXmlNFe nfe = (IXmlNFe) factory.getXmlDFe(ler("/nfe/nfe-exemplo-v3.10.xml"));

        assertEquals(VERSAO_ME.NFE_3_10, nfe.getVersaoType());
        assertEquals("35161111222333000181550010000000451234567815", nfe.getChaveAcessoType().getNoMask());
        assertEquals("33444555000181", nfe.getDocumentoDestinatarioType().getNoMask());
        assertEquals(200.0, nfe.getValorTotalProdutos(), 0.001);
        assertEquals(15.0, nfe.getValorTotalFrete(), 0.001);
        // In this fixture, 200.0 of products plus 15.0 of freight give the 215.0 total.
        assertEquals(215.0, nfe.getValorTotal(), 0.001);
    }

    /** protNFe avulso, recortado do nfeProc de exemplo, na versao informada */
    private static String protNFe(String versao) throws IOException {
        String proc = ler("/nfe/procNFe-exemplo-v4.00.xml");
        // Cuts from the first <protNFe up to, but not including, </nfeProc>; if either tag is
        // missing, indexOf gives -1 and substring throws. Inside nfeProc the protocol inherits the
        // namespace, so the replace adds xmlns to the opening tag and swaps in the requested
        // version. If the fixture's tag text differs, replace changes nothing and the fragment
        // stays without a namespace.
        return proc.substring(proc.indexOf("<protNFe"), proc.indexOf("</nfeProc>")).replace("<protNFe versao=\"4.00\"",
                "<protNFe xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"" + versao + "\"");
    }

    @Test
    public void leProtNFeAvulsoERelidoDoProprioTexto() throws IOException {
        IXmlProtDFe prot400 = factory.getXmlProtDFe(protNFe("4.00"));
        // The 3.10 fragment is passed with an explicit version, while the 4.00 one relies on the
        // factory detecting the version from the text.
        IXmlProtDFe prot310 = factory.getXmlProtDFe(VERSAO_ME.NFE_3_10, protNFe("3.10"));

        for (IXmlProtDFe prot : Arrays.asList(prot400, prot310,
                factory.getXmlProtDFe(prot400.getXmlText()), factory.getXmlProtDFe(prot310.getXmlText()))) {
            assertEquals("135240000012345", prot.getNumeroProtocolo());
            assertEquals(Integer.valueOf(100), prot.getCstat());
            assertEquals(CHAVE_NFE, prot.getChaveAcessoType().getNoMask());
            assertNotNull(prot.getDataProcessamento());
        }
    }

    @Test
    public void versaoDesconhecidaDaNFe() throws IOException {
        // String.replace changes every versao="4.00" in the fixture, not only the first one.
        String xml = ler("/nfe/nfe-exemplo-v4.00.xml").replace("versao=\"4.00\"", "versao=\"5.00\"");

        // The factory must reject the unknown version with XmlWrapperException and exactly this
        // message.
        XmlWrapperException e = assertThrows(XmlWrapperException.class, () -> factory.getXmlDFe(xml));
        assertEquals("Versão 5.00 não conhecida", e.getMessage());
    }

    @Test
    public void volumesDoTransportePelaInterface() throws IOException {
        // Switches modFrete to 0 and inserts one vol element; if the fixture lacks
        // <modFrete>9</modFrete>, nothing changes and get(0) below fails.
        String xml = ler("/nfe/nfe-exemplo-v4.00.xml").replace("<modFrete>9</modFrete>",
                "<modFrete>0</modFrete><vol><qVol>2</qVol><esp>CAIXA</esp><pesoB>10.500</pesoB></vol>");

        IXmlVolumeNFe volume = ((IXmlNFe) factory.getXmlDFe(xml)).getTransp().getVolume().get(0);
        assertEquals("CAIXA", volume.getEsp());
        // pesoB comes back as the text 10.500 with its trailing zeros kept, not as a number.
        assertEquals("10.500", volume.getPesoB());
    }
}
