/*
 * Binds the inherited EventoDFeRepository operations to EventoNFCe.
 */
package br.com.zenmeren.model.nfce.repository;

import br.com.zenmeren.model.dfe.repository.EventoDFeRepository;
import br.com.zenmeren.model.entidades.nfce.EventoNFCe;

public interface EventoNFCeRepository extends EventoDFeRepository<EventoNFCe> {

}
