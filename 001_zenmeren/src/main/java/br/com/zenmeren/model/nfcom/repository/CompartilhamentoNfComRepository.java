/*
 * Binds the inherited CompartilhamentoDFeRepository operations to CompartilhamentoNfCom.
 * @Repository registers it as a Spring repository component.
 */
package br.com.zenmeren.model.nfcom.repository;

import br.com.zenmeren.model.dfe.repository.CompartilhamentoDFeRepository;
import br.com.zenmeren.model.entidades.nfcom.CompartilhamentoNfCom;

import org.springframework.stereotype.Repository;

@Repository
public interface CompartilhamentoNfComRepository extends CompartilhamentoDFeRepository<CompartilhamentoNfCom> {
	
}
