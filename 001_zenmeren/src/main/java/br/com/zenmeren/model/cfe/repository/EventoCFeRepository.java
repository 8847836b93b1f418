/*
 * Repository for EventoCFe that adds two derived queries by access key, ordered by event
 * registration date.
 */
package br.com.zenmeren.model.cfe.repository;

import br.com.zenmeren.model.dfe.repository.EventoDFeRepository;
import br.com.zenmeren.model.entidades.cfe.EventoCFe;

import java.util.List;

public interface EventoCFeRepository extends EventoDFeRepository<EventoCFe> {
	
	/**
	 * With no direction given, the derived ordering is ascending, so the oldest event comes first.
	 */
	List<EventoCFe> findByChaveAcessoOrderByDataRegistroEvento(String chaveAcesso);

	/**
	 * Descending order plus findFirst picks the latest event whose type is in tipoEvento, or null
	 * if none matches.
	 */
	EventoCFe findFirstByChaveAcessoAndTipoAmbienteAndTipoEventoInOrderByDataRegistroEventoDesc(String chaveAcesso, Integer tipoAmbiente, List<Long> tipoEvento);
}
