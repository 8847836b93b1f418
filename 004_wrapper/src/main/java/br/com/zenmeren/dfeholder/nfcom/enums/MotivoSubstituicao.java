package br.com.zenmeren.dfeholder.nfcom.enums;

import org.apache.commons.lang3.StringUtils;

/**
 * Motivo da substituicao (motSub) da NFCom
 * O codigo e comparado pelo valor numerico ("1" e "01" sao o mesmo codigo).
 */
public enum MotivoSubstituicao {

    ERRO_PRECO("01"),
    ERRO_CADASTRAL("02"),
    DECISAO_JUDICIAL("03"),
    ERRO_TRIBUTACAO("04"),
    DESCONTINUIDADE_SERVICO("05");

    private final String codigo;

    MotivoSubstituicao(final String codigo) {
        this.codigo = codigo;
    }

    public static MotivoSubstituicao fromCodigo(final String codigo) {
        if (!StringUtils.isNumeric(StringUtils.trimToEmpty(codigo)))
            return null;
        final int valor = Integer.parseInt(codigo.trim());
        for (final MotivoSubstituicao tipo : values()) {
            if (Integer.parseInt(tipo.codigo) == valor)
                return tipo;
        }
        return null;
    }

}
