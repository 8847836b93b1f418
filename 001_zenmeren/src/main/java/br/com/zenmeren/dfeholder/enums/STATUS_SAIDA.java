/*
 * Shipment registration state, stored with codes 1 and 2.
 */
package br.com.zenmeren.dfeholder.enums;

/**
 * Situacao do registro de saida (expedicao) de um documento
 */
public enum STATUS_SAIDA {

    NAO_REGISTRADA(1),
    REGISTRADA(2);

    private final Integer codigo;

    STATUS_SAIDA(final Integer codigo) {
        this.codigo = codigo;
    }

    /**
     * Matches the stored code against each constant; 2 gives REGISTRADA, and anything else, null
     * included, gives null.
     */
    public static STATUS_SAIDA fromCodigo(final Integer codigo) {
        for (final STATUS_SAIDA valor : values()) {
            if (valor.codigo.equals(codigo))
                return valor;
        }
        return null;
    }

    public Integer getCodigo() {
        return this.codigo;
    }

}
