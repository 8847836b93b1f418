/*
 * Source systems of a document, stored as codes 1 to 5 and mapped onward by
 * ORIGEM_ARQUIVO.fromTipoOrigem.
 */
package br.com.zenmeren.dfeholder.enums;

/**
 * Sistema por onde o documento chegou
 */
public enum TIPO_ORIGEM {

    OOBJ_MOTOR(1),
    OOBJ_PAINEL(2),
    OOBJ_IMPORTA(3),
    OOBJ_RECEBE(4),
    OOBJ_MDE(5);

    private final Integer codigo;

    TIPO_ORIGEM(final Integer codigo) {
        this.codigo = codigo;
    }

    /**
     * Returns the constant with an equal code; 4 gives OOBJ_RECEBE, and null or an unknown code
     * gives null.
     */
    public static TIPO_ORIGEM fromCodigo(final Integer codigo) {
        for (final TIPO_ORIGEM valor : values()) {
            if (valor.codigo.equals(codigo))
                return valor;
        }
        return null;
    }

    public Integer getCodigo() {
        return this.codigo;
    }

}
