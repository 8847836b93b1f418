/*
 * Maps numeric authorizer codes to constants, where each constant holds one or more codes.
 * fromCodigo scans values() in declaration order and returns the first constant whose array
 * contains the code. A null or unmatched code logs a warning and returns null instead of throwing.
 * Parsers such as NumeroProtocolo and NumeroRecibo can therefore hold a null type.
 */
package br.com.zenmeren.model.dfe.support;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.log4j.Logger;

/**
 * Classe que define quem autorizou o documento fiscal
 */
public enum TipoAutorizador {

    /**
     * ESTADUAL answers to 0 and 1, and SVRS to 3 and 9. Code 6 belongs to no constant, so
     * fromCodigo(6) returns null.
     */
    ESTADUAL("Sefaz Estadual",0,1),
    RFB("RFB",2),

    SVRS("SV RS", 3,9),

    SVRFB("SV RFB",4),
    SVSP("SV SP",5),

    // Sao SVC e Contingencia
    SVCRS("SVC RS", 7),
    SVCSP("SVC SP", 8);


    private static final Logger LOG = Logger.getLogger(TipoAutorizador.class);

    private final String descricao;
    private final Integer[] codigos;


    TipoAutorizador(final String descricao, final Integer... codigos) {
        this.descricao = descricao;
        this.codigos = codigos;
    }


    public static TipoAutorizador fromCodigo(final Integer codigo) {

        if (codigo == null) {
            LOG.warn("Codigo autorizado null");
            return null;
        }

        for (final TipoAutorizador tipoAutorizador : values()) {
            if (ArrayUtils.contains(tipoAutorizador.getCodigos(), codigo))
                return tipoAutorizador;
        }

        LOG.warn("Autorizador do documento não reconhecido: " + codigo);

        return null;

    }


    /**
     * Returns the stored array, not a copy; fromCodigo reads this same array, so callers must not
     * modify it.
     */
    public Integer[] getCodigos() {
        return this.codigos;
    }

    public String getDescricao() {
        return this.descricao;
    }

    public boolean isEstadual(){
        return this == ESTADUAL;
    }

    public boolean isSvRS() {
        return this == SVRS;
    }

    public boolean isSvSP() {
        return this == SVSP;
    }

    public boolean isSvcRS() {
        return this == SVCRS;
    }

    public boolean isSvcSP() {
        return this == SVCSP;
    }

}
