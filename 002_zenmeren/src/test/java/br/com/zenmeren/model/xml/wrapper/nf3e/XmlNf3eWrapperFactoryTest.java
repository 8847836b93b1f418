package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class XmlNf3eWrapperFactoryTest {

    private static String ler(String recurso) throws IOException {
        try (InputStream in = XmlNf3eWrapperFactoryTest.class.getResourceAsStream(recurso)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void leNf3e100() throws IOException {
        IXmlDFe dfe = XmlWrapperFactory.getInstance().getXmlDFe(ler("/nf3e/nf3e-exemplo-v1.00.xml"));

        assertTrue(dfe instanceof IXmlNf3e);
        IXmlNf3e nf3e = (IXmlNf3e) dfe;
        assertEquals(VERSAO_ME.NF3E_1_00, nf3e.getVersaoType());
        assertEquals("35240444455566000183660010000123451012345674", nf3e.getChaveAcessoType().getNoMask());
        assertEquals(MODELO_ME.NF3E, nf3e.getChaveAcessoType().getModelo());
        assertEquals("44455566000183", nf3e.getDocumentoEmitenteType().getNoMask());
        assertEquals("DISTRIBUIDORA DE ENERGIA EXEMPLO S.A.", nf3e.getRazaoSocialEmitente());
        assertEquals("0012345678", nf3e.getAcessante().getIdUnicoUnidadeConsumidoraOuPontoDeAcesso());
        assertEquals(175.0, nf3e.getValorTotal(), 0.001);
        assertEquals(new BigDecimal("31.50"), nf3e.getTotal().getIcmsTot().getValorIcms());

        List<IXmlDetNf3e> itens = nf3e.getNfDet().get(0).getDet();
        assertEquals(2, itens.size());
        IXmlProdutoNf3e produto = itens.get(1).getDetItem().get().getProduto();
        assertEquals("CONSUMO ATIVO TE", produto.getDescricaoProduto());
        assertEquals(new BigDecimal("72.50"), produto.getValorTotalItem());
    }
}
