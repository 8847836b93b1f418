/*
 * Repository for IteracaoEventoCTe rows, using only the inherited IteracaoEventoDFeRepository
 * queries.
 */
package br.com.zenmeren.model.cte.repository;

import br.com.zenmeren.model.dfe.repository.IteracaoEventoDFeRepository;
import br.com.zenmeren.model.entidades.cte.IteracaoEventoCTe;

public interface IteracaoEventoCTeRepository extends IteracaoEventoDFeRepository<IteracaoEventoCTe> {

}
