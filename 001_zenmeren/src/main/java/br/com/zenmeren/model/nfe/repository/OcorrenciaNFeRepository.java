/*
 * Binds OcorrenciaDFeRepository to the OcorrenciaNFe entity, with no added queries.
 */
package br.com.zenmeren.model.nfe.repository;

import br.com.zenmeren.model.dfe.repository.OcorrenciaDFeRepository;
import br.com.zenmeren.model.entidades.nfe.OcorrenciaNFe;

public interface OcorrenciaNFeRepository extends OcorrenciaDFeRepository<OcorrenciaNFe> {
	 
}
