/*
 * The tpOp codes "0" to "3" map to constants after the input is trimmed with StringUtils.trim. For
 * example, " 1" resolves to VENDA_CONCESSIONARIA, while null, blank or unknown values return null.
 */
package br.com.zenmeren.dfeholder.nfe.enums;

import org.apache.commons.lang3.StringUtils;

/**
 * Tipo da operacao com veiculo novo (veicProd/tpOp) da NF-e
 */
public enum TipoOperacaoVeiculo {

    OUTROS("0"),
    VENDA_CONCESSIONARIA("1"),
    FATURAMENTO_DIRETO_CONSUMIDOR_FINAL("2"),
    VENDA_DIRETA_GRANDES_CONSUMIDORES("3");

    private final String codigo;

    TipoOperacaoVeiculo(final String codigo) {
        this.codigo = codigo;
    }

    public static TipoOperacaoVeiculo fromCodigo(final String codigo) {
        for (final TipoOperacaoVeiculo tipo : values()) {
            if (tipo.codigo.equals(StringUtils.trim(codigo)))
                return tipo;
        }
        return null;
    }

}
