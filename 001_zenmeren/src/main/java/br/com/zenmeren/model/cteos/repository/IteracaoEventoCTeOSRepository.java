/*
 * Repository for IteracaoEventoCTeOS rows, using only the inherited IteracaoEventoDFeRepository
 * queries.
 */
package br.com.zenmeren.model.cteos.repository;

import br.com.zenmeren.model.dfe.repository.IteracaoEventoDFeRepository;
import br.com.zenmeren.model.entidades.cteos.IteracaoEventoCTeOS;

public interface IteracaoEventoCTeOSRepository extends IteracaoEventoDFeRepository<IteracaoEventoCTeOS> {

}
