/*
 * Binds the inherited IteracaoEventoDFeRepository operations to IteracaoEventoNfCom, adding
 * nothing.
 */
package br.com.zenmeren.model.nfcom.repository;

import br.com.zenmeren.model.dfe.repository.IteracaoEventoDFeRepository;
import br.com.zenmeren.model.entidades.nfcom.IteracaoEventoNfCom;

public interface IteracaoEventoNfComRepository extends IteracaoEventoDFeRepository<IteracaoEventoNfCom> {

}
