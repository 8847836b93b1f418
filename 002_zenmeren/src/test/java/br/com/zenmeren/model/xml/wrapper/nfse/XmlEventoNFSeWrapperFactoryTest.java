/*
 * Reads NFS-e cancellations in three layouts through XmlWrapperFactory, and for GINFES also
 * through XmlNfseGinfesWrapperFactory. Each test checks that the result is an NFS-e event with its
 * version, type, issuer and NFS-e fields filled. The tests differ in how the cancellation reason
 * comes out: ABRASF 2.04 turns code 2 into the CodigoCancelamentoNfse label, while the TXT layout
 * returns the code 2 itself as the justification.
 */
package br.com.zenmeren.model.xml.wrapper.nfse;

import br.com.zenmeren.dfeholder.enums.CodigoCancelamentoNfse;
import br.com.zenmeren.dfeholder.enums.TIPO_EVENTO_DFE;
import br.com.zenmeren.dfeholder.enums.TipoEmissor;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcEventoDFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlDetEventoNFeCanc;
import br.com.zenmeren.model.xml.wrapper.nfse.ginfes.impl.XmlNfseGinfesWrapperFactory;
import br.com.zenmeren.util.UF;

import java.io.IOException;

import org.junit.Test;

import static br.com.zenmeren.Recursos.ler;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Cancelamento de NFS-e nos leiautes ABRASF 2.04, GINFES 2.00 e TXT ABRASF 5.00.
 */
public class XmlEventoNFSeWrapperFactoryTest {

    /** CancelarNfseResposta do ABRASF 2.04: o codigo de cancelamento vira a justificativa pelo rotulo oficial */
    @Test
    public void leCancelarNfseRespostaAbrasf204() throws IOException {
        IXmlProcEventoDFe proc = XmlWrapperFactory.getInstance().getXmlProcEventoDFe(ler("/nfse/cancelamento-abrasf-v2.04.xml"));

        // The factory's return type is general; the instanceof check makes a wrong implementation
        // fail as an assertion before the cast on the next line.
        assertTrue(proc instanceof IXmlProcEventoNFSe);
        IXmlEventoNFSe evento = ((IXmlProcEventoNFSe) proc).getXmlEvento();
        assertEquals("2.04", evento.getVersao());
        assertEquals(Long.valueOf(202400000000123L), evento.getNumeroNFSe());
        IXmlDetNfseCanc canc = (IXmlDetNfseCanc) evento.getDetEvento();
        assertEquals("2", canc.getCodigoCancelamento());
        assertEquals(CodigoCancelamentoNfse.SERVICO_NAO_PRESTADO.getLabel(), canc.getJustificativa());
        // Checking the literal as well catches a change to the enum label, which the line above
        // would follow silently.
        assertEquals("Serviço não prestado", canc.getJustificativa());
    }

    /** GINFES 2.00 (Fortaleza): pedido CancelarNfseEnvio pela fabrica geral, resposta na GinfesOobjProc pela do GINFES */
    @Test
    public void leCancelamentoGinfes200() throws IOException {
        // The request goes through the general factory and must be recognised as a GINFES 2.00
        // cancellation for the FORTALEZA emitter.
        IXmlEventoDFe envio = XmlWrapperFactory.getInstance().getXmlEventoDFe(ler("/nfse/cancelamento-ginfes-v2.00-envio.xml"));

        assertTrue(envio instanceof IXmlEventoNFSe);
        IXmlEventoNFSe evento = (IXmlEventoNFSe) envio;
        assertEquals(VERSAO_ME.GINFES_EVENTO_NFSE_2_00, evento.getVersaoType());
        assertEquals(TIPO_EVENTO_DFE.CANCELAMENTO, evento.getTipoEventoType());
        assertEquals(TipoEmissor.FORTALEZA, evento.getTipoEmissor());
        assertEquals(Long.valueOf(6342L), evento.getNumeroNFSe());
        assertEquals(Integer.valueOf(2304400), evento.getCodigoMunicipio());
        assertEquals("40741852000154", evento.getDocumentoAutorType().getNoMask());
        assertEquals("3412759", evento.getInscricaoMunicipal());

        IXmlProcEventoNFSe resposta = XmlNfseGinfesWrapperFactory.getInstance()
                .getXmlProcEventoDFe(ler("/nfse/cancelamento-ginfes-v2.00-resposta.xml"));
        assertEquals(VERSAO_ME.GINFES_EVENTO_NFSE_2_00, resposta.getVersaoType());
        String xml = resposta.getXmlText(false);
        // getXmlText(false) must leave out the GinfesOobjProc wrapper element.
        assertFalse(xml.contains("GinfesOobjProc"));
        // (?s) lets .* cross line breaks, and matches requires the whole text to fit the pattern,
        // so Sucesso true must appear somewhere before the DataHora value, under any namespace
        // prefix.
        assertTrue(xml.matches("(?s).*Sucesso>true</.*DataHora>2024-07-02T10:15:33</.*"));
    }

    /** TXT ABRASF 5.00: GN100 (lote, prestador, versao) e GN110 (municipio, NFS-e, motivo) */
    @Test
    public void leCancelamentoTxtAbrasf500() throws IOException {
        IXmlEventoDFe dfe = XmlWrapperFactory.getInstance().getXmlEventoDFe(ler("/nfse/cancelamento-txtabrasf-v5.00.txt"));

        assertTrue(dfe instanceof IXmlEventoNFSe);
        IXmlEventoNFSe evento = (IXmlEventoNFSe) dfe;
        assertEquals(VERSAO_ME.BENEFIX_NFSE_5_00, evento.getVersaoType());
        assertEquals(TIPO_EVENTO_DFE.CANCELAMENTO, evento.getTipoEventoType());
        assertEquals("Canc20240702", evento.getIdLote());
        assertEquals("09345612000190", evento.getDocumentoAutorType().getNoMask());
        assertEquals("3318470", evento.getInscricaoMunicipal());
        assertEquals(Integer.valueOf(2304400), evento.getCodigoMunicipio());
        assertEquals(UF.CEARA, evento.getUfRecepcaoType());
        assertEquals(Long.valueOf(4471L), evento.getNumeroNFSe());
        // Unlike ABRASF 2.04, the justification here is the raw code 2, read through the NF-e
        // cancellation detail interface.
        assertEquals("2", ((IXmlDetEventoNFeCanc) evento.getDetEvento()).getJustificativa());
    }
}
