/*
 * Spring-managed repository for CompartilhamentoCTe entities; all of its queries come from the
 * generic CompartilhamentoDFeRepository it extends.
 */
package br.com.zenmeren.model.cte.repository;

import br.com.zenmeren.model.dfe.repository.CompartilhamentoDFeRepository;
import br.com.zenmeren.model.entidades.cte.CompartilhamentoCTe;

import org.springframework.stereotype.Repository;

@Repository
public interface CompartilhamentoCTeRepository extends CompartilhamentoDFeRepository<CompartilhamentoCTe> {

}
