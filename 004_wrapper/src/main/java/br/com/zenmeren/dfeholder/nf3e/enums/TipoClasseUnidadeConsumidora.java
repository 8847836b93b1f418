/*
 * Maps the consumer-unit class code of an NF3e, declared as a two-digit string, to its constant.
 * The lookup trims the input and compares integer values, so leading zeros and surrounding blanks
 * do not change the result.
 */
package br.com.zenmeren.dfeholder.nf3e.enums;

import org.apache.commons.lang3.StringUtils;

/**
 * Classe da unidade consumidora (tpClasse) da NF3e
 * O codigo e comparado pelo valor numerico ("1" e "01" sao o mesmo codigo).
 */
public enum TipoClasseUnidadeConsumidora {

    COMERCIAL("01"),
    CONSUMO_PROPRIO("02"),
    ILUMINACAO_PUBLICA("03"),
    INDUSTRIAL("04"),
    PODER_PUBLICO("05"),
    RESIDENCIAL("06"),
    RURAL("07"),
    SERVICO_PUBLICO("08");

    private final String codigo;

    TipoClasseUnidadeConsumidora(final String codigo) {
        this.codigo = codigo;
    }

    public static TipoClasseUnidadeConsumidora fromCodigo(final String codigo) {
        // trimToEmpty turns null into an empty string, and isNumeric rejects it. Null, blank,
        // signed or decimal input therefore returns null before parseInt runs.
        if (!StringUtils.isNumeric(StringUtils.trimToEmpty(codigo)))
            return null;
        // Example: " 4 " trims to "4" and parses to 4, which equals Integer.parseInt("04"), so
        // INDUSTRIAL is returned.
        final int valor = Integer.parseInt(codigo.trim());
        for (final TipoClasseUnidadeConsumidora tipo : values()) {
            if (Integer.parseInt(tipo.codigo) == valor)
                return tipo;
        }
        return null;
    }

    /**
     * Returns the declared two-digit form, not the text that was given to fromCodigo.
     */
    public String getCodigo() {
        return this.codigo;
    }

}
