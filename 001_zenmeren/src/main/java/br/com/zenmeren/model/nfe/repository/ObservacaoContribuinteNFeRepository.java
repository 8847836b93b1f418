/*
 * Binds ObservacaoContribuinteDFeRepository to the ObservacaoContribuinteNFe entity, with no added
 * queries.
 */
package br.com.zenmeren.model.nfe.repository;

import br.com.zenmeren.model.dfe.repository.ObservacaoContribuinteDFeRepository;
import br.com.zenmeren.model.entidades.nfe.ObservacaoContribuinteNFe;

public interface ObservacaoContribuinteNFeRepository extends ObservacaoContribuinteDFeRepository<ObservacaoContribuinteNFe> {
}
