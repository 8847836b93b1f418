/*
 * The condVeic string codes "1" to "3" map to constants. fromCodigo trims the input with
 * StringUtils.trim, which passes null through, and String.equals then fails, so null, blank or
 * unknown codes give null.
 */
package br.com.zenmeren.dfeholder.nfe.enums;

import org.apache.commons.lang3.StringUtils;

/**
 * Condicao do veiculo novo (veicProd/condVeic) da NF-e
 */
public enum CondicaoVeiculo {

    ACABADO("1"),
    INACABADO("2"),
    SEMIACABADO("3");

    private final String codigo;

    CondicaoVeiculo(final String codigo) {
        this.codigo = codigo;
    }

    public static CondicaoVeiculo fromCodigo(final String codigo) {
        for (final CondicaoVeiculo tipo : values()) {
            if (tipo.codigo.equals(StringUtils.trim(codigo)))
                return tipo;
        }
        return null;
    }

}
