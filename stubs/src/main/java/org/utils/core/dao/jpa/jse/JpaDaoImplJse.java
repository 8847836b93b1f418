/*
 * Substituto de org.utils.core (código de fora que nenhum registro serve), escrito a partir dos seus chamadores:
 * uma pequena implementação que funciona, só com os membros que o 001_zenmeren chama.
 */
package org.utils.core.dao.jpa.jse;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityTransaction;
import javax.persistence.Persistence;

/**
 * Acesso JPA em Java SE: um EntityManager por thread, da unidade de persistência que a propriedade de sistema
 * "org.utils.core.persistenceUnit" nomeia (padrão "zenmeren", de META-INF/persistence.xml).
 */
public class JpaDaoImplJse {

    private static final Map<String, EntityManagerFactory> FABRICAS = new HashMap<>();
    private static final ThreadLocal<EntityManager> ATUAL = new ThreadLocal<>();

    private final EntityManagerFactory fabrica;

    public JpaDaoImplJse() {
        String unidade = System.getProperty("org.utils.core.persistenceUnit", "zenmeren");
        synchronized (FABRICAS) {
            this.fabrica = FABRICAS.computeIfAbsent(unidade, Persistence::createEntityManagerFactory);
        }
    }

    public EntityManager getCurrentEntityManager() {
        EntityManager em = ATUAL.get();
        if (em == null || !em.isOpen()) {
            em = flushEmTransacao(fabrica.createEntityManager());
            ATUAL.set(em);
        }
        return em;
    }

    /** EntityManager cujo flush fora de transação grava numa transação própria, como as escritas do DaoServiceImpl. */
    private static EntityManager flushEmTransacao(EntityManager em) {
        return (EntityManager) Proxy.newProxyInstance(EntityManager.class.getClassLoader(),
                new Class<?>[] { EntityManager.class }, (proxy, metodo, args) -> {
                    boolean propria = "flush".equals(metodo.getName()) && !em.getTransaction().isActive();
                    EntityTransaction tx = propria ? em.getTransaction() : null;
                    if (tx != null) {
                        tx.begin();
                    }
                    try {
                        Object resultado = metodo.invoke(em, args);
                        if (tx != null) {
                            tx.commit();
                        }
                        return resultado;
                    } catch (InvocationTargetException e) {
                        if (tx != null && tx.isActive()) {
                            tx.rollback();
                        }
                        throw e.getCause();
                    }
                });
    }
}
