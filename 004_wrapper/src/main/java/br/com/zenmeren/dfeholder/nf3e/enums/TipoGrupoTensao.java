/*
 * Maps the voltage group and subgroup code of an NF3e, declared as strings from "01" to "14", to
 * its constant. Matching is by integer value after trimming, and getCodigo gives the declared
 * string back.
 */
package br.com.zenmeren.dfeholder.nf3e.enums;

import org.apache.commons.lang3.StringUtils;

/**
 * Grupo e subgrupo de tensao (tpGrpTensao) da NF3e
 * O codigo e comparado pelo valor numerico ("1" e "01" sao o mesmo codigo).
 */
public enum TipoGrupoTensao {

    A1("01"),
    A2("02"),
    A3("03"),
    A3A("04"),
    A4("05"),
    AS("06"),
    B1_RESIDENCIAL("07"),
    B1_RESIDENCIAL_BAIXA_RENDA("08"),
    B2_RURAL("09"),
    B2_COOPERATIVA_ELETRIFICACAO_RURAL("10"),
    B2_SERVICO_PUBLICO_IRRIGACAO("11"),
    B3_DEMAIS_CLASSES("12"),
    B4A_ILUMINACAO_PUBLICA_REDE("13"),
    B4B_ILUMINACAO_PUBLICA_BULBO("14");

    private final String codigo;

    TipoGrupoTensao(final String codigo) {
        this.codigo = codigo;
    }

    public static TipoGrupoTensao fromCodigo(final String codigo) {
        // Null, blank or non-digit input returns null before any parse.
        if (!StringUtils.isNumeric(StringUtils.trimToEmpty(codigo)))
            return null;
        final int valor = Integer.parseInt(codigo.trim());
        // Each constant's code is parsed again on every call. "13" returns
        // B4A_ILUMINACAO_PUBLICA_REDE, "4" returns A3A, and "15" matches none and returns null.
        for (final TipoGrupoTensao tipo : values()) {
            if (Integer.parseInt(tipo.codigo) == valor)
                return tipo;
        }
        return null;
    }

    public String getCodigo() {
        return this.codigo;
    }

}
