/*
 * Binds the inherited CompartilhamentoEventoDFeRepository operations to
 * CompartilhamentoEventoNFCe. The @Repository annotation registers the interface as a Spring
 * repository component.
 */
package br.com.zenmeren.model.nfce.repository;

import br.com.zenmeren.model.dfe.repository.CompartilhamentoEventoDFeRepository;
import br.com.zenmeren.model.entidades.nfce.CompartilhamentoEventoNFCe;

import org.springframework.stereotype.Repository;

@Repository
public interface CompartilhamentoEventoNFCeRepository extends CompartilhamentoEventoDFeRepository<CompartilhamentoEventoNFCe> {

}
