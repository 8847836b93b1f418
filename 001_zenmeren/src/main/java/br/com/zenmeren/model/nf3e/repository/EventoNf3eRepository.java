/*
 * Binds the generic EventoDFeRepository contract to EventoNf3e, declaring no further queries.
 */
package br.com.zenmeren.model.nf3e.repository;

import br.com.zenmeren.model.dfe.repository.EventoDFeRepository;
import br.com.zenmeren.model.entidades.nf3e.EventoNf3e;

public interface EventoNf3eRepository extends EventoDFeRepository<EventoNf3e>{

}
