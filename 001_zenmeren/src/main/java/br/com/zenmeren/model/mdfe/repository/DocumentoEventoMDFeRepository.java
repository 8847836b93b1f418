/*
 * Binds the generic DocumentoEventoDFeRepository contract to DocumentoEventoMDFe, inheriting every
 * query and declaring none.
 */
package br.com.zenmeren.model.mdfe.repository;

import br.com.zenmeren.model.dfe.repository.DocumentoEventoDFeRepository;
import br.com.zenmeren.model.entidades.mdfe.DocumentoEventoMDFe;

public interface DocumentoEventoMDFeRepository extends DocumentoEventoDFeRepository<DocumentoEventoMDFe> {

}
