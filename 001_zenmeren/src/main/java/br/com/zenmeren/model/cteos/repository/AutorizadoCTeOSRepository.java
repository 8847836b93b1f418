/*
 * Spring-managed repository for AutorizadoCTeOS rows; all of its queries come from
 * AutorizadoDFeRepository.
 */
package br.com.zenmeren.model.cteos.repository;

import br.com.zenmeren.model.dfe.repository.AutorizadoDFeRepository;
import br.com.zenmeren.model.entidades.cteos.AutorizadoCTeOS;

import org.springframework.stereotype.Repository;

@Repository
public interface AutorizadoCTeOSRepository extends AutorizadoDFeRepository<AutorizadoCTeOS> {

}
