/*
 * Binds the generic OcorrenciaDFeRepository contract to OcorrenciaNf3e, declaring no further
 * queries.
 */
package br.com.zenmeren.model.nf3e.repository;

import br.com.zenmeren.model.dfe.repository.OcorrenciaDFeRepository;
import br.com.zenmeren.model.entidades.nf3e.OcorrenciaNf3e;

public interface OcorrenciaNf3eRepository extends OcorrenciaDFeRepository<OcorrenciaNf3e>{

}
