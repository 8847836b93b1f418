package br.com.zenmeren.dfeholder.enums;

import br.com.zenmeren.exception.MunicipioNaoEncontrado;
import br.com.zenmeren.util.Municipio;

/**
 * Emissor (sistema da prefeitura ou integrador) para o qual a NFS-e e enviada
 */
public enum TipoEmissor {

    BENEFIX(1L, null),
    FORTALEZA(2L, Municipio.FORTALEZA);

    private final Long numero;
    private final Municipio municipio;

    TipoEmissor(final Long numero, final Municipio municipio) {
        this.numero = numero;
        this.municipio = municipio;
    }

    /**
     * @throws MunicipioNaoEncontrado se o municipio nao tiver emissor proprio
     */
    public static TipoEmissor fromMunicipio(final Municipio municipio) throws MunicipioNaoEncontrado {
        for (final TipoEmissor tipoEmissor : values()) {
            if (tipoEmissor.municipio != null && tipoEmissor.municipio == municipio)
                return tipoEmissor;
        }
        throw new MunicipioNaoEncontrado("Nenhum emissor de NFS-e para o município " + municipio);
    }

    public Long getNumero() {
        return this.numero;
    }

}
