/*
 * Batch states with integer codes 0 to 12, converted by fromCodigo, plus a fixed subset of states
 * in which the document has not reached the authorizer.
 */
package br.com.zenmeren.dfeholder.enums;

/**
 * Situacao do lote de envio de um documento ao autorizador
 */
public enum STATUS_LOTE {

    LOTE_NAO_TRANSMITIDO(0),
    LOTE_RECEBIDO(1),
    LOTE_PROCESSADO(2),
    FALHA_TRANSMISSAO(3),
    FALHA_COMUN_ENVIO(4),
    FALHA_COMUN_RETORNO(5),
    FALHA_COMUNICACAO_HYSTRIX(6),
    AGUARDANDO_ENVIO(7),
    AGUARDANDO_RETORNO(8),
    REJEICAO_ENVIO_PERMANENTE(9),
    REJEICAO_ENVIO_MOMENTANEA(10),
    REJEICAO_RETORNO_PERMANENTE(11),
    REJEICAO_RETORNO_MOMENTANEA(12);

    /**
     * Holds the never-transmitted state, the transmission and send-side communication failures,
     * waiting to send, and the send rejections; every return-side state is left out.
     */
    private static final STATUS_LOTE[] STATUS_DFE_NAO_ENVIADOS = { LOTE_NAO_TRANSMITIDO, FALHA_TRANSMISSAO,
            FALHA_COMUN_ENVIO, FALHA_COMUNICACAO_HYSTRIX, AGUARDANDO_ENVIO, REJEICAO_ENVIO_PERMANENTE,
            REJEICAO_ENVIO_MOMENTANEA };

    private final Integer codigo;

    STATUS_LOTE(final Integer codigo) {
        this.codigo = codigo;
    }

    /**
     * Null or a code outside 0 to 12 matches no constant and returns null.
     */
    public static STATUS_LOTE fromCodigo(final Integer codigo) {
        for (final STATUS_LOTE status : values()) {
            if (status.codigo.equals(codigo))
                return status;
        }
        return null;
    }

    /**
     * Situacoes em que o documento ainda nao chegou ao autorizador
     */
    public static STATUS_LOTE[] getStatusDFeNaoEnviados() {
        // Returns a copy, so a caller that edits the array cannot change the shared subset.
        return STATUS_DFE_NAO_ENVIADOS.clone();
    }

    public Integer getCodigo() {
        return this.codigo;
    }

}
