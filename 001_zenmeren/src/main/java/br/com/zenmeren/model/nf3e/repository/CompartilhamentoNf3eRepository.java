/*
 * Types the shared CompartilhamentoDFeRepository contract to CompartilhamentoNf3e, annotated with
 * @Repository as a Spring repository component and adding no queries.
 */
package br.com.zenmeren.model.nf3e.repository;

import br.com.zenmeren.model.dfe.repository.CompartilhamentoDFeRepository;
import br.com.zenmeren.model.entidades.nf3e.CompartilhamentoNf3e;

import org.springframework.stereotype.Repository;

@Repository
public interface CompartilhamentoNf3eRepository extends CompartilhamentoDFeRepository<CompartilhamentoNf3e> {
	
}
