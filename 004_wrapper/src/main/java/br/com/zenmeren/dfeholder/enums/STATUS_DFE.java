package br.com.zenmeren.dfeholder.enums;

/**
 * Situacao de um DFe junto ao autorizador, conforme a ultima consulta feita
 */
public enum STATUS_DFE {

    NAO_CONSULTADO(0),
    AUTORIZADA(1),
    CANCELADA(2),
    DENEGADA(3),
    CONSULTA_REJEITADA(4),
    NAO_ENCONTRADO(5),
    CHAVE_ACESSO_INVALIDA(6),
    FALHA_CONSULTA(7),
    EM_PROCESSAMENTO_SEFAZ(8);

    private final Integer codigo;

    STATUS_DFE(final Integer codigo) {
        this.codigo = codigo;
    }

    public static STATUS_DFE fromCodigo(final Integer codigo) {
        for (final STATUS_DFE status : values()) {
            if (status.codigo.equals(codigo))
                return status;
        }
        return null;
    }

    public Integer getCodigo() {
        return this.codigo;
    }

    /**
     * O autorizador rejeitou o documento (ou a sua consulta)
     */
    public boolean isRejeitado() {
        return this == CONSULTA_REJEITADA;
    }

}
