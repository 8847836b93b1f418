/*
 * Spring Data persistable entity contract with a writable Long id.
 */
package br.com.zenmeren.model.entidades.support;

import org.springframework.data.domain.Persistable;

public interface Entityable extends Persistable<Long> {

	@Override
	public Long getId();

	public void setId(Long id);
}
