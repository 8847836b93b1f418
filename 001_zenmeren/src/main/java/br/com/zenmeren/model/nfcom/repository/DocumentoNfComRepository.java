/*
 * Binds the inherited DocumentoDFeRepository operations to DocumentoNfCom, adding nothing.
 */
package br.com.zenmeren.model.nfcom.repository;

import br.com.zenmeren.model.dfe.repository.DocumentoDFeRepository;
import br.com.zenmeren.model.entidades.nfcom.DocumentoNfCom;

public interface DocumentoNfComRepository extends DocumentoDFeRepository<DocumentoNfCom> {

}
