package br.com.zenmeren.dfeholder.nfcom.enums;

import org.apache.commons.lang3.StringUtils;

/**
 * Modelo da NF referenciada na substituicao (gNF/mod) da NFCom
 * O codigo e comparado pelo valor numerico ("1" e "01" sao o mesmo codigo).
 */
public enum ModeloDocSubstituicao {

    NFSC_MODELO_21("21"),
    NFST_MODELO_22("22");

    private final String codigo;

    ModeloDocSubstituicao(final String codigo) {
        this.codigo = codigo;
    }

    public static ModeloDocSubstituicao fromCodigo(final String codigo) {
        if (!StringUtils.isNumeric(StringUtils.trimToEmpty(codigo)))
            return null;
        final int valor = Integer.parseInt(codigo.trim());
        for (final ModeloDocSubstituicao tipo : values()) {
            if (Integer.parseInt(tipo.codigo) == valor)
                return tipo;
        }
        return null;
    }

}
