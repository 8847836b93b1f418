/*
 * Binds DocumentoEventoDFeRepository to DocumentoEventoNfCom and adds one lookup by event.
 */
package br.com.zenmeren.model.nfcom.repository;

import br.com.zenmeren.model.dfe.repository.DocumentoEventoDFeRepository;
import br.com.zenmeren.model.entidades.nfcom.DocumentoEventoNfCom;
import br.com.zenmeren.model.entidades.nfcom.EventoNfCom;

public interface DocumentoEventoNfComRepository extends DocumentoEventoDFeRepository<DocumentoEventoNfCom> {

	/**
	 * Spring Data derives this query from the method name, matching the eventoDFe property. It
	 * returns null when no row matches.
	 */
	public DocumentoEventoNfCom findByEventoDFe(final EventoNfCom eventoNfCom);
}
