/*
 * The tpRest string codes map to constants, and they jump from "4" to "9", so "5" to "8" are
 * unknown. fromCodigo trims the input first, and null, blank or unknown values return null.
 */
package br.com.zenmeren.dfeholder.nfe.enums;

import org.apache.commons.lang3.StringUtils;

/**
 * Restricao sobre o veiculo novo (veicProd/tpRest) da NF-e
 */
public enum RestricaoVeiculo {

    NAO_HA("0"),
    ALIENACAO_FIDUCIARIA("1"),
    ARRENDAMENTO_MERCANTIL("2"),
    RESERVA_DE_DOMINIO("3"),
    PENHOR_DE_VEICULOS("4"),
    OUTRAS("9");

    private final String codigo;

    RestricaoVeiculo(final String codigo) {
        this.codigo = codigo;
    }

    public static RestricaoVeiculo fromCodigo(final String codigo) {
        for (final RestricaoVeiculo tipo : values()) {
            if (tipo.codigo.equals(StringUtils.trim(codigo)))
                return tipo;
        }
        return null;
    }

}
