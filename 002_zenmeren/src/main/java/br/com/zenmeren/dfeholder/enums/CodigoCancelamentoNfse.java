package br.com.zenmeren.dfeholder.enums;

import org.apache.commons.lang3.StringUtils;

/**
 * Codigo de cancelamento da NFS-e (CodigoCancelamento) do padrao ABRASF.
 * Os codigos 3 e 5 sao de uso restrito da administracao tributaria municipal.
 */
public enum CodigoCancelamentoNfse {

    ERRO_NA_EMISSAO("1", "Erro na emissão"),
    SERVICO_NAO_PRESTADO("2", "Serviço não prestado"),
    ERRO_DE_ASSINATURA("3", "Erro de assinatura"),
    DUPLICIDADE_DA_NOTA("4", "Duplicidade da nota"),
    ERRO_DE_PROCESSAMENTO("5", "Erro de processamento");

    private final String value;
    private final String label;

    CodigoCancelamentoNfse(final String value, final String label) {
        this.value = value;
        this.label = label;
    }

    public static CodigoCancelamentoNfse fromValue(final String value) {
        for (final CodigoCancelamentoNfse codigo : values()) {
            if (codigo.value.equals(StringUtils.trim(value)))
                return codigo;
        }
        return null;
    }

    public String getLabel() {
        return this.label;
    }

}
