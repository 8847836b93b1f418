package br.com.zenmeren.dfeholder.nfe.enums;

import org.apache.commons.lang3.StringUtils;

/**
 * Indica se o VIN (chassi) do veiculo novo e remarcado (veicProd/VIN) na NF-e
 */
public enum ChassiRemarcadoVeiculo {

    REMARCADO("R"),
    NORMAL("N");

    private final String codigo;

    ChassiRemarcadoVeiculo(final String codigo) {
        this.codigo = codigo;
    }

    public static ChassiRemarcadoVeiculo fromCodigo(final String codigo) {
        for (final ChassiRemarcadoVeiculo tipo : values()) {
            if (tipo.codigo.equalsIgnoreCase(StringUtils.trimToEmpty(codigo)))
                return tipo;
        }
        return null;
    }

}
