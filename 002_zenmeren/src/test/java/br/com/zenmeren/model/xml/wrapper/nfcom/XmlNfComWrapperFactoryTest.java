package br.com.zenmeren.model.xml.wrapper.nfcom;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.nfcom.enums.TipoAssinante;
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

public class XmlNfComWrapperFactoryTest {

    private static String ler(String recurso) throws IOException {
        try (InputStream in = XmlNfComWrapperFactoryTest.class.getResourceAsStream(recurso)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void leNfCom100() throws IOException {
        IXmlDFe dfe = XmlWrapperFactory.getInstance().getXmlDFe(ler("/nfcom/nfcom-exemplo-v1.00.xml"));

        assertTrue(dfe instanceof IXmlNfCom);
        IXmlNfCom nfcom = (IXmlNfCom) dfe;
        assertEquals(VERSAO_ME.NFCOM_1_00, nfcom.getVersaoType());
        assertEquals("35240433344455000183620010000007891023456781", nfcom.getChaveAcessoType().getNoMask());
        assertEquals(MODELO_ME.NFCOM, nfcom.getChaveAcessoType().getModelo());
        assertEquals("33344455000183", nfcom.getDocumentoEmitenteType().getNoMask());
        assertEquals("TELECOM EXEMPLO LTDA", nfcom.getRazaoSocialEmitente());

        IXmlAssinanteNfCom assinante = nfcom.getAssinante();
        assertEquals("CLI000987", assinante.getCodigoUnicoAssinante());
        assertEquals(TipoAssinante.RESIDENCIAL_PESSOA_FISICA, assinante.getTipoAssinanteType());
        assertEquals("1133334444", assinante.getNumeroTerminalPrincipal());

        assertEquals(139.8, nfcom.getValorTotal(), 0.001);
        assertEquals(new BigDecimal("25.16"), nfcom.getTotal().getIcmsTot().getValorIcms());

        List<IXmlNfDetNfCom> itens = nfcom.getNfDet();
        assertEquals(2, itens.size());
        assertEquals("TELEFONE FIXO ILIMITADO", itens.get(1).getProd().getDescricaoProdutoServico());
        assertEquals(new BigDecimal("39.90"), itens.get(1).getProd().getValorTotalItem());
    }
}
