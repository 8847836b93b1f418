/*
 * Maps the measured-quantity code of an NF3e, declared as a two-digit string, to its constant by
 * numeric value, and maps it back to the declared string.
 */
package br.com.zenmeren.dfeholder.nf3e.enums;

import org.apache.commons.lang3.StringUtils;

/**
 * Grandeza medida (tpGrMed) da NF3e
 * O codigo e comparado pelo valor numerico ("1" e "01" sao o mesmo codigo).
 */
public enum TipoGrandezaMedida {

    DEMANDA("01"),
    DEMANDA_REATIVA("02"),
    ENERGIA_ATIVA("03"),
    ENERGIA_ATIVA_INJETADA("04"),
    ENERGIA_REATIVA("05");

    private final String codigo;

    TipoGrandezaMedida(final String codigo) {
        this.codigo = codigo;
    }

    public static TipoGrandezaMedida fromCodigo(final String codigo) {
        // Input that is null, blank or not made only of digits returns null here, so parseInt is
        // never called on it.
        if (!StringUtils.isNumeric(StringUtils.trimToEmpty(codigo)))
            return null;
        // Example: "5" and "005" both parse to 5 and find ENERGIA_REATIVA("05"), while "6" finds
        // no constant and returns null.
        final int valor = Integer.parseInt(codigo.trim());
        for (final TipoGrandezaMedida tipo : values()) {
            if (Integer.parseInt(tipo.codigo) == valor)
                return tipo;
        }
        return null;
    }

    public String getCodigo() {
        return this.codigo;
    }

}
