/*
 * Spring-managed repository for CompartilhamentoCTeOS entities; all of its queries come from the
 * generic CompartilhamentoDFeRepository.
 */
package br.com.zenmeren.model.cteos.repository;

import br.com.zenmeren.model.dfe.repository.CompartilhamentoDFeRepository;
import br.com.zenmeren.model.entidades.cteos.CompartilhamentoCTeOS;

import org.springframework.stereotype.Repository;

@Repository
public interface CompartilhamentoCTeOSRepository extends CompartilhamentoDFeRepository<CompartilhamentoCTeOS> {

}
