/*
 * Maps the Byte connection-phase code of an NF3e, from 1 to 3, to its constant and back.
 */
package br.com.zenmeren.dfeholder.nf3e.enums;

/**
 * Tipo de ligacao (tpFase) da NF3e
 */
public enum TipoFase {

    MONOFASICO((byte) 1),
    BIFASICO((byte) 2),
    TRIFASICO((byte) 3);

    private final Byte codigo;

    TipoFase(final byte codigo) {
        this.codigo = codigo;
    }

    public static TipoFase fromCodigo(final Byte codigo) {
        // Returns null for a null code, for 0, or for any code above 3.
        for (final TipoFase tipo : values()) {
            if (tipo.codigo.equals(codigo))
                return tipo;
        }
        return null;
    }

    public Byte getCodigo() {
        return this.codigo;
    }

}
