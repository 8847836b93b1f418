/*
 * indIntermed values 0 and 1 map to constants, and getCodigo turns a constant back into its code.
 * fromCodigo compares with Integer.equals, so null or any other value returns null.
 */
package br.com.zenmeren.dfeholder.nfe.enums;

/**
 * Indicador de intermediador/marketplace (ide/indIntermed) da NF-e
 */
public enum IndicadorIntermediador {

    SEM_INTERMEDIADOR(0),
    OPERACAO_EM_SITE_OU_PLATAFORMA_DE_TERCEIROS(1);

    private final Integer codigo;

    IndicadorIntermediador(final int codigo) {
        this.codigo = codigo;
    }

    public static IndicadorIntermediador fromCodigo(final Integer codigo) {
        for (final IndicadorIntermediador tipo : values()) {
            if (tipo.codigo.equals(codigo))
                return tipo;
        }
        return null;
    }

    public Integer getCodigo() {
        return this.codigo;
    }

}
