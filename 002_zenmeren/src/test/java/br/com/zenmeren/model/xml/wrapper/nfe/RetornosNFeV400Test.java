/*
 * Feeds recorded NF-e 4.00 web-service responses from test resources to XmlWrapperFactory and
 * checks the status code, message, state, environment and protocol values that each wrapper
 * exposes. The tests cover the status inquiry, lot receipt, receipt query and voiding results. The
 * two tests whose responses carry an authorisation protocol for the same key share
 * assertProtAutorizado. The receipt test links two files: the receipt number in the lot response
 * must equal the one in the receipt query.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcInutDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsReciDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsSitDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsStatServDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetEnviDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetInutDFe;
import br.com.zenmeren.util.UF;

import java.io.IOException;

import org.junit.Test;

import static br.com.zenmeren.Recursos.ler;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RetornosNFeV400Test {

    private static final XmlWrapperFactory FACTORY = XmlWrapperFactory.getInstance();
    private static final String CHAVE = "35240111222333000181550010000001231123456780";

    /**
     * Checks a protocol against the shared key and one fixed protocol number, so every fixture
     * passed here must carry exactly those values.
     */
    private static void assertProtAutorizado(IXmlProtNFe prot) {
        assertEquals(CHAVE, prot.getChaveAcessoType().getNoMask());
        assertEquals("135240000000777", prot.getNumeroProtocolo());
        assertTrue(prot.getCstatType().isAutorizacaoHomologada());
    }

    @Test
    public void consultaSituacaoAutorizada() throws IOException {
        IXmlRetConsSitDFe ret = FACTORY.getXmlRetConsSitDFe(ler("/nfe/retorno/retConsSitNFe-v4.00.xml"));

        assertEquals(Integer.valueOf(100), ret.getCstat());
        assertEquals("Autorizado o uso da NF-e", ret.getXMotivo());
        assertEquals(UF.SAO_PAULO, ret.getUfRecepcaoType());
        assertEquals(TIPO_AMBIENTE.HOMOLOGACAO, ret.getTipoAmbienteType());
        // The cast to the NF-e interface also fails the test with ClassCastException if the
        // factory returned some other implementation.
        assertEquals(CHAVE, ((IXmlRetConsSitNFe) ret).getChaveAcessoType().getNoMask());
        assertProtAutorizado((IXmlProtNFe) ret.getProtDFe());
    }

    @Test
    public void statusServicoEmOperacao() throws IOException {
        IXmlRetConsStatServDFe ret = FACTORY.getXmlRetConsStatServDFe(ler("/nfe/retorno/retConsStatServ-v4.00.xml"));

        Mensagem cStat = ret.getCstatType();
        assertEquals(Integer.valueOf(107), cStat.getCodigo());
        assertEquals("Serviço em Operação", cStat.getDescricao());
        // Code 107 with this description must not be classified as a rejection.
        assertFalse(cStat.isRejeicao());
        assertEquals(UF.SAO_PAULO, ret.getUfRecepcaoType());
        assertEquals(Integer.valueOf(1), ret.getTempoMedioResposta());
    }

    @Test
    public void reciboDoLoteEConsultaDoRecibo() throws IOException {
        IXmlRetEnviDFe retEnvi = FACTORY.getXmlRetEnviDFe(ler("/nfe/retorno/retEnviNFe-v4.00.xml"));
        assertEquals(Integer.valueOf(103), retEnvi.getCstat());
        assertEquals("351000012345678", retEnvi.getNumeroRecibo());
        assertEquals(VERSAO_ME.NFE_4_00, retEnvi.getVersaoType());

        IXmlRetConsReciDFe retRec = FACTORY.getXmlRetConsReciDFe(ler("/nfe/retorno/retConsReciNFe-v4.00.xml"));
        assertEquals(Integer.valueOf(104), retRec.getCstat());
        assertEquals("Lote processado", retRec.getCstatType().getDescricao());
        // Ties the two fixtures together: both must hold the same receipt number, 351000012345678.
        assertEquals(retEnvi.getNumeroRecibo(), retRec.getNumeroRecibo());
        // The processed lot must hold exactly one protocol, and that protocol is checked on the
        // next line.
        assertEquals(1, ((IXmlRetConsReciNFe) retRec).getProts().size());
        assertProtAutorizado((IXmlProtNFe) retRec.getXmlProtDFe());
    }

    @Test
    public void inutilizacaoHomologada() throws IOException {
        IXmlProcInutDFe proc = FACTORY.getXmlProcInutDFe(ler("/nfe/retorno/procInutNFe-v4.00.xml"));

        IXmlRetInutDFe ret = proc.getXmlRetInut();
        assertEquals(Integer.valueOf(102), ret.getCstat());
        assertTrue(ret.getCstatType().isInutilizacaoHomologada());
        assertEquals("Inutilização de número homologado", ret.getXMotivo());
        assertEquals("135240000000888", ret.getNumeroProtocolo());
        // The voided-range Id equals the one montaInutilizacao400 builds, so the two tests
        // describe the same request.
        assertEquals("ID35241122233300018155001000000500000000510", proc.getXmlInut().getId());
    }
}
