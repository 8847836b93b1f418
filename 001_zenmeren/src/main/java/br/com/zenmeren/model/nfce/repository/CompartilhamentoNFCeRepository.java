/*
 * Binds the inherited CompartilhamentoDFeRepository operations to CompartilhamentoNFCe.
 * @Repository registers the interface as a Spring repository component.
 */
package br.com.zenmeren.model.nfce.repository;

import br.com.zenmeren.model.dfe.repository.CompartilhamentoDFeRepository;
import br.com.zenmeren.model.entidades.nfce.CompartilhamentoNFCe;

import org.springframework.stereotype.Repository;

@Repository
public interface CompartilhamentoNFCeRepository extends CompartilhamentoDFeRepository<CompartilhamentoNFCe> {
	
}
