/*
 * Authorizer service called in an interaction, stored as codes 1 to 9.
 */
package br.com.zenmeren.dfeholder.enums;

/**
 * Servico do autorizador chamado numa iteracao com ele
 */
public enum TIPO_ITERACAO {

    ENVIO(1),
    CONSULTA_RECIBO(2),
    CONSULTA_PROTOCOLO(3),
    CANCELAMENTO(4),
    EVENTO(5),
    INUTILIZACAO(6),
    CONSULTA_STATUS_SERVICO(7),
    DISTRIBUICAO(8),
    CONSULTA_CADASTRO(9);

    private final Integer codigo;

    TIPO_ITERACAO(final Integer codigo) {
        this.codigo = codigo;
    }

    /**
     * Scans for an equal code; 8 gives DISTRIBUICAO, and null or a code outside 1 to 9 matches no
     * constant and gives null.
     */
    public static TIPO_ITERACAO fromCodigo(final Integer codigo) {
        for (final TIPO_ITERACAO valor : values()) {
            if (valor.codigo.equals(codigo))
                return valor;
        }
        return null;
    }

    public Integer getCodigo() {
        return this.codigo;
    }

}
