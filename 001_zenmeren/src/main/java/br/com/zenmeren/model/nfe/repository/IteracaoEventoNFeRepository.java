/*
 * Binds IteracaoEventoDFeRepository to the IteracaoEventoNFe entity without adding any queries.
 */
package br.com.zenmeren.model.nfe.repository;

import br.com.zenmeren.model.dfe.repository.IteracaoEventoDFeRepository;
import br.com.zenmeren.model.entidades.nfe.IteracaoEventoNFe;

public interface IteracaoEventoNFeRepository extends IteracaoEventoDFeRepository<IteracaoEventoNFe> {

}
