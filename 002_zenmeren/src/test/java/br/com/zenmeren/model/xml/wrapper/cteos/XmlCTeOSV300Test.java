/*
 * Reads CT-e OS 3.00 examples through XmlWrapperFactory: a bare CT-e OS, checked for version,
 * model, key, issuer and state, payer and service value, and a cancellation event process. The
 * event process is then rebuilt by passing the event text and the response text separately to
 * getXmlProcEventoDFe, and the rebuilt process must give the same key, event type and protocol.
 */
package br.com.zenmeren.model.xml.wrapper.cteos;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlDetCTeCanc;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProcEventoCTe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcEventoDFe;
import br.com.zenmeren.util.UF;

import java.io.IOException;

import org.junit.Test;

import static br.com.zenmeren.Recursos.ler;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class XmlCTeOSV300Test {

    /**
     * Shared key, checked against both the document and its cancellation event.
     */
    private static final String CHAVE = "41190576543210000198670010000008451304050600";

    @Test
    public void leCTeOS300() throws IOException {
        IXmlDFe dfe = XmlWrapperFactory.getInstance().getXmlDFe(ler("/cteos/cteos-exemplo-v3.00.xml"));

        assertTrue(dfe instanceof IXmlCTeOS);
        IXmlCTeOS cteOS = (IXmlCTeOS) dfe;
        assertEquals(VERSAO_ME.CTE_OS_3_00, cteOS.getVersaoType());
        // The model is read from the access key, not from a separate field.
        assertEquals(MODELO_ME.CTE_OS, cteOS.getChaveAcessoType().getModelo());
        assertEquals(CHAVE, cteOS.getChaveAcessoType().getNoMask());
        assertEquals("76543210000198", cteOS.getDocumentoEmitenteType().getNoMask());
        assertEquals(UF.PARANA, cteOS.getUfEmitenteType());
        assertEquals("81234567000124", cteOS.getDocumentoTomadorType().getNoMask());
        assertEquals(1240.50, cteOS.getValorPrest().getVTPrest(), 0.001);
    }

    @Test
    public void leEJuntaProcEventoCancelamentoCTeOS300() throws IOException {
        XmlWrapperFactory factory = XmlWrapperFactory.getInstance();
        IXmlProcEventoDFe proc = factory.getXmlProcEventoDFe(ler("/cteos/proc-evento-cancelamento-cteos-v3.00.xml"));

        // A CT-e OS event process comes back as the CT-e event process type, so the CT-e event
        // interfaces cover both models.
        assertTrue(proc instanceof IXmlProcEventoCTe);
        IXmlEventoDFe evento = proc.getXmlEvento();
        assertEquals(MODELO_ME.CTE_OS, evento.getChaveAcessoType().getModelo());
        assertEquals(CHAVE, evento.getChaveAcessoType().getNoMask());
        assertTrue(evento.getTipoEventoType().isCancelamento());
        // The detail's protocol (…310) and the response's protocol (…377) are different values, so
        // each assertion shows which part it reads.
        assertEquals("141190000452310", ((IXmlDetCTeCanc) evento.getDetEvento()).getProtocolo());
        assertEquals(Integer.valueOf(135), proc.getXmlRetEvento().getCstat());
        assertEquals("141190000452377", proc.getXmlRetEvento().getProtocolo());

        // The two-argument overload joins an event and its response, each given as text produced
        // by the wrappers just read, into one process.
        IXmlProcEventoDFe junto = factory.getXmlProcEventoDFe(evento.getXmlText(), proc.getXmlRetEvento().getXmlText());
        assertEquals(CHAVE, junto.getXmlEvento().getChaveAcessoType().getNoMask());
        assertTrue(junto.getXmlEvento().getTipoEventoType().isCancelamento());
        assertEquals("141190000452377", junto.getXmlRetEvento().getProtocolo());
    }
}
