/*
 * Maps the billing codes 0 to 2 to their constants; 0 is a real code (NORMAL) and not an absent
 * value, while fromCodigo returns null for a null argument or any code above 2.
 */
package br.com.zenmeren.dfeholder.nfcom.enums;

/**
 * Tipo de faturamento (tpFat) da NFCom
 */
public enum TipoFaturamento {

    NORMAL((byte) 0),
    CENTRALIZADO((byte) 1),
    COFATURAMENTO((byte) 2);

    private final Byte codigo;

    TipoFaturamento(final byte codigo) {
        this.codigo = codigo;
    }

    public static TipoFaturamento fromCodigo(final Byte codigo) {
        for (final TipoFaturamento tipo : values()) {
            if (tipo.codigo.equals(codigo))
                return tipo;
        }
        return null;
    }

    public Byte getCodigo() {
        return this.codigo;
    }

}
