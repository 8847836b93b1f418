/*
 * Reads a processed event of type 110112 for an NFC-e and checks the process type, model,
 * event-type classification, detail fields and response. The detail is cast to the NF-e
 * cancellation interface, so substitution reuses that detail type and adds a reference key to it.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcEventoDFe;

import java.io.IOException;

import org.junit.Test;

import static br.com.zenmeren.Recursos.ler;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Evento de cancelamento por substituição (110112) de NFC-e, lido pela XmlWrapperFactory.
 */
public class XmlNFCeProcEventoTest {

    private final XmlWrapperFactory factory = XmlWrapperFactory.getInstance();

    @Test
    public void leCancelamentoPorSubstituicaoNFCe() throws IOException {
        IXmlProcEventoDFe subst = factory.getXmlProcEventoDFe(ler("/nfe/procEventoNFCe-cancsubst-v1.00.xml"));
        IXmlEventoDFe evento = subst.getXmlEvento();
        assertEquals(TIPO_DOCUMENTO.PROC_EVENTO_NFCE, subst.getTipoDocumentoType());
        assertEquals(MODELO_ME.NFCE, evento.getModelo());
        TipoEvento tipo = evento.getTipoEventoType();
        assertEquals(Long.valueOf(110112L), tipo.getTipoId());
        assertEquals("Cancelamento por substituição", tipo.getDescricao());
        // In TipoEvento's classification, substitution counts as a cancellation and not as a
        // closing event.
        assertTrue(tipo.isCancelamento());
        assertFalse(tipo.isEncerramento());
        IXmlDetEventoNFeCanc det = (IXmlDetEventoNFeCanc) evento.getDetEvento();
        assertEquals("135240000045710", det.getProtocolo());
        // The reference key is read from the detail, next to the protocol checked above.
        assertEquals("35240211222333000181650010000004589234567894", det.getChaveAcessoRef());
        assertEquals(Integer.valueOf(135), subst.getXmlRetEvento().getCstat());
        // The response protocol differs from the one in the detail: the detail cites an earlier
        // protocol, and the response carries the event's own.
        assertEquals("135240000045800", subst.getXmlRetEvento().getProtocolo());
    }
}
