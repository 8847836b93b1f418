/*
 * Covers NF3e version 1.00 in five tests. They read the bare document with its totals and items,
 * and a processed document assembled in the test from the sample plus the inline protocol. They
 * also read a cancellation event, a standalone protocol read twice, and a cancellation detail cut
 * out of an event file and parsed by version and event type. All parsing runs through the
 * XmlWrapperFactory singleton. CHAVE and the protocol number in PROT must match the sample
 * document and the cancellation event, because the tests cross-check them.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_EVENTO_DFE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProtDFe;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static br.com.zenmeren.Recursos.ler;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class XmlNf3eWrapperFactoryTest {

    /**
     * Must equal the key inside the sample document and the cancellation event resource, since
     * both the processed-document checks and the event checks compare against it.
     */
    private static final String CHAVE = "35240444455566000183660010000123451012345674";

    /**
     * Protocol element without a namespace attribute. Inside the built nf3eProc it inherits the
     * enclosing namespace; the standalone test adds the namespace itself.
     */
    private static final String PROT = "<protNF3e versao=\"1.00\"><infProt><tpAmb>2</tpAmb><verAplic>SVRS202404011200</verAplic>"
            + "<chNF3e>" + CHAVE + "</chNF3e><dhRecbto>2024-04-10T10:00:40-03:00</dhRecbto>"
            + "<nProt>335240000004321</nProt><digVal>pX3qZ7l0c1Tn4bB8hK2mR9dWfYs=</digVal><cStat>100</cStat>"
            + "<xMotivo>Autorizado o uso da NF3-e</xMotivo></infProt></protNF3e>";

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
        // The total is a double compared with a tolerance, while ICMS and item values are
        // BigDecimal. BigDecimal.equals also compares scale, so "31.50" would not equal "31.5".
        assertEquals(175.0, nf3e.getValorTotal(), 0.001);
        assertEquals(new BigDecimal("31.50"), nf3e.getTotal().getIcmsTot().getValorIcms());

        // Items are reached through the first entry of getNfDet and then its det list.
        List<IXmlDetNf3e> itens = nf3e.getNfDet().get(0).getDet();
        assertEquals(2, itens.size());
        // getDetItem() is unwrapped with get(), so the sample's second item must carry its item
        // detail for this line to pass.
        IXmlProdutoNf3e produto = itens.get(1).getDetItem().get().getProduto();
        assertEquals("CONSUMO ATIVO TE", produto.getDescricaoProduto());
        assertEquals(new BigDecimal("72.50"), produto.getValorTotalItem());
    }

    @Test
    public void leNf3eProcessadaECancelamento() throws IOException {
        // Strips the XML declaration, because a declaration is only allowed at the very start of a
        // document and the sample is embedded inside nf3eProc; replaceFirst removes only the first
        // match.
        String nf3e = ler("/nf3e/nf3e-exemplo-v1.00.xml").replaceFirst("<\\?xml[^>]*\\?>", "");
        // nf3eProc wraps the document followed by the protocol, and the processed reader is given
        // them in that order.
        String xml = "<nf3eProc xmlns=\"http://www.portalfiscal.inf.br/nf3e\" versao=\"1.00\">" + nf3e
                + PROT + "</nf3eProc>";

        IXmlProcDFe proc = XmlWrapperFactory.getInstance().getXmlProcDFe(xml);

        assertTrue(proc instanceof IXmlProcNf3e);
        assertEquals(CHAVE, proc.getXmlDFe().getChaveAcessoType().getNoMask());
        assertEquals(175.0, ((IXmlNf3e) proc.getXmlDFe()).getValorTotal(), 0.001);
        IXmlProtDFe prot = proc.getXmlProtDFe();
        assertEquals(Integer.valueOf(100), prot.getCstat());
        assertEquals("335240000004321", prot.getNumeroProtocolo());
        assertEquals(CHAVE, prot.getChaveAcessoType().getNoMask());

        IXmlProcEventoDFe procEvento = XmlWrapperFactory.getInstance()
                .getXmlProcEventoDFe(ler("/nf3e/procEventoNF3e-cancelamento-v1.00.xml"));

        assertTrue(procEvento instanceof IXmlProcEventoNf3e);
        IXmlEventoNf3e evento = ((IXmlProcEventoNf3e) procEvento).getXmlEvento();
        assertEquals(Long.valueOf(110111L), evento.getTipoEventoType().getTipoId());
        assertEquals(CHAVE, evento.getChaveAcessoType().getNoMask());
        // The cast relies on this resource's event detail being a cancellation; the cancellation
        // points back to the authorization protocol in PROT.
        IXmlDetEventoNf3eCanc cancelamento = (IXmlDetEventoNf3eCanc) evento.getDetEvento();
        assertEquals("335240000004321", cancelamento.getProtocolo());
        assertEquals("FATURA EMITIDA COM LEITURA INCORRETA", cancelamento.getJustificativa());
        IXmlRetEventoNf3e retorno = ((IXmlProcEventoNf3e) procEvento).getXmlRetEvento();
        assertEquals(Integer.valueOf(135), retorno.getCstat());
        assertEquals("335240000004399", retorno.getProtocolo());
    }

    @Test
    public void leProtNf3eAvulsoERelidoDoProprioTexto() {
        IXmlProtDFe lido = XmlWrapperFactory.getInstance()
                .getXmlProtDFe(PROT.replace("<protNF3e ", "<protNF3e xmlns=\"http://www.portalfiscal.inf.br/nf3e\" "));
        // Serializes the first wrapper and reads the text again; the loop requires both readings
        // to give the same fields.
        IXmlProtDFe relido = XmlWrapperFactory.getInstance().getXmlProtDFe(lido.getXmlText());

        for (IXmlProtDFe protocolo : Arrays.asList(lido, relido)) {
            assertEquals("335240000004321", protocolo.getNumeroProtocolo());
            assertEquals(Integer.valueOf(100), protocolo.getCstat());
            assertEquals(CHAVE, protocolo.getChaveAcessoType().getNoMask());
            assertNotNull(protocolo.getDataProcessamento());
        }
    }

    @Test
    public void leDetalheCancelamentoNf3eComVersaoEvento() throws IOException {
        String proc = ler("/nf3e/procEventoNF3e-cancelamento-v1.00.xml");
        // Extracts the detEvento element including its closing tag, by adding that tag's length to
        // the end index.
        String det = proc.substring(proc.indexOf("<detEvento"), proc.indexOf("</detEvento>") + "</detEvento>".length());

        // With no enclosing event, the version and event type are passed explicitly so the factory
        // can pick the cancellation detail; getVersaoType echoes that version back.
        IXmlDetEventoNf3eCanc cancelamento = (IXmlDetEventoNf3eCanc) XmlWrapperFactory.getInstance()
                .getXmlDetEventoDFe(VERSAO_ME.NF3E_EVENTO_1_00, TIPO_EVENTO_DFE.CANCELAMENTO, det);
        assertEquals("335240000004321", cancelamento.getProtocolo());
        assertEquals(VERSAO_ME.NF3E_EVENTO_1_00, cancelamento.getVersaoType());
    }
}
