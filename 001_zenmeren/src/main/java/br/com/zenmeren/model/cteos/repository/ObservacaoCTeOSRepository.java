/*
 * Spring-managed repository for ObservacaoCTeOS rows; all of its queries come from
 * ObservacaoDFeRepository.
 */
package br.com.zenmeren.model.cteos.repository;

import br.com.zenmeren.model.dfe.repository.ObservacaoDFeRepository;
import br.com.zenmeren.model.entidades.cteos.ObservacaoCTeOS;

import org.springframework.stereotype.Repository;

@Repository
public interface ObservacaoCTeOSRepository extends ObservacaoDFeRepository<ObservacaoCTeOS> {

}
