/*
 * Maps inutilization statuses to three-letter stored codes and back.
 */
package br.com.zenmeren.dfeholder.enums;

/**
 * Situacao de um pedido de inutilizacao (gravada com ate 3 caracteres)
 */
public enum STATUS_INUT {

    NAO_PROCESSADA("NPR"),
    HOMOLOGADA("HOM"),
    REJEITADA("REJ");

    private final String value;

    STATUS_INUT(final String value) {
        this.value = value;
    }

    public static STATUS_INUT fromValue(final String value) {
        if (value == null)
            return null;
        for (final STATUS_INUT status : values()) {
            // Trims the input but matches case-sensitively, so " HOM " gives HOMOLOGADA and "hom"
            // gives null.
            if (status.value.equals(value.trim()))
                return status;
        }
        return null;
    }

    public String getValue() {
        return this.value;
    }

}
