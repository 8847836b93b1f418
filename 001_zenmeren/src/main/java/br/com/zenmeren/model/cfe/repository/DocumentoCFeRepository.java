/*
 * Repository for DocumentoCFe that adds nothing to the generic DocumentoDFeRepository contract.
 */
package br.com.zenmeren.model.cfe.repository;

import br.com.zenmeren.model.dfe.repository.DocumentoDFeRepository;
import br.com.zenmeren.model.entidades.cfe.DocumentoCFe;

public interface DocumentoCFeRepository extends DocumentoDFeRepository<DocumentoCFe> {
}
