/*
 * File formats with integer values 1 to 4.
 */
package br.com.zenmeren.dfeholder.enums;

/**
 * Formato de um arquivo recebido que nao pode ser processado
 */
public enum TIPO_ARQUIVO {

    XML(1),
    PDF(2),
    TXT(3),
    ZIP(4);

    private final Integer valor;

    TIPO_ARQUIVO(final Integer valor) {
        this.valor = valor;
    }

    /**
     * Takes a primitive int, so it never receives null; each constant's Integer is unboxed for ==,
     * e.g. 4 gives ZIP, and an unknown value gives null.
     */
    public static TIPO_ARQUIVO fromValue(final int valor) {
        for (final TIPO_ARQUIVO tipo : values()) {
            if (tipo.valor == valor)
                return tipo;
        }
        return null;
    }

    public Integer getValor() {
        return this.valor;
    }

}
