/*
 * Maps the Byte tariff-type code of an NF3e, 1 for TE or 2 for TUSD, to its constant and back.
 */
package br.com.zenmeren.dfeholder.nf3e.enums;

/**
 * Tipo de tarifa (tpTarif) da NF3e
 */
public enum TipoTarifa {

    TE((byte) 1),
    TUSD((byte) 2);

    private final Byte codigo;

    TipoTarifa(final byte codigo) {
        this.codigo = codigo;
    }

    public static TipoTarifa fromCodigo(final Byte codigo) {
        // Returns null for a null code, for 0, or for any code above 2.
        for (final TipoTarifa tipo : values()) {
            if (tipo.codigo.equals(codigo))
                return tipo;
        }
        return null;
    }

    public Byte getCodigo() {
        return this.codigo;
    }

}
