/*
 * Binds EventoDFeRepository to the EventoNFSe entity without adding queries.
 */
package br.com.zenmeren.model.nfse.repository;

import br.com.zenmeren.model.dfe.repository.EventoDFeRepository;
import br.com.zenmeren.model.entidades.nfse.EventoNFSe;

public interface EventoNFSeRepository extends EventoDFeRepository<EventoNFSe> {

}
