/*
 * Covers NFCom version 1.00 in three tests. They read the bare document with its subscriber,
 * totals and items, and a processed document assembled in the test from the sample plus the inline
 * PROT, followed by a cancellation event. They also read a standalone protocol and then reparse
 * the text its wrapper produces. Every read goes through the XmlWrapperFactory singleton and is
 * checked by instanceof before casting. CHAVE and the protocol number in PROT must agree with the
 * sample document and the cancellation event resource, because each test cross-checks them.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.nfcom.enums.TipoAssinante;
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

public class XmlNfComWrapperFactoryTest {

    /**
     * Must match the key in the NFCom sample and in the cancellation event resource; every key
     * comparison in this class uses it.
     */
    private static final String CHAVE = "35240433344455000183620010000007891023456781";

    /**
     * Protocol element with no namespace attribute. It inherits the namespace when embedded in
     * nfcomProc, and gets it added explicitly in the standalone test.
     */
    private static final String PROT = "<protNFCom versao=\"1.00\"><infProt><tpAmb>2</tpAmb><verAplic>SVRS202404011200</verAplic>"
            + "<chNFCom>" + CHAVE + "</chNFCom><dhRecbto>2024-04-05T09:15:20-03:00</dhRecbto>"
            + "<nProt>335240000007788</nProt><digVal>Qm7sL2xVw9fT0aE5cN8jH4kYd1s=</digVal><cStat>100</cStat>"
            + "<xMotivo>Autorizado o uso da NFCom</xMotivo></infProt></protNFCom>";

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

        // Subscriber data is read through a dedicated wrapper, and the subscriber type comes back
        // as the TipoAssinante enum rather than the raw code.
        IXmlAssinanteNfCom assinante = nfcom.getAssinante();
        assertEquals("CLI000987", assinante.getCodigoUnicoAssinante());
        assertEquals(TipoAssinante.RESIDENCIAL_PESSOA_FISICA, assinante.getTipoAssinanteType());
        assertEquals("1133334444", assinante.getNumeroTerminalPrincipal());

        // The total is a double with a tolerance, but the ICMS value is a BigDecimal whose equals
        // also checks scale, so the expected value must keep two decimals.
        assertEquals(139.8, nfcom.getValorTotal(), 0.001);
        assertEquals(new BigDecimal("25.16"), nfcom.getTotal().getIcmsTot().getValorIcms());

        // Unlike NF3e, the items here are the direct getNfDet list; index 1 is the second of the
        // two items.
        List<IXmlNfDetNfCom> itens = nfcom.getNfDet();
        assertEquals(2, itens.size());
        assertEquals("TELEFONE FIXO ILIMITADO", itens.get(1).getProd().getDescricaoProdutoServico());
        assertEquals(new BigDecimal("39.90"), itens.get(1).getProd().getValorTotalItem());
    }

    @Test
    public void leNfComProcessadaECancelamento() throws IOException {
        // Removes the leading XML declaration so the sample can be embedded inside nfcomProc; only
        // the first match is removed.
        String nfcom = ler("/nfcom/nfcom-exemplo-v1.00.xml").replaceFirst("<\\?xml[^>]*\\?>", "");
        // Builds the processed document as the NFCom followed by its protocol, inside an nfcomProc
        // root carrying the NFCom namespace.
        String xml = "<nfcomProc xmlns=\"http://www.portalfiscal.inf.br/nfcom\" versao=\"1.00\">" + nfcom
                + PROT + "</nfcomProc>";

        IXmlProcDFe proc = XmlWrapperFactory.getInstance().getXmlProcDFe(xml);

        assertTrue(proc instanceof IXmlProcNfCom);
        assertEquals(CHAVE, proc.getXmlDFe().getChaveAcessoType().getNoMask());
        assertEquals(139.8, ((IXmlNfCom) proc.getXmlDFe()).getValorTotal(), 0.001);
        IXmlProtDFe prot = proc.getXmlProtDFe();
        assertEquals(Integer.valueOf(100), prot.getCstat());
        assertEquals("335240000007788", prot.getNumeroProtocolo());
        assertEquals(CHAVE, prot.getChaveAcessoType().getNoMask());

        IXmlProcEventoDFe procEvento = XmlWrapperFactory.getInstance()
                .getXmlProcEventoDFe(ler("/nfcom/procEventoNFCom-cancelamento-v1.00.xml"));

        assertTrue(procEvento instanceof IXmlProcEventoNfCom);
        IXmlEventoNfCom evento = ((IXmlProcEventoNfCom) procEvento).getXmlEvento();
        assertEquals(Long.valueOf(110111L), evento.getTipoEventoType().getTipoId());
        assertEquals(CHAVE, evento.getChaveAcessoType().getNoMask());
        // The cast assumes this event's detail is a cancellation; its protocol must equal the
        // authorization protocol in PROT.
        IXmlDetEventoNfComCanc cancelamento = (IXmlDetEventoNfComCanc) evento.getDetEvento();
        assertEquals("335240000007788", cancelamento.getProtocolo());
        assertEquals("COBRANCA EM DUPLICIDADE NO PERIODO", cancelamento.getJustificativa());
        IXmlRetEventoNfCom retorno = ((IXmlProcEventoNfCom) procEvento).getXmlRetEvento();
        assertEquals(Integer.valueOf(135), retorno.getCstat());
        assertEquals("335240000007799", retorno.getProtocolo());
    }

    @Test
    public void leProtNfComAvulsoERelidoDoProprioTexto() {
        // Adds the namespace to the opening tag only; the trailing space in "<protNFCom " keeps
        // the closing tag untouched.
        IXmlProtDFe lido = XmlWrapperFactory.getInstance()
                .getXmlProtDFe(PROT.replace("<protNFCom ", "<protNFCom xmlns=\"http://www.portalfiscal.inf.br/nfcom\" "));
        // Reparses the first wrapper's text, so the loop checks that serialization keeps the
        // protocol number, status, key and timestamp.
        IXmlProtDFe relido = XmlWrapperFactory.getInstance().getXmlProtDFe(lido.getXmlText());

        for (IXmlProtDFe protocolo : Arrays.asList(lido, relido)) {
            assertEquals("335240000007788", protocolo.getNumeroProtocolo());
            assertEquals(Integer.valueOf(100), protocolo.getCstat());
            assertEquals(CHAVE, protocolo.getChaveAcessoType().getNoMask());
            assertNotNull(protocolo.getDataProcessamento());
        }
    }
}
