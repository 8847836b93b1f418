/*
 * Repository for IteracaoSefazCTe rows, using only the inherited IteracaoSefazDFeRepository
 * queries.
 */
package br.com.zenmeren.model.cte.repository;

import br.com.zenmeren.model.dfe.repository.IteracaoSefazDFeRepository;
import br.com.zenmeren.model.entidades.cte.IteracaoSefazCTe;

public interface IteracaoSefazCTeRepository extends IteracaoSefazDFeRepository<IteracaoSefazCTe> {

}
