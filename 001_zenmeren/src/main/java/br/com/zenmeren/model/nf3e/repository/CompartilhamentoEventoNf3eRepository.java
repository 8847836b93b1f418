/*
 * Types the shared CompartilhamentoEventoDFeRepository contract to CompartilhamentoEventoNf3e; the
 * @Repository annotation marks it as a Spring repository component, adding no queries.
 */
package br.com.zenmeren.model.nf3e.repository;

import br.com.zenmeren.model.dfe.repository.CompartilhamentoEventoDFeRepository;
import br.com.zenmeren.model.entidades.nf3e.CompartilhamentoEventoNf3e;

import org.springframework.stereotype.Repository;

@Repository
public interface CompartilhamentoEventoNf3eRepository extends CompartilhamentoEventoDFeRepository<CompartilhamentoEventoNf3e> {

}
