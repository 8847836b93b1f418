/*
 * Freight responsibility codes 1 to 3, each with a display description, used by
 * MinutaNfe.tipoFrete.
 */
package br.com.zenmeren.model.entidades.nfe.minuta;

public enum TipoFrete {

    EMITENTE(1, "Emitente"),
    DESTINATARIO(2, "Destinatário"),
    TERCEIRO(3, "Terceiro");

    private final Integer codigo;
    private final String descricao;

    TipoFrete(final Integer codigo, final String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Scans the three constants in order. A null code or any other code, such as 4, returns null,
     * so callers must handle a missing type.
     */
    public static TipoFrete fromCodigo(final Integer codigo) {
        for (final TipoFrete tipoFrete : values()) {
            if (tipoFrete.getCodigo().equals(codigo)) {
                return tipoFrete;
            }
        }
        return null;
    }
}
