/*
 * Binds CompartilhamentoEventoDFeRepository to CompartilhamentoEventoNFSe under Spring's
 * @Repository stereotype and declares nothing beyond the inherited contract.
 */
package br.com.zenmeren.model.nfse.repository;

import br.com.zenmeren.model.dfe.repository.CompartilhamentoEventoDFeRepository;
import br.com.zenmeren.model.entidades.nfse.CompartilhamentoEventoNFSe;

import org.springframework.stereotype.Repository;

@Repository
public interface CompartilhamentoEventoNFSeRepository extends CompartilhamentoEventoDFeRepository<CompartilhamentoEventoNFSe> {

}
