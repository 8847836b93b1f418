/*
 * Binds the inherited CompartilhamentoEventoDFeRepository operations to
 * CompartilhamentoEventoNfCom. @Repository registers it as a Spring repository component.
 */
package br.com.zenmeren.model.nfcom.repository;

import br.com.zenmeren.model.dfe.repository.CompartilhamentoEventoDFeRepository;
import br.com.zenmeren.model.entidades.nfcom.CompartilhamentoEventoNfCom;

import org.springframework.stereotype.Repository;

@Repository
public interface CompartilhamentoEventoNfComRepository extends CompartilhamentoEventoDFeRepository<CompartilhamentoEventoNfCom> {

}
