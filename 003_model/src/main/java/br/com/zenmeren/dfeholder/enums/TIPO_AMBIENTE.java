/*
 * Maps the environment code (1 or 2) to its constant and back, as a number or as text. Unknown
 * codes are logged as a warning and give null.
 */
package br.com.zenmeren.dfeholder.enums;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * Tipo de ambiente (tpAmb)
 */
public enum TIPO_AMBIENTE {

    PRODUCAO(1),
    HOMOLOGACAO(2);

    private static final Logger LOG = Logger.getLogger(TIPO_AMBIENTE.class);

    private final Integer codigo;

    TIPO_AMBIENTE(final Integer codigo) {
        this.codigo = codigo;
    }

    /**
     * Linear scan comparing with Integer.equals, so any boxed value with the same number matches,
     * e.g. 2 gives HOMOLOGACAO. Null input returns null without a warning.
     */
    public static TIPO_AMBIENTE fromValue(final Integer codigo) {
        if (codigo == null)
            return null;
        for (final TIPO_AMBIENTE tpAmb : values()) {
            if (tpAmb.codigo.equals(codigo))
                return tpAmb;
        }
        LOG.warn("Tipo de ambiente não reconhecido: " + codigo);
        return null;
    }

    /**
     * A blank string gives null without a warning. The value is trimmed before parsing, so " 1 "
     * gives PRODUCAO; non-numeric text is logged and gives null.
     */
    public static TIPO_AMBIENTE fromValue(final String codigo) {
        if (StringUtils.isBlank(codigo))
            return null;
        try {
            return fromValue(Integer.valueOf(codigo.trim()));
        } catch (final NumberFormatException e) {
            LOG.warn("Tipo de ambiente não reconhecido: " + codigo);
            return null;
        }
    }

    public Integer getValue() {
        return this.codigo;
    }

    public String getValueString() {
        return String.valueOf(this.codigo);
    }

}
