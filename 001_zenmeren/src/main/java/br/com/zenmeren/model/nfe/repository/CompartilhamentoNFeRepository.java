/*
 * Spring-registered repository that binds CompartilhamentoDFeRepository to the CompartilhamentoNFe
 * entity, adding no queries.
 */
package br.com.zenmeren.model.nfe.repository;

import br.com.zenmeren.model.dfe.repository.CompartilhamentoDFeRepository;
import br.com.zenmeren.model.entidades.nfe.CompartilhamentoNFe;

import org.springframework.stereotype.Repository;

@Repository
public interface CompartilhamentoNFeRepository extends CompartilhamentoDFeRepository<CompartilhamentoNFe>{
}
