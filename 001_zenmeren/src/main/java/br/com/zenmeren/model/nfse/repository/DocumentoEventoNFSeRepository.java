/*
 * Gives DocumentoEventoNFSe the inherited document-event repository contract and adds one lookup
 * from an event to its document.
 */
package br.com.zenmeren.model.nfse.repository;

import br.com.zenmeren.model.dfe.repository.DocumentoEventoDFeRepository;
import br.com.zenmeren.model.entidades.nfse.DocumentoEventoNFSe;
import br.com.zenmeren.model.entidades.nfse.EventoNFSe;

public interface DocumentoEventoNFSeRepository extends DocumentoEventoDFeRepository<DocumentoEventoNFSe>{

    /**
     * The event parameter is typed as EventoNFSe, so only NFSe events can be passed here.
     */
    DocumentoEventoNFSe findByEventoDFe(EventoNFSe dfe);

}
