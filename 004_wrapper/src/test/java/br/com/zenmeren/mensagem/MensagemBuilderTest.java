/*
 * Checks MensagemBuilder.mensagem: the standard text each status code gets per model, messages
 * built with explicit text, codes read by operation, the subclass chosen for NFC-e, null when the
 * code is null, and internal schema rejections.
 */
package br.com.zenmeren.mensagem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.OPERACAO;
import br.com.zenmeren.mensagem.internal.MensagemNFCE;

import org.junit.Test;

public class MensagemBuilderTest {

    @Test
    public void textoPadraoDoModelo() {
        // Codes 100 and 135 change wording with the model, naming NF-e or CT-e; a null text in the
        // three-argument overload also falls back to the standard text.
        assertEquals("Autorizado o uso da NF-e", MensagemBuilder.mensagem(100, MODELO_ME.NFE).getDescricao());
        assertEquals("Autorizado o uso do CT-e", MensagemBuilder.mensagem(100, null, MODELO_ME.CTE).getDescricao());
        assertEquals("Evento registrado e vinculado a NF-e", MensagemBuilder.mensagem(135, MODELO_ME.NFE).getDescricao());
        assertEquals("Evento registrado e vinculado a CT-e", MensagemBuilder.mensagem(135, MODELO_ME.CTE).getDescricao());
        assertEquals("Rejeição: MDF-e já está cancelado na base de dados da SEFAZ", MensagemBuilder.mensagem(218, MODELO_ME.MDFE).getDescricao());
    }

    @Test
    public void textoRecebidoPrevalece() {
        // With text supplied, the test checks only the code as string and that 217 counts as a
        // rejection.
        final Mensagem mensagem = MensagemBuilder.mensagem(217, "Rejeição: NF-e não consta na base de dados da SEFAZ", MODELO_ME.NFE);
        assertEquals("217", mensagem.getCodigoString());
        assertTrue(mensagem.isRejeicao());
    }

    @Test
    public void porOperacao() {
        // The operation decides how 102 is read, here as an inutilização; 101 with CANCELAMENTO is
        // a homologated cancellation, and 134 needs no operation to count as an event.
        final Mensagem mensagem = MensagemBuilder.mensagem(102, MODELO_ME.NFE, OPERACAO.INUTILIZACAO);
        assertEquals("Inutilização de número homologado", mensagem.getDescricao());
        assertTrue(mensagem.isInutilizacaoHomologada());
        assertTrue(MensagemBuilder.mensagem(101, MODELO_ME.NFE, OPERACAO.CANCELAMENTO).isCancelamentoHomologado());
        assertTrue(MensagemBuilder.mensagem(134, MODELO_ME.CTE).isEventoRegistrado());
    }

    @Test
    public void subclasseDoModeloESemCodigo() {
        assertTrue(MensagemBuilder.mensagem(100, MODELO_ME.NFCE) instanceof MensagemNFCE);
        // A null code yields no message even with text and a model.
        assertNull(MensagemBuilder.mensagem(null, "x", MODELO_ME.NFE));
    }

    @Test
    public void rejeicoesInternas() {
        // The given detail ends the rejection's description.
        final Mensagem mensagem = MensagemBuilder.mensagemRejeicaoFalhaSchemaOobj(MODELO_ME.NFSE, "grupo GN10");
        assertTrue(mensagem.isRejeicao());
        assertTrue(mensagem.getDescricao().endsWith("grupo GN10"));
    }

}
