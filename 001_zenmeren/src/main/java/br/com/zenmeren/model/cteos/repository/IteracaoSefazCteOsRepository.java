/*
 * Repository for IteracaoSefazCteOs rows, using only the inherited IteracaoSefazDFeRepository
 * queries.
 */
package br.com.zenmeren.model.cteos.repository;

import br.com.zenmeren.model.dfe.repository.IteracaoSefazDFeRepository;
import br.com.zenmeren.model.entidades.cteos.IteracaoSefazCteOs;

public interface IteracaoSefazCteOsRepository extends IteracaoSefazDFeRepository<IteracaoSefazCteOs> {

}
