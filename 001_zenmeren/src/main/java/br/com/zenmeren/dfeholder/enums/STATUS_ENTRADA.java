package br.com.zenmeren.dfeholder.enums;

/**
 * Situacao do registro de entrada (recebimento fisico da mercadoria) de um documento
 */
public enum STATUS_ENTRADA {

    NAO_REGISTRADA(1),
    REGISTRADA(2),
    RECUSADA(3),
    ESTORNADA(4);

    private final Integer codigo;

    STATUS_ENTRADA(final Integer codigo) {
        this.codigo = codigo;
    }

    public static STATUS_ENTRADA fromCodigo(final Integer codigo) {
        for (final STATUS_ENTRADA valor : values()) {
            if (valor.codigo.equals(codigo))
                return valor;
        }
        return null;
    }

    public Integer getCodigo() {
        return this.codigo;
    }

}
