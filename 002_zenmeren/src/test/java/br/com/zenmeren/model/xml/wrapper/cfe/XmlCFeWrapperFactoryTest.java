/*
 * Reads a CF-e SAT example resource through XmlWrapperFactory and checks that the generic
 * getXmlDFe returns a CF-e wrapper with the right version, access key and model, number, series,
 * issuer, recipient, total, items and payments.
 */
package br.com.zenmeren.model.xml.wrapper.cfe;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;

import java.io.IOException;
import java.util.List;

import org.junit.Test;

import static br.com.zenmeren.Recursos.ler;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class XmlCFeWrapperFactoryTest {

    @Test
    public void leCFeSat006() throws IOException {
        // The same factory entry point serves every document type, so the CF-e wrapper is picked
        // from the XML content alone.
        IXmlDFe dfe = XmlWrapperFactory.getInstance().getXmlDFe(ler("/cfe/cfe-sat-v0.06.xml"));

        assertTrue(dfe instanceof IXmlCFe);
        IXmlCFe cfe = (IXmlCFe) dfe;
        assertEquals(VERSAO_ME.CFE_0_06, cfe.getVersaoType());
        assertEquals("35240661524387000170599000040190001234815261", cfe.getChaveAcessoType().getNoMask());
        assertEquals(MODELO_ME.SAT_CFE, cfe.getChaveAcessoType().getModelo());
        // The expected value is boxed as Long because assertEquals(Object, Object) uses equals,
        // and an Integer never equals a Long.
        assertEquals(Long.valueOf(123L), cfe.getNumero());
        assertEquals(Integer.valueOf(900004019), cfe.getSerie());
        assertEquals("61524387000170", cfe.getDocumentoEmitenteType().getNoMask());
        assertEquals("MERCEARIA BOM PRECO LTDA ME", cfe.getRazaoSocialEmitente());
        assertEquals("41367295882", cfe.getDocumentoDestinatarioType().getNoMask());
        assertEquals(68.30, cfe.getValorTotal(), 0.001);

        List<IXmlDetCFe> itens = cfe.getDet();
        assertEquals(2, itens.size());
        // Index 1 is the second of the two items, so this checks that items are not read in
        // reverse or collapsed into one.
        assertEquals("CAFE TORRADO E MOIDO 500G", itens.get(1).getProduto().getXProd());
        assertEquals(18.50, itens.get(1).getProduto().getVProd(), 0.001);
        // The first payment (70.0) is asserted apart from the total (68.30), so the two values
        // come from different fields.
        assertEquals(70.0, cfe.getPags().get(0).getVPag(), 0.001);
    }
}
