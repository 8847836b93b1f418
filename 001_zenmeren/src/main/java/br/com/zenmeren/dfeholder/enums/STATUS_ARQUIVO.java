package br.com.zenmeren.dfeholder.enums;

/**
 * Situacao do arquivo (XML) de um documento recebido
 */
public enum STATUS_ARQUIVO {

    /** Arquivo ainda nao verificado */
    NAO_VERIFICADO(0),
    /** So o resumo do documento (distribuicao DF-e); o XML completo nao foi recebido */
    RESUMO(30);

    private final Integer codigo;

    STATUS_ARQUIVO(final Integer codigo) {
        this.codigo = codigo;
    }

    public static STATUS_ARQUIVO fromValue(final Integer codigo) {
        for (final STATUS_ARQUIVO status : values()) {
            if (status.codigo.equals(codigo))
                return status;
        }
        return null;
    }

    public Integer getCodigo() {
        return this.codigo;
    }

}
