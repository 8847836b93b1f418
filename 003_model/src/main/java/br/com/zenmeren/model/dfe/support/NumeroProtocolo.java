/*
 * Validates a 15-character protocol number once, at construction. It splits the number into
 * authorizer type, UF and a two-character year, and keeps the original string for get and
 * toString. Instances come only from get, because the constructor is private.
 */
package br.com.zenmeren.model.dfe.support;

import br.com.zenmeren.util.UF;

import org.apache.commons.lang3.StringUtils;

public class NumeroProtocolo {

    public static final int TAMANHO_NUMERO_PROTOCOLO = 15;

    private final String valor;
    private final TipoAutorizador tipoAutorizador;
    private final UF uf;
    private final String ano;

    /**
     * Positions: character 0 is the authorizer code, characters 1 and 2 the UF code, characters 3
     * and 4 the year. A non-digit first character makes Integer.valueOf throw
     * NumberFormatException. An unknown authorizer code leaves tipoAutorizador null instead of
     * failing.
     */
    private NumeroProtocolo(final String valor) {

        if (StringUtils.isBlank(valor))
            throw new IllegalArgumentException("Valor para Numero de Protocolo não pode ser null");

        final int length = valor.length();
        if (TAMANHO_NUMERO_PROTOCOLO != length)
            throw new IllegalArgumentException(String.format("Tamanho do Número do Protocolo deve ser %s e está %s", TAMANHO_NUMERO_PROTOCOLO, length));

        this.valor = valor;
        this.tipoAutorizador = TipoAutorizador.fromCodigo(Integer.valueOf(valor.substring(0, 1)));
        this.uf = UF.fromCodigo(valor.substring(1, 3));
        this.ano = valor.substring(3, 5);

    }


    /**
     * Blank input returns null. A non-blank value of the wrong length throws
     * IllegalArgumentException.
     */
    public static NumeroProtocolo get(final String numeroProtocolo) {

        if (StringUtils.isNotBlank(numeroProtocolo))
            return new NumeroProtocolo(numeroProtocolo);

        return null;

    }

    public TipoAutorizador geTipoAutorizador() {
        return this.tipoAutorizador;
    }

    public UF getUf() {
        return this.uf;
    }

    public String getAno() {
        return this.ano;
    }

    public String get() {
        return this.valor;
    }


    @Override
    public String toString() {
        return get();
    }

}
