/*
 * Spring-managed repository for OcorrenciaCTeOS rows; all of its queries come from
 * OcorrenciaDFeRepository.
 */
package br.com.zenmeren.model.cteos.repository;

import br.com.zenmeren.model.dfe.repository.OcorrenciaDFeRepository;
import br.com.zenmeren.model.entidades.cteos.OcorrenciaCTeOS;

import org.springframework.stereotype.Repository;

@Repository
public interface OcorrenciaCTeOSRepository  extends OcorrenciaDFeRepository<OcorrenciaCTeOS> {

}
