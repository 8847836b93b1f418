package br.com.zenmeren.afp;

import br.com.zenmeren.util.ReflectionUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fabrica de objetos por reflexao: instancias compartilhadas (uma por classe) ou novas, com argumentos de construtor
 */
public final class FactoryUtil {

    private static final FactoryUtil FACTORY = new FactoryUtil();

    private final Map<Class<?>, Object> instancias = new ConcurrentHashMap<>();

    private FactoryUtil() {
    }

    public static FactoryUtil getFactory() {
        return FACTORY;
    }

    /**
     * Instancia compartilhada da classe, criada na primeira chamada pelo construtor sem argumentos
     */
    public <T> T get(final Class<T> clazz) {
        Object instancia = this.instancias.get(clazz);
        if (instancia == null) {
            synchronized (this) {
                instancia = this.instancias.get(clazz);
                if (instancia == null) {
                    instancia = create(clazz, new Object[0]);
                    this.instancias.put(clazz, instancia);
                }
            }
        }
        return clazz.cast(instancia);
    }

    /**
     * Nova instancia da classe, pelo construtor cujos parametros aceitam os argumentos
     *
     * @throws IllegalStateException se nao houver construtor compativel ou a criacao falhar
     */
    public <T> T create(final Class<T> clazz, final Object[] argumentos) {
        final Object[] args = argumentos != null ? argumentos : new Object[0];
        for (final Constructor<?> construtor : clazz.getDeclaredConstructors()) {
            if (ReflectionUtil.aceitaArgumentos(construtor.getParameterTypes(), args)) {
                try {
                    construtor.setAccessible(true);
                    return clazz.cast(construtor.newInstance(args));
                } catch (final InstantiationException | IllegalAccessException | InvocationTargetException e) {
                    throw new IllegalStateException("Falha ao criar " + clazz.getName(), e);
                }
            }
        }
        throw new IllegalStateException("Construtor compatível não encontrado em " + clazz.getName());
    }

}
