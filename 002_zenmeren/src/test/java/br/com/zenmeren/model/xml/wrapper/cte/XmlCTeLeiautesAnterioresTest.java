/*
 * Checks that XmlWrapperFactory also reads older CT-e layouts: a 2.00 and a 1.04 CT-e through
 * getXmlDFe, and a 3.00 CT-e inutilização process through getXmlProcInutDFe. Each test loads a
 * UTF-8 resource with Recursos.ler and checks version, key, issuer, service value, payer data and
 * nested groups such as referenced NF-e keys, cargo value and road modal data.
 */
package br.com.zenmeren.model.xml.wrapper.cte;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlInutDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcInutDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetInutDFe;
import br.com.zenmeren.util.UF;

import java.io.IOException;

import org.junit.Test;

import static br.com.zenmeren.Recursos.ler;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class XmlCTeLeiautesAnterioresTest {

    @Test
    public void leCTe200() throws IOException {
        // The cast assumes the 2.00 resource yields a CT-e wrapper; any other type would fail with
        // ClassCastException before the first assertion.
        IXmlCTe cte = (IXmlCTe) XmlWrapperFactory.getInstance().getXmlDFe(ler("/cte/cte-exemplo-v2.00.xml"));

        assertEquals(VERSAO_ME.CTE_2_00, cte.getVersaoType());
        assertEquals(MODELO_ME.CTE, cte.getModeloType());
        assertEquals("35130558923147000133570010000012341204816320", cte.getChaveAcessoType().getNoMask());
        assertEquals("58923147000133", cte.getDocumentoEmitenteType().getNoMask());
        assertEquals("RODOVIARIO CAMPINEIRO LTDA", cte.getRazaoSocialEmitente());
        assertEquals(2780.40, cte.getValorPrest().getVTPrest(), 0.001);
        assertEquals(2, cte.getValorPrest().getCompPrest().size());
        // The payer relation is compared with a boxed Integer because getRelacaoCargaTomador
        // returns an object.
        assertEquals(Integer.valueOf(IXmlCTe.TOMADOR_REMETENTE), cte.getRelacaoCargaTomador());
        assertEquals("33445566000186", cte.getDocumentoTomadorType().getNoMask());
        assertEquals("METALURGICA PAULISTA SA", cte.getNomeTomador());
        // Reads the key of the first NF-e referenced in the normal CT-e's document group.
        assertEquals("35130533445566000186550010000345671903456783",
                cte.getInfCTeNorm().getInfDoc().getInfNFe().get(0).getChaveAcesso());
    }

    @Test
    public void leCTe104() throws IOException {
        IXmlCTe cte = (IXmlCTe) XmlWrapperFactory.getInstance().getXmlDFe(ler("/cte/cte-exemplo-v1.04.xml"));

        assertEquals(VERSAO_ME.CTE_1_04, cte.getVersaoType());
        assertEquals("43110877889900000166570010000003111715348627", cte.getChaveAcessoType().getNoMask());
        assertEquals("77889900000166", cte.getDocumentoEmitenteType().getNoMask());
        assertEquals(415.75, cte.getValorPrest().getVTPrest(), 0.001);
        assertEquals(Integer.valueOf(3), cte.getRelacaoCargaTomador());
        assertEquals("11222333000181", cte.getDocumentoTomadorType().getNoMask());
        assertEquals("EMPRESA EXEMPLO LTDA", cte.getNomeTomador());
        assertEquals(9870.0, cte.getInfCTeNorm().getInfCarga().getVCarga(), 0.001);
        // RNTRC comes back as a String, which keeps the leading zero of "06543210"; a numeric type
        // would give 6543210.
        assertEquals("06543210", cte.getInfCTeNorm().getInfModal().getModalRodo().getRntrc());
    }

    @Test
    public void leProcInutCTe300() throws IOException {
        // The inutilização process is read through its own factory method, not getXmlDFe.
        IXmlProcInutDFe proc = XmlWrapperFactory.getInstance().getXmlProcInutDFe(ler("/cte/proc-inut-cte-v3.00.xml"));

        // The generic return type is checked for the CT-e variant, which shows the model is taken
        // from the content.
        assertTrue(proc instanceof IXmlProcInutCTe);
        assertEquals(VERSAO_ME.CTE_3_00, proc.getVersaoType());
        IXmlInutDFe inut = proc.getXmlInut();
        assertEquals(UF.PARANA, inut.getUfEmitenteType());
        assertEquals("21765432000163", inut.getDocumentoEmitenteType().getNoMask());
        assertEquals(MODELO_ME.CTE, inut.getModeloType());
        assertEquals(Integer.valueOf(2), inut.getSerie());
        // The voided number range is inclusive of both ends here, 880 through 885.
        assertEquals(Integer.valueOf(880), inut.getNumeroInicial());
        assertEquals(Integer.valueOf(885), inut.getNumeroFinal());
        // The response part of the process is read from the same text as the request part.
        IXmlRetInutDFe ret = proc.getXmlRetInut();
        assertEquals(Integer.valueOf(102), ret.getCstat());
        assertEquals("141190000123456", ret.getNumeroProtocolo());
    }
}
