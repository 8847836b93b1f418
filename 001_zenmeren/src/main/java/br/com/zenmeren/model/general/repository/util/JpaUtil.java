/*
 * Builds JPQL text from an entity instance used as an example and offers reflection helpers for
 * entity and id names. buildQuery walks the bean's readable properties and emits one condition per
 * non-null value. It fills the caller's parameter map with the matching named values and descends
 * into nested entities up to maxSubNiveis levels. buildQuerySort turns a Pageable's sort into an
 * order by clause. Id names are found from @Id on getters, then fields, up the class hierarchy.
 */
package br.com.zenmeren.model.general.repository.util;

import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.PersistenceException;
import javax.persistence.Transient;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.hibernate.criterion.MatchMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public final class JpaUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(JpaUtil.class);
	
	private static final Integer NIVEL_INICIAL = 1;

	private JpaUtil() {
	}

	/**
	 * Returns "select bean from Entity bean [joins] where ...". The caller must bind params, which
	 * is filled in place, to the query. Reflection failures are rethrown as PersistenceException.
	 */
	public static <T> StringBuilder buildQuery(T bean, Integer maxSubNiveis, MatchMode matchMode, String joins, String where,
			Map<String, Object> params) {
		try {

			String entityName = getEntityName(bean);

			StringBuilder queryFind = new StringBuilder();

			queryFind.append("select bean ");
			queryFind.append("from ").append(entityName).append(" bean");

			if (StringUtils.isNotBlank(joins)) {
				queryFind.append(" ").append(joins).append(" ");
			}

			StringBuilder queryWhere = new StringBuilder();
			String separator = "";
			StringBuilder beans = new StringBuilder();
			Integer contNiveis = NIVEL_INICIAL;
			Integer cont = NIVEL_INICIAL;
			HashMap<Integer, String> pnPai = new HashMap<Integer, String>();
			buildQuery(bean, maxSubNiveis, matchMode, params, queryWhere, separator, beans, contNiveis, cont, pnPai);

			if (queryWhere.toString().length() > 0) {
				// Every generated condition ends in " and", so that suffix is cut. For example "
				// lower(bean.nome) like lower(:nome) and" becomes " where lower(bean.nome) like
				// lower(:nome)".
				queryWhere = new StringBuilder(queryWhere.substring(0, queryWhere.length() - " and".length()));
				queryWhere = new StringBuilder(" where").append(queryWhere);

				// The extra where text follows the generated conditions verbatim, so it must carry
				// its own leading connective such as "and".
				if (StringUtils.isNotBlank(where)) {
					queryWhere.append(" ").append(where);
				}

				queryFind.append(queryWhere);
			} else {
				queryWhere.append(" where 1=1");

				if (StringUtils.isNotBlank(where)) {
					queryWhere.append(" ").append(where);
				}

				queryFind.append(queryWhere);
			}

			return queryFind;
		} catch (Exception e) {
			throw new PersistenceException(e);
		}
	}

	/**
	 * Appends the conditions for one bean level. beans holds the property path from the root, and
	 * contNiveis holds the current depth. cont and pnPai record the path per nesting count so
	 * beans can be reset after a nested entity, and it is emptied at the top level.
	 */
	private static <T> void buildQuery(T bean, Integer maxSubNiveis, MatchMode matchMode, Map<String, Object> parameters, StringBuilder queryWhere,
			String separator, StringBuilder beans, Integer contNiveis, Integer cont, HashMap<Integer, String> pnPai)
			throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

		Object propertyValue = null;

		PropertyDescriptor[] propertiesDescriptors = PropertyUtils.getPropertyDescriptors(bean);

		String idPropertyName = getNamePropertyId(bean.getClass());
		Object idPropertyValue = PropertyUtils.getSimpleProperty(bean, idPropertyName);

		// Below the root, names are joined to the path with a dot. The root path is empty and
		// needs none.
		if (contNiveis > NIVEL_INICIAL) {
			separator = ".";
		}

		// A bean with a non-blank id is matched by id alone. For example, a nested cliente with id
		// 5 yields " bean.cliente.id = :cliente_id and", with cliente_id bound to 5.
		if (idPropertyValue != null && !idPropertyValue.toString().trim().equals("")) {

			String propertyKey = new StringBuilder().append(beans).append("_").append(idPropertyName).toString();

			queryWhere.append(" bean.").append(beans);
			queryWhere.append(separator).append(idPropertyName);
			queryWhere.append(" = :");
			queryWhere.append(propertyKey);
			queryWhere.append(" and");
			parameters.put(propertyKey, idPropertyValue);
		} else {

			if (contNiveis > NIVEL_INICIAL) {
				queryWhere.append(" bean.").append(beans).append(" is not null and");
			}

			for (int i = 0; i < propertiesDescriptors.length; i++) {
				String propertyName = propertiesDescriptors[i].getName();

				// The getClass pseudo-property and @Transient getters have no mapped column and
				// are skipped.
				if ("class".equals(propertyName) || isTransient(propertiesDescriptors[i])) {
					continue;
				}

				propertyValue = PropertyUtils.getSimpleProperty(bean, propertyName);

				if (propertyValue != null) {
					Class<?> propertyType = PropertyUtils.getPropertyType(bean, propertyName);

					if (propertyValue instanceof String) {
						if (StringUtils.isNotBlank(propertyValue.toString())) {
							// Numeric-looking strings are compared as written. Other strings are
							// lowercased on both sides.
							if (NumberUtils.isCreatable(propertyValue.toString())) {
								queryWhere.append(" bean.").append(beans).append(separator).append(propertyName);

								if (matchMode.equals(MatchMode.EXACT)) {
									queryWhere.append(" = :").append(propertyName).append(" and");
								} else {
									queryWhere.append(" like :").append(propertyName).append(" and");
								}
							} else {
								queryWhere.append(" lower(bean.").append(beans).append(separator).append(propertyName).append(")");

								if (matchMode.equals(MatchMode.EXACT)) {
									queryWhere.append(" = lower(:").append(propertyName).append(") and");
								} else {
									queryWhere.append(" like lower(:").append(propertyName).append(") and");
								}
							}

							// The value is lowercased and shaped by the match mode: "Ana" with
							// ANYWHERE becomes "%ana%", while EXACT leaves "ana".
							parameters.put(propertyName, matchMode.toMatchString(propertyValue.toString().toLowerCase()));
						}
					} else if (isEntity(propertyType)) {
						beans.append(separator).append(propertyName);
						pnPai.put(cont, beans.toString());

						cont++;

						// Descends only when a limit is given and the depth has not passed it.
						// With limit 1, the root's entities are entered once.
						if (maxSubNiveis != null && contNiveis <= maxSubNiveis) {
							contNiveis++;
							buildQuery(propertyValue, maxSubNiveis, matchMode, parameters, queryWhere, separator, beans, contNiveis, cont, pnPai);
						}

						cont--;

						if (cont.equals(NIVEL_INICIAL)) {
							beans = new StringBuilder();
						} else {
							beans = new StringBuilder(pnPai.get(cont));
						}

					} else if (propertyValue instanceof Collection) {
						// Only requires the mapped collection to be non-empty; its elements are
						// not matched.
						queryWhere.append(" bean.").append(beans).append(separator).append(propertyName).append(" is not empty and");
					} else {
						// The parameter name is the path and property joined without a separator,
						// so cliente plus ativo gives :clienteativo.
						queryWhere.append(" bean.").append(beans).append(separator).append(propertyName).append(" = :");
						queryWhere.append(beans).append(propertyName).append(" and");

						parameters.put(beans + propertyName, propertyValue);
					}
				}
			}
		}
	}

	/**
	 * Each order becomes " bean.<property> <direction>", separated by commas, as in " order by
	 * bean.nome ASC,  bean.data DESC".
	 */
	public static StringBuilder buildQuerySort(Pageable pageable) {
		StringBuilder query = new StringBuilder();

		if (pageable != null && pageable.getSort() != null && pageable.getSort().iterator() != null) {
			query.append(" order by ");
			Iterator<Sort.Order> orders = pageable.getSort().iterator();
			boolean isFirst = true;
			while (orders.hasNext()) {
				if (!isFirst) {
					query.append(", ");
				}

				Sort.Order order = orders.next();
				// The property text goes into the query as written, so anything other than a
				// dotted path of Java identifiers is rejected first.
				if (!isPropertyPath(order.getProperty())) {
					throw new IllegalArgumentException("propriedade de ordenacao invalida: " + order.getProperty());
				}
				query.append(" bean.").append(order.getProperty());

				if (order.getDirection() != null) {
					query.append(" ").append(order.getDirection().name());
				}

				isFirst = false;
			}
		}

		return query;
	}

	private static boolean isPropertyPath(String property) {
		if (StringUtils.isBlank(property)) {
			return false;
		}
		// Limit -1 keeps trailing empty parts, so "a." or "a..b" yield an empty segment and fail.
		for (String part : property.split("\\.", -1)) {
			if (part.isEmpty() || !Character.isJavaIdentifierStart(part.charAt(0))) {
				return false;
			}
			for (int i = 1; i < part.length(); i++) {
				if (!Character.isJavaIdentifierPart(part.charAt(i))) {
					return false;
				}
			}
		}
		return true;
	}

	public static <T> String getNamePropertyId(Class<T> classEntity) {
		String propertyName = null;

		propertyName = getNamePropIdInAccessibleObject(classEntity, Method.class);

		if (propertyName == null) {
			propertyName = getNamePropIdInAccessibleObject(classEntity, Field.class);
		}

		return propertyName;
	}

	private static <T, K> String getNamePropIdInAccessibleObject(Class<T> classEntity, Class<K> classAccessibleObject) {

		AccessibleObject[] accessibles = getAccessibleObjects(classEntity, classAccessibleObject);

		for (AccessibleObject accessibleObject : accessibles) {
			Annotation[] annotations = accessibleObject.getAnnotations();

			for (Annotation annotation : annotations) {
				if (annotation.annotationType().equals(Id.class)) {
					if (accessibleObject instanceof Field) {
						return ((Field) accessibleObject).getName();
					} else if (accessibleObject instanceof Method) {
						Method method = (Method) accessibleObject;
						// Drops "get" (or else two letters, as for "is") and lowercases the rest,
						// so getId gives id.
						return method.getName().substring(method.getName().contains("get") ? 3 : 2).toLowerCase();
					}
				}
			}
		}

		// Declared members cover one class only, so the search climbs superclasses until Object.
		if (classEntity.getSuperclass().getName().equalsIgnoreCase("java.lang.Object")) {
			return null;
		} else {
			return getNamePropIdInAccessibleObject(classEntity.getSuperclass(), classAccessibleObject);
		}
	}

	protected static <T, K> AccessibleObject[] getAccessibleObjects(Class<T> classEntity, Class<K> classAccessibleObject) {
		AccessibleObject[] accessibles = new AccessibleObject[0];

		if (classAccessibleObject.getName().equalsIgnoreCase("java.lang.reflect.Field")) {
			accessibles = classEntity.getDeclaredFields();
		} else if (classAccessibleObject.getName().equalsIgnoreCase("java.lang.reflect.Method")) {
			accessibles = classEntity.getDeclaredMethods();
		}

		return accessibles;
	}

	private static boolean isTransient(PropertyDescriptor propertyDescriptor) {
		Method method = propertyDescriptor.getReadMethod();
		return method.isAnnotationPresent(Transient.class);
	}

	public static <T> boolean isEntity(Class<T> beanClass) {
		Entity annotation = AnnotationUtils.findAnnotation(beanClass, Entity.class);
		return annotation != null;
	}

	/**
	 * Keeps the text from the first lowercase "from" on, after a space. "select bean from Cliente
	 * bean" gives " from Cliente bean", ready for a count select.
	 */
	public static String normalizarConsultaParaContagem(String jpqlComSelect) {

		StringBuilder jpqlSemSelect = new StringBuilder(" ");

		int indexFrom = jpqlComSelect.indexOf("from");
		jpqlSemSelect.append(jpqlComSelect.substring(indexFrom));

		return jpqlSemSelect.toString();
	}

	/**
	 * Any reflection failure is logged as a warning and returned as null.
	 */
	public static Serializable getIdObjeto(Object bean) {
		try {
			String namePropertyId = getNamePropertyId(bean.getClass());
			return (Serializable) PropertyUtils.getSimpleProperty(bean, namePropertyId);
		} catch (Exception e) {
			LOGGER.warn(e.getMessage(), e);
			return null;
		}
	}

	public static String getEntityName(Object value) {
		Entity entity = AnnotationUtils.findAnnotation(value.getClass(), Entity.class);
		if ("".equals(entity.name())) {
			return value.getClass().getSimpleName();
		} else {
			return entity.name();
		}

	}

}
