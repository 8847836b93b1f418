/*
 * Binds the generic ObservacaoDFeRepository contract to ObservacaoNf3e, declaring no further
 * queries.
 */
package br.com.zenmeren.model.nf3e.repository;

import br.com.zenmeren.model.dfe.repository.ObservacaoDFeRepository;
import br.com.zenmeren.model.entidades.nf3e.ObservacaoNf3e;

public interface ObservacaoNf3eRepository extends ObservacaoDFeRepository<ObservacaoNf3e>{

}
