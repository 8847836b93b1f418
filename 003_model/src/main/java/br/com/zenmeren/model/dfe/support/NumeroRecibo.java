/*
 * Validates a 15-character receipt number and extracts the UF from characters 0 and 1 and the
 * authorizer from character 2. This is the reverse of NumeroProtocolo, where the authorizer comes
 * first. The constructor is public and throws on blank input rather than returning null.
 */
package br.com.zenmeren.model.dfe.support;

import br.com.zenmeren.util.UF;

import org.apache.commons.lang3.StringUtils;

public class NumeroRecibo {

    public static final int TAMANHO_NUMERO_RECIBO = 15;

    private final String valor;
    private final UF uf;
    private final TipoAutorizador tipoAutorizador;

    public NumeroRecibo(final String valor) {

        if (StringUtils.isBlank(valor))
            throw new IllegalArgumentException("Valor para Numero de Recibo não pode ser null");

        final int length = valor.length();
        if (TAMANHO_NUMERO_RECIBO != length)
            throw new IllegalArgumentException(String.format("Tamanho do Número do Recibo deve ser %s e está %s", TAMANHO_NUMERO_RECIBO, length));

        this.valor = valor;


        // Example: a value starting "352" gives UF code "35" and authorizer code 2, which
        // fromCodigo maps to RFB. An unmatched authorizer digit leaves tipoAutorizador null.
        this.uf = UF.fromCodigo(valor.substring(0, 2));
        this.tipoAutorizador = TipoAutorizador.fromCodigo(Integer.valueOf(valor.substring(2, 3)));
    }


    public UF getUf() {
        return this.uf;
    }

    public TipoAutorizador getTipoAutorizador() {
        return this.tipoAutorizador;
    }

    public String get() {
        return this.valor;
    }


    @Override
    public String toString() {
        return get();
    }


}
