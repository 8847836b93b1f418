/*
 * Maps the one-byte unit codes 1 to 4 to their constants and back; fromCodigo scans values() in
 * declaration order and returns null for an unknown code or for null, since Byte.equals(null) is
 * false.
 */
package br.com.zenmeren.dfeholder.nf3e.enums;

/**
 * Unidade basica de medida (uMed / uMedFat) da NF3e
 */
public enum UnidadeBasicaDeMedida {

    KW((byte) 1),
    KWH((byte) 2),
    KVAR((byte) 3),
    KVARH((byte) 4);

    private final Byte codigo;

    UnidadeBasicaDeMedida(final byte codigo) {
        this.codigo = codigo;
    }

    public static UnidadeBasicaDeMedida fromCodigo(final Byte codigo) {
        for (final UnidadeBasicaDeMedida tipo : values()) {
            if (tipo.codigo.equals(codigo))
                return tipo;
        }
        return null;
    }

    public Byte getCodigo() {
        return this.codigo;
    }

}
