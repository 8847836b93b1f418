/*
 * Repository for ObservacaoContribuinteCTe rows; all of its queries come from
 * ObservacaoContribuinteDFeRepository.
 */
package br.com.zenmeren.model.cte.repository;

import br.com.zenmeren.model.dfe.repository.ObservacaoContribuinteDFeRepository;
import br.com.zenmeren.model.entidades.cte.ObservacaoContribuinteCTe;

public interface ObservacaoContribuinteCTeRepository extends ObservacaoContribuinteDFeRepository<ObservacaoContribuinteCTe> {

}
