/*
 * Supplies the shared checks for event types: each predicate compares the implementer's getTipoId
 * against one fixed code. Implementers provide only the code and the description. A null code
 * makes every predicate false.
 */
package br.com.zenmeren.dfeholder.enums.support;

import org.apache.commons.lang3.StringUtils;

/**
 * Tipo de evento de um DFe (tpEvento). As verificacoes usam os codigos oficiais dos leiautes de evento.
 */
public interface TipoEvento {

    /**
     * The constants without a model note are checked with no regard to the model.
     */
    long COD_CARTA_CORRECAO = 110110L;
    long COD_CANCELAMENTO = 110111L;
    /** MDF-e */
    long COD_ENCERRAMENTO = 110112L;
    /** CT-e */
    long COD_EPEC_CTE = 110113L;
    /** MDF-e */
    long COD_INCLUSAO_CONDUTOR = 110114L;
    /** MDF-e */
    long COD_PAGAMENTO_OPERACAO = 110116L;
    /** MDF-e */
    long COD_CONFIRMACAO_SERVICO_TRANSPORTE = 110117L;
    /** MDF-e */
    long COD_ALTERACAO_PAGAMENTO_SERVICO_TRANSPORTE = 110118L;
    /** NF-e */
    long COD_COMPROVANTE_ENTREGA_NFE = 110130L;
    /** NF-e */
    long COD_CANCELAMENTO_COMPROVANTE_ENTREGA_NFE = 110131L;
    /** NF-e */
    long COD_EPEC_NFE = 110140L;
    /**
     * The 2102xx codes are the four recipient-response events grouped by isEventoManifestacao.
     */
    long COD_CONFIRMACAO_OPERACAO = 210200L;
    long COD_CIENCIA_OPERACAO = 210210L;
    long COD_DESCONHECIMENTO_OPERACAO = 210220L;
    long COD_OPERACAO_NAO_REALIZADA = 210240L;

    /**
     * Codigo do evento (tpEvento), ex: 110111
     */
    Long getTipoId();

    String getDescricao();

    default String getDescricaoSemAcentuacao() {
        // Uses StringUtils.stripAccents, so "Carta de Correção" becomes "Carta de Correcao". A
        // null description stays null.
        return StringUtils.stripAccents(getDescricao());
    }

    default boolean isCartaCorrecao() {
        return isTipo(COD_CARTA_CORRECAO);
    }

    default boolean isCancelamento() {
        return isTipo(COD_CANCELAMENTO);
    }

    default boolean isEpec() {
        // Two distinct codes count as EPEC, one per model: 110140 for NF-e and 110113 for CT-e.
        return isTipo(COD_EPEC_NFE) || isTipo(COD_EPEC_CTE);
    }

    default boolean isEncerramento() {
        return isTipo(COD_ENCERRAMENTO);
    }

    default boolean isInclusaoCondutor() {
        return isTipo(COD_INCLUSAO_CONDUTOR);
    }

    default boolean isPagtoOperacao() {
        return isTipo(COD_PAGAMENTO_OPERACAO);
    }

    default boolean isConfirmacaoServicoTransporte() {
        return isTipo(COD_CONFIRMACAO_SERVICO_TRANSPORTE);
    }

    default boolean isAlteracaoPagamentoServicoTransporte() {
        return isTipo(COD_ALTERACAO_PAGAMENTO_SERVICO_TRANSPORTE);
    }

    default boolean isEventoComprovanteEntregaNfe() {
        return isTipo(COD_COMPROVANTE_ENTREGA_NFE);
    }

    default boolean isEventoCancelamentoComprovanteEntregaNfe() {
        return isTipo(COD_CANCELAMENTO_COMPROVANTE_ENTREGA_NFE);
    }

    /**
     * Manifestacao do destinatario: confirmacao, ciencia, desconhecimento ou operacao nao realizada
     */
    default boolean isEventoManifestacao() {
        // True for any of the four codes 210200, 210210, 210220 or 210240. No other code
        // qualifies.
        return isTipo(COD_CONFIRMACAO_OPERACAO) || isCienciaOperacao() || isDesconhecimentoOperacao()
                || isOperacaoNaoRealizada();
    }

    default boolean isCienciaOperacao() {
        return isTipo(COD_CIENCIA_OPERACAO);
    }

    default boolean isDesconhecimentoOperacao() {
        return isTipo(COD_DESCONHECIMENTO_OPERACAO);
    }

    default boolean isOperacaoNaoRealizada() {
        return isTipo(COD_OPERACAO_NAO_REALIZADA);
    }

    default boolean isTipo(final long codigo) {
        // getTipoId is called twice: once for the null check and once for the value, which is
        // unboxed and compared numerically. An implementation must therefore return the same value
        // on each call. Without the null check, unboxing a null code would throw
        // NullPointerException.
        return getTipoId() != null && getTipoId() == codigo;
    }

}
