/*
 * Binds the inherited DocumentoEventoDFeRepository operations to DocumentoEventoNFCe, with no
 * extra queries.
 */
package br.com.zenmeren.model.nfce.repository;

import br.com.zenmeren.model.dfe.repository.DocumentoEventoDFeRepository;
import br.com.zenmeren.model.entidades.nfce.DocumentoEventoNFCe;

public interface DocumentoEventoNFCeRepository extends DocumentoEventoDFeRepository<DocumentoEventoNFCe> {

}
