package br.com.zenmeren.dfeholder.nf3e.enums;

import org.apache.commons.lang3.StringUtils;

/**
 * Indicador de devolucao do valor do item (indDevolucao) da NF3e
 * O codigo e comparado pelo valor numerico ("1" e "01" sao o mesmo codigo).
 */
public enum IndicadorDevolucao {

    DEVOLUCAO_VALOR_ITEM("1");

    private final String codigo;

    IndicadorDevolucao(final String codigo) {
        this.codigo = codigo;
    }

    public static IndicadorDevolucao fromCodigo(final String codigo) {
        if (!StringUtils.isNumeric(StringUtils.trimToEmpty(codigo)))
            return null;
        final int valor = Integer.parseInt(codigo.trim());
        for (final IndicadorDevolucao tipo : values()) {
            if (Integer.parseInt(tipo.codigo) == valor)
                return tipo;
        }
        return null;
    }

    public String getCodigo() {
        return this.codigo;
    }

}
