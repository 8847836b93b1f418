/*
 * Repository for DocumentoEventoNFe that adds a lookup from an event to its document.
 */
package br.com.zenmeren.model.nfe.repository;

import br.com.zenmeren.model.dfe.repository.DocumentoEventoDFeRepository;
import br.com.zenmeren.model.entidades.nfe.DocumentoEventoNFe;
import br.com.zenmeren.model.entidades.nfe.EventoNFe;

public interface DocumentoEventoNFeRepository extends DocumentoEventoDFeRepository<DocumentoEventoNFe> {

    /**
     * Derived single-result query on eventoDFe. It returns null when nothing matches and fails
     * when more than one row matches.
     */
    public DocumentoEventoNFe findByEventoDFe(EventoNFe eventoDFe);

}
