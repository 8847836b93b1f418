/*
 * Binds the generic DocumentoDFeRepository contract to DocumentoMDFe, declaring no further
 * queries.
 */
package br.com.zenmeren.model.mdfe.repository;

import br.com.zenmeren.model.dfe.repository.DocumentoDFeRepository;
import br.com.zenmeren.model.entidades.mdfe.DocumentoMDFe;

public interface DocumentoMDFeRepository extends DocumentoDFeRepository<DocumentoMDFe> {

}
