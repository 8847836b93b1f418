/*
 * Sharing states with stored integer codes 1 to 3, looked up by fromCodigo.
 */
package br.com.zenmeren.dfeholder.enums;

/**
 * Situacao de um compartilhamento (envio do XML/PDF do documento a terceiros)
 */
public enum STATUS_COMPARTILHAMENTO {

    AGUARDANDO(1),
    REALIZADO(2),
    FALHA(3);

    private final Integer codigo;

    STATUS_COMPARTILHAMENTO(final Integer codigo) {
        this.codigo = codigo;
    }

    /**
     * Scans the constants for an equal code; 3 gives FALHA, while null or any other code yields
     * null, so callers must handle a missing status.
     */
    public static STATUS_COMPARTILHAMENTO fromCodigo(final Integer codigo) {
        for (final STATUS_COMPARTILHAMENTO valor : values()) {
            if (valor.codigo.equals(codigo))
                return valor;
        }
        return null;
    }

    public Integer getCodigo() {
        return this.codigo;
    }

}
