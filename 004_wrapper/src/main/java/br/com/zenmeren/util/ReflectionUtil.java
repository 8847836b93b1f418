package br.com.zenmeren.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.commons.lang3.ClassUtils;

/**
 * Chamada de metodos por reflexao
 */
public final class ReflectionUtil {

    private ReflectionUtil() {
    }

    /**
     * Primeiro metodo publico da classe (ou herdado) com o nome; null se nao houver
     */
    public static Method getMetodo(final Class<?> clazz, final String nomeMetodo) {
        for (final Method metodo : clazz.getMethods()) {
            if (metodo.getName().equals(nomeMetodo))
                return metodo;
        }
        return null;
    }

    public static Object invocarMetodo(final Method metodo, final Object obj, final Object... argumentos)
            throws IllegalAccessException, InvocationTargetException {
        return metodo.invoke(obj, argumentos);
    }

    /**
     * Invoca o metodo publico com o nome cujos parametros aceitam os argumentos (obj nulo para metodo estatico)
     *
     * @throws IllegalArgumentException se a classe nao tiver o metodo
     */
    public static Object invocarMetodo(final String nomeMetodo, final Class<?> clazz, final Object obj, final Object... argumentos)
            throws IllegalAccessException, InvocationTargetException {
        final Object[] args = argumentos != null ? argumentos : new Object[0];
        for (final Method metodo : clazz.getMethods()) {
            if (metodo.getName().equals(nomeMetodo) && aceitaArgumentos(metodo.getParameterTypes(), args))
                return metodo.invoke(obj, args);
        }
        throw new IllegalArgumentException("Método " + nomeMetodo + " não encontrado em " + clazz.getName());
    }

    /**
     * Se os argumentos podem ser passados a parametros desses tipos (nulo so para tipo nao primitivo)
     */
    public static boolean aceitaArgumentos(final Class<?>[] tipos, final Object[] args) {
        if (tipos.length != args.length)
            return false;
        for (int i = 0; i < tipos.length; i++) {
            if (args[i] == null ? tipos[i].isPrimitive() : !ClassUtils.isAssignable(args[i].getClass(), tipos[i], true))
                return false;
        }
        return true;
    }

}
