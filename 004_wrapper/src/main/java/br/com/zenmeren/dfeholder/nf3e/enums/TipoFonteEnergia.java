/*
 * Maps the Byte energy-source code of the generator in an NF3e, from 1 to 6, to its constant and
 * back.
 */
package br.com.zenmeren.dfeholder.nf3e.enums;

/**
 * Fonte da energia do gerador (tpFonteEnergia) do SCEE da NF3e
 */
public enum TipoFonteEnergia {

    HIDRAULICA((byte) 1),
    SOLAR((byte) 2),
    EOLICA((byte) 3),
    BIOMASSA((byte) 4),
    BIOGAS((byte) 5),
    HIBRIDA((byte) 6);

    private final Byte codigo;

    TipoFonteEnergia(final byte codigo) {
        this.codigo = codigo;
    }

    public static TipoFonteEnergia fromCodigo(final Byte codigo) {
        // Byte equals compares values, so 2 returns SOLAR. A null code, 0, or a code above 6
        // returns null.
        for (final TipoFonteEnergia tipo : values()) {
            if (tipo.codigo.equals(codigo))
                return tipo;
        }
        return null;
    }

    public Byte getCodigo() {
        return this.codigo;
    }

}
