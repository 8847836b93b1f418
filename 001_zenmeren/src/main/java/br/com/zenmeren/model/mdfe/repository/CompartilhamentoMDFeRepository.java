/*
 * Types the shared CompartilhamentoDFeRepository contract to CompartilhamentoMDFe, annotated with
 * @Repository as a Spring repository component and adding no queries.
 */
package br.com.zenmeren.model.mdfe.repository;

import br.com.zenmeren.model.dfe.repository.CompartilhamentoDFeRepository;
import br.com.zenmeren.model.entidades.mdfe.CompartilhamentoMDFe;

import org.springframework.stereotype.Repository;

@Repository
public interface CompartilhamentoMDFeRepository extends CompartilhamentoDFeRepository<CompartilhamentoMDFe> {
	
}
