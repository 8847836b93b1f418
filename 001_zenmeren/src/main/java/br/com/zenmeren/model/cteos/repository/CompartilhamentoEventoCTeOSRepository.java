/*
 * Repository that types the generic CompartilhamentoEventoDFeRepository to
 * CompartilhamentoEventoCTeOS, with no queries of its own.
 */
package br.com.zenmeren.model.cteos.repository;

import br.com.zenmeren.model.dfe.repository.CompartilhamentoEventoDFeRepository;
import br.com.zenmeren.model.entidades.cteos.CompartilhamentoEventoCTeOS;

public interface CompartilhamentoEventoCTeOSRepository extends CompartilhamentoEventoDFeRepository<CompartilhamentoEventoCTeOS> {

}
