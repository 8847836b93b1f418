/*
 * Types EventoDFeRepository to EventoMDFe, annotated with @Repository as a Spring repository
 * component, adding no queries.
 */
package br.com.zenmeren.model.mdfe.repository;

import br.com.zenmeren.model.dfe.repository.EventoDFeRepository;
import br.com.zenmeren.model.entidades.mdfe.EventoMDFe;

import org.springframework.stereotype.Repository;

@Repository
public interface EventoMDFeRepository extends EventoDFeRepository<EventoMDFe>{

}
