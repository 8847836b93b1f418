/*
 * Spring-registered repository that binds the generic CompartilhamentoEventoDFeRepository to the
 * CompartilhamentoEventoNFe entity, with no queries of its own.
 */
package br.com.zenmeren.model.nfe.repository;

import br.com.zenmeren.model.dfe.repository.CompartilhamentoEventoDFeRepository;
import br.com.zenmeren.model.entidades.nfe.CompartilhamentoEventoNFe;

import org.springframework.stereotype.Repository;

@Repository
public interface CompartilhamentoEventoNFeRepository extends CompartilhamentoEventoDFeRepository<CompartilhamentoEventoNFe> {
}
