/*
 * Maps the Byte adjustment type of an NF3e item, from 0 to 4, to its constant and back.
 */
package br.com.zenmeren.dfeholder.nf3e.enums;

/**
 * Tipo de ajuste do item (tpAjuste) da NF3e
 */
public enum TipoAjuste {

    NENHUM((byte) 0),
    ITEM_A_SER_SUBSTITUIDO((byte) 1),
    ITEM_DE_SUBSTITUICAO((byte) 2),
    ITEM_A_SER_ELIMINADO((byte) 3),
    ITEM_A_SER_INCLUIDO((byte) 4);

    private final Byte codigo;

    TipoAjuste(final byte codigo) {
        this.codigo = codigo;
    }

    public static TipoAjuste fromCodigo(final Byte codigo) {
        // Code 0 returns NENHUM, not null. Only a null code, or a code outside 0 to 4, returns
        // null.
        for (final TipoAjuste tipo : values()) {
            if (tipo.codigo.equals(codigo))
                return tipo;
        }
        return null;
    }

    public Byte getCodigo() {
        return this.codigo;
    }

}
