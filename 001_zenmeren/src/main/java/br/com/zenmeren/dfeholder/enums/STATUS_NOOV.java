package br.com.zenmeren.dfeholder.enums;

/**
 * Situacao da integracao do documento com a Noov. O codigo e a posicao da constante (gravada como ORDINAL).
 */
public enum STATUS_NOOV {

    NAO_ENVIADO,
    ENVIADO,
    FALHA_ENVIO;

    public static STATUS_NOOV fromCodigo(final Integer codigo) {
        if (codigo == null || codigo < 0 || codigo >= values().length)
            return null;
        return values()[codigo];
    }

    public Integer getCodigo() {
        return ordinal();
    }

}
