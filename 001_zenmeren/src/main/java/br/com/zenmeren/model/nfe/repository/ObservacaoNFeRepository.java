/*
 * Binds ObservacaoDFeRepository to the ObservacaoNFe entity, with no added queries.
 */
package br.com.zenmeren.model.nfe.repository;

import br.com.zenmeren.model.dfe.repository.ObservacaoDFeRepository;
import br.com.zenmeren.model.entidades.nfe.ObservacaoNFe;

public interface ObservacaoNFeRepository extends ObservacaoDFeRepository<ObservacaoNFe> {
}
