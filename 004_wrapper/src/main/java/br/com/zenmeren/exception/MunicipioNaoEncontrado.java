package br.com.zenmeren.exception;

/**
 * Municipio sem tratamento (emissor, layout) implementado
 */
public class MunicipioNaoEncontrado extends Exception {

    private static final long serialVersionUID = 1L;

    public MunicipioNaoEncontrado(final String message) {
        super(message);
    }

}
