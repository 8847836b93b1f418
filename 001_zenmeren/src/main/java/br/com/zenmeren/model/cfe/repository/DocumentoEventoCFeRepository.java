/*
 * Repository for DocumentoEventoCFe that adds nothing to the generic DocumentoEventoDFeRepository
 * contract.
 */
package br.com.zenmeren.model.cfe.repository;

import br.com.zenmeren.model.dfe.repository.DocumentoEventoDFeRepository;
import br.com.zenmeren.model.entidades.cfe.DocumentoEventoCFe;

public interface DocumentoEventoCFeRepository extends DocumentoEventoDFeRepository<DocumentoEventoCFe>{
	
}
