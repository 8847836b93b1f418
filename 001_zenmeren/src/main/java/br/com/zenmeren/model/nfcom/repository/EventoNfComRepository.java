/*
 * Binds the inherited EventoDFeRepository operations to EventoNfCom, with no extra queries.
 */
package br.com.zenmeren.model.nfcom.repository;

import br.com.zenmeren.model.dfe.repository.EventoDFeRepository;
import br.com.zenmeren.model.entidades.nfcom.EventoNfCom;

public interface EventoNfComRepository extends EventoDFeRepository<EventoNfCom> {

}
