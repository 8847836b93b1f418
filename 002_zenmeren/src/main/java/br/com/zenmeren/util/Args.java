package br.com.zenmeren.util;

/**
 * Validacao de argumentos obrigatorios
 */
public final class Args {

    private Args() {
    }

    /**
     * @throws IllegalArgumentException se o argumento for null
     */
    public static void notNull(final Object argumento, final String nome) {
        if (argumento == null) {
            throw new IllegalArgumentException(nome + " não pode ser nulo");
        }
    }

}
