/*
 * Maps the Byte tariff-flag code of an NF3e, from 1 to 4, to its constant and back.
 */
package br.com.zenmeren.dfeholder.nf3e.enums;

/**
 * Bandeira tarifaria (tpBand) da NF3e
 */
public enum TipoBandeiraTarifaria {

    VERDE((byte) 1),
    AMARELA((byte) 2),
    VERMELHA_PATAMAR_1((byte) 3),
    VERMELHA_PATAMAR_2((byte) 4);

    private final Byte codigo;

    TipoBandeiraTarifaria(final byte codigo) {
        this.codigo = codigo;
    }

    public static TipoBandeiraTarifaria fromCodigo(final Byte codigo) {
        // The scan follows declaration order and stops at the first equal code. A null code, 0, or
        // a code above 4 returns null.
        for (final TipoBandeiraTarifaria tipo : values()) {
            if (tipo.codigo.equals(codigo))
                return tipo;
        }
        return null;
    }

    public Byte getCodigo() {
        return this.codigo;
    }

}
