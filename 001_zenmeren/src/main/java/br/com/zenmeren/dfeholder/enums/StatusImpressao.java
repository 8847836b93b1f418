/*
 * Print request states whose stored codes start at 0, for NAO_SOLICITADO.
 */
package br.com.zenmeren.dfeholder.enums;

/**
 * Situacao da impressao (DANFE/DACTE/DAMDFE) de um documento
 */
public enum StatusImpressao {

    NAO_SOLICITADO(0),
    SOLICITADO(1),
    IMPRESSO(2),
    FALHA_IMPRESSAO(3);

    private final Integer codigo;

    StatusImpressao(final Integer codigo) {
        this.codigo = codigo;
    }

    /**
     * Matches by code, so 0 gives NAO_SOLICITADO rather than being treated as absent; null or an
     * unknown code gives null.
     */
    public static StatusImpressao fromCodigo(final Integer codigo) {
        for (final StatusImpressao status : values()) {
            if (status.codigo.equals(codigo))
                return status;
        }
        return null;
    }

    public Integer getCodigo() {
        return this.codigo;
    }

}
