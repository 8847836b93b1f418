/*
 * The ISS exigibility codes 1 to 7 map to constants that carry a display label. fromCodigo scans
 * values() in order and compares with Integer.equals, so a null or unknown code gives null rather
 * than an exception.
 */
package br.com.zenmeren.dfeholder.enums;

/**
 * Exigibilidade do ISS (ExigibilidadeISS) da NFS-e no padrao ABRASF 2.x
 */
public enum ExigibilidadeIssAbrasf {

    EXIGIVEL(1, "Exigível"),
    NAO_INCIDENCIA(2, "Não incidência"),
    ISENCAO(3, "Isenção"),
    EXPORTACAO(4, "Exportação"),
    IMUNIDADE(5, "Imunidade"),
    SUSPENSA_DECISAO_JUDICIAL(6, "Exigibilidade Suspensa por Decisão Judicial"),
    SUSPENSA_PROCESSO_ADMINISTRATIVO(7, "Exigibilidade Suspensa por Processo Administrativo");

    /**
     * The code is boxed so that fromCodigo can call equals on it, and the constructor autoboxes
     * the int.
     */
    private final Integer codigo;
    private final String descricao;

    ExigibilidadeIssAbrasf(final int codigo, final String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public static ExigibilidadeIssAbrasf fromCodigo(final Integer codigo) {
        for (final ExigibilidadeIssAbrasf exigibilidade : values()) {
            if (exigibilidade.codigo.equals(codigo))
                return exigibilidade;
        }
        return null;
    }

    public String getDescricao() {
        return this.descricao;
    }

}
