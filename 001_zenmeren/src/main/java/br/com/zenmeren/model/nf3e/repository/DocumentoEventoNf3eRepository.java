/*
 * Types DocumentoEventoDFeRepository to DocumentoEventoNf3e and adds one lookup keyed by an
 * EventoNf3e.
 */
package br.com.zenmeren.model.nf3e.repository;

import br.com.zenmeren.model.dfe.repository.DocumentoEventoDFeRepository;
import br.com.zenmeren.model.entidades.nf3e.DocumentoEventoNf3e;
import br.com.zenmeren.model.entidades.nf3e.EventoNf3e;

public interface DocumentoEventoNf3eRepository extends DocumentoEventoDFeRepository<DocumentoEventoNf3e> {

    /**
     * Spring Data derives this query from the eventoDFe property; it returns null when nothing
     * matches and fails when more than one row matches.
     */
    DocumentoEventoNf3e findByEventoDFe(EventoNf3e eventoDfe);
}
