/*
 * Holds the one indicator for an NF3e item without CST, keyed by the Integer code 1.
 */
package br.com.zenmeren.dfeholder.nf3e.enums;

/**
 * Indicador de ausencia de CST do item (indSemCST) da NF3e
 */
public enum IndicadorSemCst {

    SEM_CST(1);

    private final Integer codigo;

    IndicadorSemCst(final int codigo) {
        this.codigo = codigo;
    }

    public static IndicadorSemCst fromCodigo(final Integer codigo) {
        for (final IndicadorSemCst tipo : values()) {
            // A linear lookup by equals: 1 returns SEM_CST, and null or any other code returns
            // null.
            if (tipo.codigo.equals(codigo))
                return tipo;
        }
        return null;
    }

    public Integer getCodigo() {
        return this.codigo;
    }

}
