/*
 * Vehicle types, each with a code, a description and a weight limit kept as display text. Types
 * are looked up by code from MinutaNfe or by description.
 */
package br.com.zenmeren.model.entidades.nfe.minuta;

import org.apache.commons.lang.StringUtils;

public enum TipoVeiculo {

    CARRETA(1, "Carreta", "25 Ton"),
    CARRETA_TRUNCADA(2, "Carreta Truncada", "32 Ton"),
    MOTO(3, "Moto", "25 Kg"),
    TOCO(4, "Toco", "6,5 Ton"),
    TRUCK(5, "Truck", "13,5 Ton"),
    UTILITARIO(6, "Utilitário", "450 Kg"),
    VAN(7, "Van", "1,5 Ton"),
    VUC(8, "Vuc", "3,5 Ton");

    private final Integer codigo;
    private final String descricao;
    /**
     * Plain text such as "6,5 Ton", with a comma decimal and a unit, not a number. It must be
     * parsed before any weights are compared.
     */
    private final String limitePeso;

    TipoVeiculo(final Integer codigo, final String descricao, final String limitePeso) {
        this.codigo = codigo;
        this.descricao = descricao;
        this.limitePeso = limitePeso;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getLimitePeso() {
        return limitePeso;
    }

    /**
     * Matches descriptions ignoring case, so "van" and "VAN" both give VAN. Null, empty or
     * whitespace-only input skips the loop and returns null, as does unmatched text. Accents must
     * still match, so "Utilitario" returns null.
     */
    public static TipoVeiculo fromDescricao(final String descricao) {
        if (StringUtils.isNotBlank(descricao)) {
            for (final TipoVeiculo tipoVeiculo : values()) {
                if (StringUtils.equalsIgnoreCase(tipoVeiculo.getDescricao(), descricao)) {
                    return tipoVeiculo;
                }
            }
        }
        return null;
    }

    /**
     * Returns null for a null code or for any code outside 1 to 8.
     */
    public static TipoVeiculo fromCodigo(final Integer codigo) {
        for (final TipoVeiculo tipoVeiculo : values()) {
            if (tipoVeiculo.getCodigo().equals(codigo)) {
                return tipoVeiculo;
            }
        }
        return null;
    }
}
