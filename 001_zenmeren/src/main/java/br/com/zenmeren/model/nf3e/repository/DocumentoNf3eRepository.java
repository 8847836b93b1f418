/*
 * Binds the generic DocumentoDFeRepository contract to DocumentoNf3e, declaring no further
 * queries.
 */
package br.com.zenmeren.model.nf3e.repository;

import br.com.zenmeren.model.dfe.repository.DocumentoDFeRepository;
import br.com.zenmeren.model.entidades.nf3e.DocumentoNf3e;

public interface DocumentoNf3eRepository extends DocumentoDFeRepository<DocumentoNf3e> {

}
