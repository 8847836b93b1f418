/*
 * The Fortaleza ISS codes 1 to 6 map to constants that carry a display label. The numbering
 * differs from ExigibilidadeIssAbrasf: here 4 is IMUNE, while there 4 is EXPORTACAO. A code must
 * therefore be resolved against the table of the matching layout.
 */
package br.com.zenmeren.dfeholder.enums;

/**
 * Natureza da operacao / exigibilidade do ISS (NaturezaOperacao) da NFS-e de Fortaleza,
 * tabela do padrao ABRASF 1.0 usada pelo municipio
 */
public enum ExigibilidadeIssAbrasfFortaleza {

    TRIBUTACAO_NO_MUNICIPIO(1, "Tributação no município"),
    TRIBUTACAO_FORA_DO_MUNICIPIO(2, "Tributação fora do município"),
    ISENCAO(3, "Isenção"),
    IMUNE(4, "Imune"),
    SUSPENSA_DECISAO_JUDICIAL(5, "Exigibilidade suspensa por decisão judicial"),
    SUSPENSA_PROCEDIMENTO_ADMINISTRATIVO(6, "Exigibilidade suspensa por procedimento administrativo");

    private final Integer codigo;
    private final String descricao;

    ExigibilidadeIssAbrasfFortaleza(final int codigo, final String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    /**
     * This is a linear scan with Integer.equals, so null or any code outside 1 to 6 returns null.
     */
    public static ExigibilidadeIssAbrasfFortaleza fromCodigo(final Integer codigo) {
        for (final ExigibilidadeIssAbrasfFortaleza exigibilidade : values()) {
            if (exigibilidade.codigo.equals(codigo))
                return exigibilidade;
        }
        return null;
    }

    public String getDescricao() {
        return this.descricao;
    }

}
