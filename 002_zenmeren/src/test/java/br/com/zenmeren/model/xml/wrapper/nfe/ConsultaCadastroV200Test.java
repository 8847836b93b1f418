/*
 * Checks both sides of the version 2.00 taxpayer registry lookup. One test reads a sample response
 * into its status, queried state, search argument and per-registration entries. The other builds a
 * request with the factory, serializes it and reads the text back, which only works if
 * serialization keeps the state and argument.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.dfeholder.enums.ARGS_CONS_CAD;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsCadContribuinte;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsCadContribuinte;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlInfCad;
import br.com.zenmeren.util.UF;

import java.io.IOException;
import java.util.List;

import org.junit.Test;

import static br.com.zenmeren.Recursos.ler;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ConsultaCadastroV200Test {

    @Test
    public void leRetConsCad200() throws IOException {
        IXmlRetConsCadContribuinte ret = XmlWrapperFactory.getInstance().getXmlRetConsCadContribuinte(
                ler("/nfe/retorno/retConsCad-v2.00.xml"));

        assertEquals(Integer.valueOf(111), ret.getCstat());
        assertEquals(UF.SAO_PAULO, ret.getUFConsultada());
        assertEquals("58923147000133", ret.getArgumentoPesquisa());
        // One entry per registration found; the sample holds exactly one.
        List<IXmlInfCad> cadastros = ret.getListInfCad();
        assertEquals(1, cadastros.size());
        IXmlInfCad cad = cadastros.get(0);
        assertEquals("244123456119", cad.getInscricaoEstadual());
        assertEquals("58923147000133", cad.getCpfCnpj());
        assertEquals(Integer.valueOf(1), cad.getCodigoSituacao());
        assertEquals("RODOVIARIO CAMPINEIRO LTDA", cad.getXNome());
        assertEquals("AVENIDA JOHN BOYD DUNLOP", cad.getEnderXLogradouro());
        // The municipality code, CEP and indicators are compared as strings, not as numbers.
        assertEquals("3509502", cad.getEnderCodigoMucipio());
        assertEquals("13060803", cad.getEnderCEP());
        assertEquals("2", cad.getIndicadorNFe());
        assertEquals("1", cad.getIndicadorCTe());
    }

    @Test
    public void consultaCadastroPelaFabrica() {
        XmlWrapperFactory factory = XmlWrapperFactory.getInstance();
        // The request is built from the state, the argument kind and its value, with the CNPJ
        // passed as unformatted digits.
        String xml = factory.getXmlConsCadContribuinte(UF.SAO_PAULO, ARGS_CONS_CAD.CNPJ, "58923147000133").getXmlText();

        // Only a substring check on the version attribute, which depends on the serializer writing
        // double quotes.
        assertTrue(xml.contains("versao=\"2.00\""));
        IXmlConsCadContribuinte lido = factory.getXmlConsCadContribuinte(xml);
        assertEquals(UF.SAO_PAULO, lido.getUFConsulta());
        assertEquals("58923147000133", lido.getArgumentoPesquisa());
    }
}
