/*
 * Reads a sample CTe-OS version 4.00 resource through the shared wrapper factory. It checks that
 * the factory picks the CTe-OS wrapper and then reads back the header fields, both party
 * documents, the service total and a road-modal field nested under the normal-info block.
 */
package br.com.zenmeren.model.xml.wrapper.cteos;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;

import java.io.IOException;

import org.junit.Test;

import static br.com.zenmeren.Recursos.ler;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class XmlCTeOSWrapperFactoryTest {

    @Test
    public void leCTeOS400() throws IOException {
        IXmlDFe dfe = XmlWrapperFactory.getInstance().getXmlDFe(ler("/cteos/cteos-exemplo-v4.00.xml"));

        // getXmlDFe returns the general IXmlDFe type, so this instanceof check proves the factory
        // dispatched to the CTe-OS wrapper; a wrong dispatch fails here instead of with a
        // ClassCastException on the cast below.
        assertTrue(dfe instanceof IXmlCTeOS);
        IXmlCTeOS cteOS = (IXmlCTeOS) dfe;
        assertEquals(MODELO_ME.CTE_OS, cteOS.getModeloType());
        assertEquals(VERSAO_ME.CTE_OS_4_00, cteOS.getVersaoType());
        assertEquals("31240604567891000113670010000003121765432106", cteOS.getChaveAcessoType().getNoMask());
        assertEquals("04567891000113", cteOS.getDocumentoEmitenteType().getNoMask());
        assertEquals("33987654000100", cteOS.getDocumentoTomadorType().getNoMask());
        // The service total is a double, so it is compared with a tolerance of 0.001 rather than
        // by exact equality.
        assertEquals(850.0, cteOS.getValorPrest().getVTPrest(), 0.001);
        assertEquals("123456789012", cteOS.getInfCTeOSNorm().getInfModal().getModalRodoOS().getTAF());
    }
}
