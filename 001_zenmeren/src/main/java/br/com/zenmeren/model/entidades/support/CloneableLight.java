/*
 * Defines a copy contract for entities, plus static helpers that copy one entity, a set or a list
 * in the non-deep mode and tolerate null input.
 */
package br.com.zenmeren.model.entidades.support;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;

@SuppressWarnings("unchecked")
public interface CloneableLight<E> {

    E cloneLight(boolean deep);

    public static <F extends CloneableLight<F>> F cloneLightSafety(F entity) {
	return (entity == null ? null : (F) entity.cloneLight(false));
    }

    /**
     * Null or empty input gives an immutable empty set, and null elements stay null. A set keeps
     * at most one of them.
     */
    public static <F extends CloneableLight<F>> Set<F> cloneLightSafetySet(
	    Set<F> entities) {
	return (CollectionUtils.isNotEmpty(entities) ? entities.stream()
		.map(CloneableLight::cloneLightSafety)
		.collect(Collectors.toSet()) : Collections.emptySet());
    }

    public static <F extends CloneableLight<F>> List<F> cloneLightSafetyList(
	    List<F> entities) {
	return (CollectionUtils.isNotEmpty(entities) ? entities.stream()
		.map(CloneableLight::cloneLightSafety)
		.collect(Collectors.toList()) : Collections.emptyList());
    }
}
