/*
 * Substituto de org.utils.core (código de fora que nenhum registro serve), escrito a partir dos seus chamadores:
 * uma pequena implementação que funciona, só com os membros que o 001_zenmeren chama.
 */
package org.utils.core.dao;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;
import javax.persistence.metamodel.Attribute;
import javax.persistence.metamodel.EntityType;
import javax.persistence.metamodel.SingularAttribute;

import org.utils.core.dao.jpa.jse.JpaDaoImplJse;
import org.utils.core.listagem.ValueList;
import org.utils.core.listagem.ValueListInfo;

/** Serviço de persistência: incluir, alterar, consultar, excluir, listar e executar consultas JPQL e nomeadas. */
public class DaoServiceImpl {

    private final JpaDaoImplJse dao;

    public DaoServiceImpl(JpaDaoImplJse dao) {
        this.dao = dao;
    }

    public void incluir(Object entidade) {
        emTransacao(em -> em.persist(entidade));
    }

    public void alterar(Object entidade) {
        emTransacao(em -> em.merge(entidade));
    }

    public void excluir(Object entidade) {
        emTransacao(em -> em.remove(em.contains(entidade) ? entidade : em.merge(entidade)));
    }

    public void excluir(Class<?> tipo, Object id) {
        emTransacao(em -> {
            Object entidade = em.find(tipo, id);
            if (entidade != null) {
                em.remove(entidade);
            }
        });
    }

    public Object consultar(Class<?> tipo, Object id) {
        return dao.getCurrentEntityManager().find(tipo, id);
    }

    public <T> ValueList<T> listarTodos(Class<T> tipo) {
        return listarTodos(tipo, new ValueListInfo());
    }

    public <T> ValueList<T> listarTodos(Class<T> tipo, ValueListInfo info) {
        EntityManager em = dao.getCurrentEntityManager();
        String entidade = em.getMetamodel().entity(tipo).getName();
        return executarJpaql("select e from " + entidade + " e" + info.orderBy("e"), Map.of(), info, true);
    }

    /** Lista as entidades iguais ao exemplo nos atributos simples que ele preenche. */
    @SuppressWarnings("unchecked")
    public <T> ValueList<T> listar(T exemplo, ValueListInfo info) {
        EntityManager em = dao.getCurrentEntityManager();
        EntityType<?> tipo = em.getMetamodel().entity(exemplo.getClass());
        StringBuilder jpql = new StringBuilder("select e from ").append(tipo.getName()).append(" e where 1 = 1");
        Map<String, Object> parametros = new java.util.HashMap<>();
        for (SingularAttribute<?, ?> atributo : tipo.getSingularAttributes()) {
            if (atributo.getPersistentAttributeType() != Attribute.PersistentAttributeType.BASIC) {
                continue;
            }
            Object valor = valorDe(exemplo, atributo.getName());
            if (valor != null) {
                jpql.append(" and e.").append(atributo.getName()).append(" = :").append(atributo.getName());
                parametros.put(atributo.getName(), valor);
            }
        }
        jpql.append(info.orderBy("e"));
        return (ValueList<T>) executarJpaql(jpql.toString(), parametros, info, true);
    }

    /** Com apenasExistencia, diz (Boolean) se há entidade igual ao exemplo; senão devolve a primeira, ou null. */
    public Object consultarObjeto(Object exemplo, boolean apenasExistencia) {
        List<Object> encontrados = listar(exemplo, new ValueListInfo()).getList();
        if (apenasExistencia) {
            return !encontrados.isEmpty();
        }
        return encontrados.isEmpty() ? null : encontrados.get(0);
    }

    @SuppressWarnings("unchecked")
    public <T> ValueList<T> executarNamedQuery(String nome, Map<String, Object> parametros) {
        Query query = dao.getCurrentEntityManager().createNamedQuery(nome);
        parametros.forEach(query::setParameter);
        return new ValueList<>(new ArrayList<>(query.getResultList()));
    }

    @SuppressWarnings("unchecked")
    public <T> ValueList<T> executarJpaql(String jpql, Map<String, Object> parametros, ValueListInfo info, boolean paginar) {
        Query query = dao.getCurrentEntityManager().createQuery(jpql);
        parametros.forEach(query::setParameter);
        if (paginar) {
            info.paginar(query);
        }
        return new ValueList<>(new ArrayList<>(query.getResultList()));
    }

    private void emTransacao(Consumer<EntityManager> acao) {
        EntityManager em = dao.getCurrentEntityManager();
        EntityTransaction tx = em.getTransaction();
        boolean propria = !tx.isActive();
        if (propria) {
            tx.begin();
        }
        try {
            acao.accept(em);
            if (propria) {
                tx.commit();
            }
        } catch (RuntimeException e) {
            if (propria && tx.isActive()) {
                tx.rollback();
            }
            throw e;
        }
    }

    private static Object valorDe(Object objeto, String nome) {
        for (Class<?> c = objeto.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field campo = c.getDeclaredField(nome);
                campo.setAccessible(true);
                return campo.get(objeto);
            } catch (NoSuchFieldException e) {
                // procura na superclasse
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }
}
