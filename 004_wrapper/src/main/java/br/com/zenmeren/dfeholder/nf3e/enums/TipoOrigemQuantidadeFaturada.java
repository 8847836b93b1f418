/*
 * Maps the Byte code for the origin of the billed quantity in an NF3e, from 1 to 6, to its
 * constant and back.
 */
package br.com.zenmeren.dfeholder.nf3e.enums;

/**
 * Origem da quantidade faturada (indOrigemQtd) da NF3e
 */
public enum TipoOrigemQuantidadeFaturada {

    MEDIA((byte) 1),
    MEDIDO((byte) 2),
    CONTRATADA((byte) 3),
    CALCULADA((byte) 4),
    CUSTO_DISPONIBILIDADE((byte) 5),
    SEM_QUANTIDADE((byte) 6);

    private final Byte codigo;

    TipoOrigemQuantidadeFaturada(final byte codigo) {
        this.codigo = codigo;
    }

    public static TipoOrigemQuantidadeFaturada fromCodigo(final Byte codigo) {
        // Compared by Byte value in declaration order, 6 returns SEM_QUANTIDADE. A null code, 0,
        // or a code above 6 returns null.
        for (final TipoOrigemQuantidadeFaturada tipo : values()) {
            if (tipo.codigo.equals(codigo))
                return tipo;
        }
        return null;
    }

    public Byte getCodigo() {
        return this.codigo;
    }

}
