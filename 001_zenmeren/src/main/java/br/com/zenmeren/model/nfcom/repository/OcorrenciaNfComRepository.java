/*
 * Binds the inherited OcorrenciaDFeRepository operations to OcorrenciaNfCom, adding nothing.
 */
package br.com.zenmeren.model.nfcom.repository;

import br.com.zenmeren.model.dfe.repository.OcorrenciaDFeRepository;
import br.com.zenmeren.model.entidades.nfcom.OcorrenciaNfCom;

public interface OcorrenciaNfComRepository extends OcorrenciaDFeRepository<OcorrenciaNfCom> {

}
