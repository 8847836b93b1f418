package br.com.zenmeren.model.xml.wrapper.cteos;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlDetCTeCanc;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProcEventoCTe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcEventoDFe;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class XmlCTeOSEventoTest {

    private static final String CHAVE = "31240604567891000113670010000003121765432106";

    @Test
    public void leEJuntaProcEventoCancelamentoCTeOS400() throws IOException {
        String xml;
        try (InputStream in = getClass().getResourceAsStream("/cteos/proc-evento-cancelamento-cteos-v4.00.xml")) {
            xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        XmlWrapperFactory factory = XmlWrapperFactory.getInstance();
        IXmlProcEventoDFe proc = factory.getXmlProcEventoDFe(xml);

        assertTrue(proc instanceof IXmlProcEventoCTe);
        IXmlEventoDFe evento = proc.getXmlEvento();
        assertEquals(MODELO_ME.CTE_OS, evento.getChaveAcessoType().getModelo());
        assertEquals(CHAVE, evento.getChaveAcessoType().getNoMask());
        assertTrue(evento.getTipoEventoType().isCancelamento());
        assertEquals("131240000087654", ((IXmlDetCTeCanc) evento.getDetEvento()).getProtocolo());
        assertEquals(Integer.valueOf(135), proc.getXmlRetEvento().getCstat());
        assertEquals("131240000087702", proc.getXmlRetEvento().getProtocolo());

        IXmlProcEventoDFe junto = factory.getXmlProcEventoDFe(evento.getXmlText(), proc.getXmlRetEvento().getXmlText());
        assertEquals(CHAVE, junto.getXmlEvento().getChaveAcessoType().getNoMask());
        assertEquals("131240000087702", junto.getXmlRetEvento().getProtocolo());
    }
}
