/*
 * Binds the generic IteracaoEventoDFeRepository contract to IteracaoEventoNf3e, inheriting every
 * query and declaring none.
 */
package br.com.zenmeren.model.nf3e.repository;

import br.com.zenmeren.model.dfe.repository.IteracaoEventoDFeRepository;
import br.com.zenmeren.model.entidades.nf3e.IteracaoEventoNf3e;

public interface IteracaoEventoNf3eRepository extends IteracaoEventoDFeRepository<IteracaoEventoNf3e> {

}
