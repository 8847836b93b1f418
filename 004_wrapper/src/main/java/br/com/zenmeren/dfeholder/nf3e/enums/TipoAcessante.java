/*
 * Maps the Byte access-type code of an NF3e, from 0 to 8, to its constant and back through
 * getCodigo.
 */
package br.com.zenmeren.dfeholder.nf3e.enums;

/**
 * Tipo de acessante (tpAcesso) da NF3e
 */
public enum TipoAcessante {

    GERADOR((byte) 0),
    CATIVO((byte) 1),
    LIVRE((byte) 2),
    PARCIALMENTE_LIVRE((byte) 3),
    CONSUMIDOR_ESPECIAL((byte) 4),
    PARCIALMENTE_ESPECIAL((byte) 5),
    COMUNHAO((byte) 6),
    SUPRIMENTO((byte) 7),
    DISTRIBUIDORA((byte) 8);

    private final Byte codigo;

    TipoAcessante(final byte codigo) {
        this.codigo = codigo;
    }

    public static TipoAcessante fromCodigo(final Byte codigo) {
        // Code 0 is a real value (GERADOR), so a zero byte must not be read as missing. A null
        // code returns null, and so does a negative code or one above 8.
        for (final TipoAcessante tipo : values()) {
            if (tipo.codigo.equals(codigo))
                return tipo;
        }
        return null;
    }

    public Byte getCodigo() {
        return this.codigo;
    }

}
