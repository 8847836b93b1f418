/*
 * Spring Data repository for DocumentoDocumentoDiverso entries, taking all its operations from
 * DocumentoDFeRepository.
 */
package br.com.zenmeren.model.doc.diverso.repository;

import br.com.zenmeren.model.dfe.repository.DocumentoDFeRepository;
import br.com.zenmeren.model.entidades.doc.diverso.DocumentoDocumentoDiverso;

public interface DocumentoDocumentoDiversoRepository extends DocumentoDFeRepository<DocumentoDocumentoDiverso> {

}
