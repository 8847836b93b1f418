/*
 * Maps the consumer-unit subclass code of an NF3e, declared as a two-digit string, to its
 * constant. fromCodigo trims the input, rejects anything that is not digits, and compares integer
 * values, so the number of leading zeros does not matter. getCodigo returns the declared form.
 */
package br.com.zenmeren.dfeholder.nf3e.enums;

import org.apache.commons.lang3.StringUtils;

/**
 * Subclasse da unidade consumidora (tpSubClasse) da NF3e
 * O codigo e comparado pelo valor numerico ("1" e "01" sao o mesmo codigo).
 */
public enum TipoSubclasseUnidadeConsumidora {

    RESIDENCIAL("01"),
    RESIDENCIAL_BAIXA_RENDA("02"),
    RESIDENCIAL_BAIXA_RENDA_INDIGENA("03"),
    RESIDENCIAL_BAIXA_RENDA_QUILOMBOLA("04"),
    RESIDENCIAL_BAIXA_RENDA_ASSISTENCIA_SOCIAL("05"),
    RESIDENCIAL_BAIXA_RENDA_MULTIFAMILIAR("06"),
    COMERCIAL("07"),
    SERVICOS_TRANSPORTE("08"),
    SERVICOS_COMUNICACAO("09"),
    ASSOCIACAO_ENTIDADES_FILANTROPICAS("10"),
    TEMPLOS_RELIGIOSOS("11"),
    ADMINISTRACAO_CONDOMINIAL("12"),
    ILUMINACAO_RODOVIAS("13"),
    SEMAFOROS("14"),
    OUTROS_SERVICOS("15"),
    AGROPECUARIA_RURAL("16"),
    AGROPECUARIA_URBANA("17"),
    RESIDENCIA_RURAL("18"),
    COOPERATIVA_ELETRIFICACAO_RURAL("19"),
    AGROINDUSTRIA("20"),
    SERVICO_PUBLICO_IRRIGACAO_RURAL("21"),
    ESCOLA_AGROTECNICA("22"),
    AQUICULTURA("23"),
    PODER_PUBLICO_FEDERAL("24"),
    PODER_PUBLICO_ESTADUAL("25"),
    PODER_PUBLICO_MUNICIPAL("26"),
    TRACAO_ELETRICA("27"),
    AGUA_ESGOTO_SANEAMENTO("28"),
    /**
     * The codes run without gaps from 01 to 28 and then jump to 99, so any value from 29 to 98
     * returns null.
     */
    OUTROS("99");

    private final String codigo;

    TipoSubclasseUnidadeConsumidora(final String codigo) {
        this.codigo = codigo;
    }

    public static TipoSubclasseUnidadeConsumidora fromCodigo(final String codigo) {
        // Null, blank, signed or decimal input returns null before parseInt is reached.
        if (!StringUtils.isNumeric(StringUtils.trimToEmpty(codigo)))
            return null;
        // Example: "099" parses to 99 and matches OUTROS, and "9" parses to 9 and matches
        // SERVICOS_COMUNICACAO("09").
        final int valor = Integer.parseInt(codigo.trim());
        for (final TipoSubclasseUnidadeConsumidora tipo : values()) {
            if (Integer.parseInt(tipo.codigo) == valor)
                return tipo;
        }
        return null;
    }

    /**
     * Returns the declared two-digit string, so a lookup of "9" followed by getCodigo gives "09".
     */
    public String getCodigo() {
        return this.codigo;
    }

}
