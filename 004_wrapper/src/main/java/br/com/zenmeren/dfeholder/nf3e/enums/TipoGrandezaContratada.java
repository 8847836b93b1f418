/*
 * Maps the Byte contracted-quantity code of an NF3e, from 1 to 4, to its constant and back.
 */
package br.com.zenmeren.dfeholder.nf3e.enums;

/**
 * Tipo de grandeza contratada (tpGrContrat) da NF3e
 */
public enum TipoGrandezaContratada {

    DEMANDA((byte) 1),
    MONTANTE_USO((byte) 2),
    RESERVA_CAPACIDADE((byte) 3),
    ENERGIA_CONTRATADA((byte) 4);

    private final Byte codigo;

    TipoGrandezaContratada(final byte codigo) {
        this.codigo = codigo;
    }

    public static TipoGrandezaContratada fromCodigo(final Byte codigo) {
        // Stops at the first constant whose code equals the input. A null code, 0, or a code above
        // 4 returns null.
        for (final TipoGrandezaContratada tipo : values()) {
            if (tipo.codigo.equals(codigo))
                return tipo;
        }
        return null;
    }

    public Byte getCodigo() {
        return this.codigo;
    }

}
