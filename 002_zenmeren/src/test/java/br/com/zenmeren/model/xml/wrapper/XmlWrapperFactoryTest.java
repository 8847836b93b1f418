package br.com.zenmeren.model.xml.wrapper;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlDetNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;

import java.io.IOException;
import java.util.List;

import org.junit.Test;

import static br.com.zenmeren.Recursos.ler;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class XmlWrapperFactoryTest {

    @Test
    public void leNFe400() throws IOException {
        IXmlDFe dfe = XmlWrapperFactory.getInstance().getXmlDFe(ler("/nfe/nfe-exemplo-v4.00.xml"));

        assertTrue(dfe instanceof IXmlNFe);
        IXmlNFe nfe = (IXmlNFe) dfe;
        assertEquals(VERSAO_ME.NFE_4_00, nfe.getVersaoType());
        assertEquals("35240111222333000181550010000001231123456780", nfe.getChaveAcessoType().getNoMask());
        assertEquals(MODELO_ME.NFE, nfe.getChaveAcessoType().getModelo());
        assertEquals("11222333000181", nfe.getDocumentoEmitenteType().getNoMask());
        assertEquals("EMPRESA EXEMPLO LTDA", nfe.getRazaoSocialEmitente());
        assertEquals(100.0, nfe.getValorTotal(), 0.001);

        List<IXmlDetNFe> itens = nfe.getDet();
        assertEquals(2, itens.size());
        assertEquals("CADERNO 96 FOLHAS", itens.get(1).getProduto().getXProd());
        assertEquals(75.0, itens.get(1).getProduto().getVProd(), 0.001);
    }

    @Test(expected = XmlWrapperException.class)
    public void documentoDesconhecidoRecusado() {
        XmlWrapperFactory.getInstance().getXmlDFe("<pedido xmlns=\"http://exemplo.com.br\"><numero>1</numero></pedido>");
    }
}
