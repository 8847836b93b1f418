package br.com.zenmeren.dfeholder.util;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

/**
 * Monta os conjuntos de constantes para onde uma maquina de estados (de um enum) pode ir a partir de um estado.
 */
public final class EnumBuilderToValidation {

    private EnumBuilderToValidation() {
    }

    /**
     * Pode ir para qualquer estado
     */
    public static <E extends Enum<E>> E[] podeIrParaQualquerUm(final Class<E> tipo) {
        return tipo.getEnumConstants();
    }

    /**
     * Pode ir para qualquer estado, menos os informados (ao menos um)
     */
    @SafeVarargs
    public static <E extends Enum<E>> E[] podeIrParaTodosMenos(final E... excluidos) {
        if (excluidos == null || excluidos.length == 0)
            throw new IllegalArgumentException("Informe ao menos um estado a excluir.");
        final Class<E> tipo = excluidos[0].getDeclaringClass();
        final Set<E> permitidos = EnumSet.complementOf(EnumSet.copyOf(Arrays.asList(excluidos)));
        return permitidos.toArray(novoArray(tipo, permitidos.size()));
    }

    /**
     * Estado final: nao vai para nenhum outro
     */
    public static <E extends Enum<E>> E[] isFinal(final Class<E> tipo) {
        return nenhum(tipo);
    }

    /**
     * Nenhum estado permitido
     */
    public static <E extends Enum<E>> E[] nenhum(final Class<E> tipo) {
        return novoArray(tipo, 0);
    }

    @SuppressWarnings("unchecked")
    private static <E> E[] novoArray(final Class<E> tipo, final int tamanho) {
        return (E[]) Array.newInstance(tipo, tamanho);
    }

}
