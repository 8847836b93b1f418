/*
 * Spring-managed repository that types the generic CompartilhamentoEventoDFeRepository to
 * CompartilhamentoEventoCTe. It declares no queries of its own.
 */
package br.com.zenmeren.model.cte.repository;

import br.com.zenmeren.model.dfe.repository.CompartilhamentoEventoDFeRepository;
import br.com.zenmeren.model.entidades.cte.CompartilhamentoEventoCTe;

import org.springframework.stereotype.Repository;

@Repository
public interface CompartilhamentoEventoCTeRepository extends CompartilhamentoEventoDFeRepository<CompartilhamentoEventoCTe> {

}
