/*
 * Lists the federative units with their numeric code, their two-letter abbreviation and a fixed
 * UTC offset. They can be found by code as a number or text, by abbreviation, or by a municipality
 * code. Every lookup is a linear scan over values(). Unknown non-blank input is logged and gives
 * null, and blank input gives null silently.
 */
package br.com.zenmeren.util;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * Unidades federativas com o codigo IBGE (cUF)
 */
public enum UF {

    /**
     * These offsets are constant strings and do not track daylight saving.
     */
    RONDONIA(11, "RO", "-04:00"),
    ACRE(12, "AC", "-05:00"),
    AMAZONAS(13, "AM", "-04:00"),
    RORAIMA(14, "RR", "-04:00"),
    PARA(15, "PA", "-03:00"),
    AMAPA(16, "AP", "-03:00"),
    TOCANTINS(17, "TO", "-03:00"),
    MARANHAO(21, "MA", "-03:00"),
    PIAUI(22, "PI", "-03:00"),
    CEARA(23, "CE", "-03:00"),
    RIO_GRANDE_DO_NORTE(24, "RN", "-03:00"),
    PARAIBA(25, "PB", "-03:00"),
    PERNAMBUCO(26, "PE", "-03:00"),
    ALAGOAS(27, "AL", "-03:00"),
    SERGIPE(28, "SE", "-03:00"),
    BAHIA(29, "BA", "-03:00"),
    MINAS_GERAIS(31, "MG", "-03:00"),
    ESPIRITO_SANTO(32, "ES", "-03:00"),
    RIO_DE_JANEIRO(33, "RJ", "-03:00"),
    SAO_PAULO(35, "SP", "-03:00"),
    PARANA(41, "PR", "-03:00"),
    SANTA_CATARINA(42, "SC", "-03:00"),
    RIO_GRANDE_DO_SUL(43, "RS", "-03:00"),
    MATO_GROSSO_DO_SUL(50, "MS", "-04:00"),
    MATO_GROSSO(51, "MT", "-04:00"),
    GOIAS(52, "GO", "-03:00"),
    DISTRITO_FEDERAL(53, "DF", "-03:00"),
    /** Ambiente Nacional (cOrgao 91) */
    AMBIENTE_NACIONAL_91(91, "AN", "-03:00");

    private static final Logger LOG = Logger.getLogger(UF.class);

    private final Integer codIbge;
    private final String sigla;
    /** Fuso horario oficial, formato do XML (ex: -03:00) */
    private final String timezone;

    UF(final Integer codIbge, final String sigla, final String timezone) {
        this.codIbge = codIbge;
        this.sigla = sigla;
        this.timezone = timezone;
    }

    public static UF fromCodigo(final Integer codigo) {
        if (codigo == null)
            return null;
        for (final UF uf : values()) {
            // Uses Integer.equals, so only the exact number matches. For example, 99 finds
            // nothing.
            if (uf.codIbge.equals(codigo))
                return uf;
        }
        LOG.warn("UF não reconhecida pelo código: " + codigo);
        return null;
    }

    public static UF fromCodigo(final int codigo) {
        return fromCodigo(Integer.valueOf(codigo));
    }

    public static UF fromCodigo(final String codigo) {
        // The trimmed text must be all digits, so "-1" or "SP" gives null here without a warning.
        if (StringUtils.isBlank(codigo) || !StringUtils.isNumeric(codigo.trim()))
            return null;
        return fromCodigo(Integer.valueOf(codigo.trim()));
    }

    public static UF fromSigla(final String sigla) {
        if (StringUtils.isBlank(sigla))
            return null;
        for (final UF uf : values()) {
            // Exact, case-sensitive match with no trimming: "sp" or " SP" fails and is logged.
            if (uf.sigla.equals(sigla))
                return uf;
        }
        LOG.warn("UF não reconhecida pela sigla: " + sigla);
        return null;
    }

    public static UF fromSiglaIgnoreCase(final String sigla) {
        // Trims and upper-cases before delegating, so " ms " finds MATO_GROSSO_DO_SUL.
        return StringUtils.isBlank(sigla) ? null : fromSigla(sigla.trim().toUpperCase());
    }

    /**
     * UF do municipio, pelos dois primeiros digitos do codigo IBGE do municipio
     */
    public static UF fromCodigoMunicipio(final String codigoMunicipio) {
        if (StringUtils.length(StringUtils.trim(codigoMunicipio)) < 2)
            return null;
        // Takes the first two digits of the municipality code. For example, "3550308" gives "35",
        // which is SAO_PAULO. Input shorter than two characters after trimming gives null.
        return fromCodigo(codigoMunicipio.trim().substring(0, 2));
    }

    public static UF getUfFromCodigoOrSiglaIgnoreCase(final String codigoOuSigla) {
        if (StringUtils.isBlank(codigoOuSigla))
            return null;
        // All-digit text is treated as a code, and anything else as an abbreviation. For example,
        // "41" and "pr" both give PARANA.
        return StringUtils.isNumeric(codigoOuSigla.trim()) ? fromCodigo(codigoOuSigla) : fromSiglaIgnoreCase(codigoOuSigla);
    }

    public Integer getCodIbge() {
        return this.codIbge;
    }

    public String getCodIbgeString() {
        return String.valueOf(this.codIbge);
    }

    public String getSigla() {
        return this.sigla;
    }

    public String getTimezone() {
        return this.timezone;
    }

}
