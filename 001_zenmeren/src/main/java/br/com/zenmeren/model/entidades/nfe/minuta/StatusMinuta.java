/*
 * Status codes for a minuta, stored as an Integer in MinutaNfe.status and converted back by
 * fromCodigo.
 */
package br.com.zenmeren.model.entidades.nfe.minuta;

public enum StatusMinuta {

    REGISTRADA(1, "Registrada"),
    CANCELADA(2, "Cancelada"),
    NAO_REGISTRADA(3, "Não Registrada");

    private final Integer codigo;
    private final String descricao;

    StatusMinuta(final Integer codigo, final String descricao) {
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
     * A null or unknown code falls back to NAO_REGISTRADA instead of null. For example, 0 gives
     * NAO_REGISTRADA and 1 gives REGISTRADA.
     */
    public static StatusMinuta fromCodigo(final Integer codigo) {
        for (final StatusMinuta statusMinuta : values()) {
            if (statusMinuta.getCodigo().equals(codigo)) {
                return statusMinuta;
            }
        }
        return StatusMinuta.NAO_REGISTRADA;
    }
}
