/*
 * Binds CompartilhamentoDFeRepository to CompartilhamentoNFSe as a Spring @Repository, with no
 * NFSe-specific queries.
 */
package br.com.zenmeren.model.nfse.repository;

import br.com.zenmeren.model.dfe.repository.CompartilhamentoDFeRepository;
import br.com.zenmeren.model.entidades.nfse.CompartilhamentoNFSe;

import org.springframework.stereotype.Repository;

@Repository
public interface CompartilhamentoNFSeRepository extends CompartilhamentoDFeRepository<CompartilhamentoNFSe> {

}
