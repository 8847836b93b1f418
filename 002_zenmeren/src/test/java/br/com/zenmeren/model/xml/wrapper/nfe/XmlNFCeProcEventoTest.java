package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_EVENTO_DFE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProtDFe;

import java.io.IOException;

import org.junit.Test;

import static br.com.zenmeren.Recursos.ler;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * NFC-e 4.00 processada (nfeProc mod 65) e eventos de cancelamento (110111) e cancelamento por substituicao (110112)
 * de NFC-e, lidos pela XmlWrapperFactory.
 */
public class XmlNFCeProcEventoTest {

    private static final String CHAVE_NFCE = "35240211222333000181650010000004561876543218";

    private final XmlWrapperFactory factory = XmlWrapperFactory.getInstance();

    @Test
    public void leNFCeProcessada400() throws IOException {
        IXmlProcDFe proc = factory.getXmlProcDFe(ler("/nfe/procNFCe-exemplo-v4.00.xml"));

        assertEquals(TIPO_DOCUMENTO.PROC_NFCE, proc.getTipoDocumentoType());
        IXmlProtDFe prot = proc.getXmlProtDFe();
        assertEquals(CHAVE_NFCE, prot.getChaveAcessoType().getNoMask());
        assertEquals(Integer.valueOf(100), prot.getCstat());
        assertEquals("135240000045600", prot.getNumeroProtocolo());

        IXmlNFe nfce = (IXmlNFe) proc.getXmlDFe();
        assertEquals(MODELO_ME.NFCE, nfce.getModeloType());
        assertEquals(VERSAO_ME.NFCE_4_00, nfce.getVersaoType());
        assertEquals(12.0, nfce.getValorTotal(), 0.001);
        assertTrue(nfce.getQRCode().startsWith(
                "https://www.homologacao.nfce.fazenda.sp.gov.br/qrcode?p=" + CHAVE_NFCE + "|2|2|1|"));
    }

    @Test
    public void leCancelamentosNFCe() throws IOException {
        IXmlProcEventoDFe canc = factory.getXmlProcEventoDFe(ler("/nfe/procEventoNFCe-cancelamento-v1.00.xml"));
        IXmlEventoDFe evento = canc.getXmlEvento();
        assertEquals(TIPO_DOCUMENTO.PROC_EVENTO_NFCE, canc.getTipoDocumentoType());
        assertEquals(MODELO_ME.NFCE, evento.getModelo());
        assertEquals(CHAVE_NFCE, evento.getChaveAcessoType().getNoMask());
        assertEquals(TIPO_EVENTO_DFE.CANCELAMENTO, evento.getTipoEventoType());
        IXmlDetEventoNFeCanc det = (IXmlDetEventoNFeCanc) evento.getDetEvento();
        assertEquals("135240000045600", det.getProtocolo());
        assertEquals("CLIENTE DESISTIU DA COMPRA NO CAIXA", det.getJustificativa());
        assertEquals("135240000045700", canc.getXmlRetEvento().getProtocolo());

        IXmlProcEventoDFe subst = factory.getXmlProcEventoDFe(ler("/nfe/procEventoNFCe-cancsubst-v1.00.xml"));
        evento = subst.getXmlEvento();
        assertEquals(TIPO_DOCUMENTO.PROC_EVENTO_NFCE, subst.getTipoDocumentoType());
        assertEquals(MODELO_ME.NFCE, evento.getModelo());
        TipoEvento tipo = evento.getTipoEventoType();
        assertEquals(Long.valueOf(110112L), tipo.getTipoId());
        assertEquals("Cancelamento por substituição", tipo.getDescricao());
        assertTrue(tipo.isCancelamento());
        assertFalse(tipo.isEncerramento());
        det = (IXmlDetEventoNFeCanc) evento.getDetEvento();
        assertEquals("135240000045710", det.getProtocolo());
        assertEquals("35240211222333000181650010000004589234567894", det.getChaveAcessoRef());
        assertEquals(Integer.valueOf(135), subst.getXmlRetEvento().getCstat());
        assertEquals("135240000045800", subst.getXmlRetEvento().getProtocolo());
    }
}
