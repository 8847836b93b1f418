/*
 * Spring-managed repository for ObservacaoContribuinteCTeOS rows; all of its queries come from the
 * generic ObservacaoContribuinteDFeRepository.
 */
package br.com.zenmeren.model.cteos.repository;

import br.com.zenmeren.model.dfe.repository.ObservacaoContribuinteDFeRepository;
import br.com.zenmeren.model.entidades.cteos.ObservacaoContribuinteCTeOS;

import org.springframework.stereotype.Repository;

@Repository
public interface ObservacaoContribuinteCTeOSRepository extends ObservacaoContribuinteDFeRepository<ObservacaoContribuinteCTeOS> {

}
