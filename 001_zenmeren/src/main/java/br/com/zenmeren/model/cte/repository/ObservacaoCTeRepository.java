/*
 * Repository for ObservacaoCTe rows; all queries come from ObservacaoDFeRepository.
 */
package br.com.zenmeren.model.cte.repository;

import br.com.zenmeren.model.dfe.repository.ObservacaoDFeRepository;
import br.com.zenmeren.model.entidades.cte.ObservacaoCTe;

public interface ObservacaoCTeRepository extends ObservacaoDFeRepository<ObservacaoCTe> {

}
