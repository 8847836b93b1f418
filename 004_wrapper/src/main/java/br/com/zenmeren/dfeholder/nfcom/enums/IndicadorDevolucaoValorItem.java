/*
 * Wraps the single indicator code 1; fromCodigo returns DEVOLUCAO_VALOR_ITEM only when the given
 * Byte equals 1, and null for any other value or for null, because the scan finds no match.
 */
package br.com.zenmeren.dfeholder.nfcom.enums;

/**
 * Indicador de devolucao do valor do item (indDevolucao) da NFCom
 */
public enum IndicadorDevolucaoValorItem {

    DEVOLUCAO_VALOR_ITEM((byte) 1);

    private final Byte codigo;

    IndicadorDevolucaoValorItem(final byte codigo) {
        this.codigo = codigo;
    }

    public static IndicadorDevolucaoValorItem fromCodigo(final Byte codigo) {
        for (final IndicadorDevolucaoValorItem tipo : values()) {
            if (tipo.codigo.equals(codigo))
                return tipo;
        }
        return null;
    }

    public Byte getCodigo() {
        return this.codigo;
    }

}
