/*
 * Repository for OcorrenciaCTe rows; all queries come from OcorrenciaDFeRepository.
 */
package br.com.zenmeren.model.cte.repository;

import br.com.zenmeren.model.dfe.repository.OcorrenciaDFeRepository;
import br.com.zenmeren.model.entidades.cte.OcorrenciaCTe;

public interface OcorrenciaCTeRepository  extends OcorrenciaDFeRepository<OcorrenciaCTe> {

}
