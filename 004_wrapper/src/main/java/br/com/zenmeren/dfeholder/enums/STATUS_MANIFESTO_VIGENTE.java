package br.com.zenmeren.dfeholder.enums;

/**
 * Situacao da manifestacao do destinatario vigente para a NF-e (cSitConf)
 */
public enum STATUS_MANIFESTO_VIGENTE {

    SEM_MANIFESTACAO(0, "Sem Manifestação do Destinatário"),
    CONFIRMADA(1, "Confirmada Operação"),
    DESCONHECIDA(2, "Desconhecida"),
    NAO_REALIZADA(3, "Operação não Realizada"),
    CIENCIA(4, "Ciência");

    private final Integer codigo;
    private final String descricao;

    STATUS_MANIFESTO_VIGENTE(final Integer codigo, final String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public static STATUS_MANIFESTO_VIGENTE fromCodigo(final Integer codigo) {
        for (final STATUS_MANIFESTO_VIGENTE status : values()) {
            if (status.codigo.equals(codigo))
                return status;
        }
        return null;
    }

    public Integer getCodigo() {
        return this.codigo;
    }

}
