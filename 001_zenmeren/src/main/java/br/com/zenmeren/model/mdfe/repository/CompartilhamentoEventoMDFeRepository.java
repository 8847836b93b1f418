/*
 * Types the shared CompartilhamentoEventoDFeRepository contract to CompartilhamentoEventoMDFe; the
 * @Repository annotation marks it as a Spring repository component, adding no queries.
 */
package br.com.zenmeren.model.mdfe.repository;

import br.com.zenmeren.model.dfe.repository.CompartilhamentoEventoDFeRepository;
import br.com.zenmeren.model.entidades.mdfe.CompartilhamentoEventoMDFe;

import org.springframework.stereotype.Repository;

@Repository
public interface CompartilhamentoEventoMDFeRepository extends CompartilhamentoEventoDFeRepository<CompartilhamentoEventoMDFe> {

}
