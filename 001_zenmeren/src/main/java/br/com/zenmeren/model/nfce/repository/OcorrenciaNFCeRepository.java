/*
 * Binds the inherited OcorrenciaDFeRepository operations to OcorrenciaNFCe, adding nothing.
 */
package br.com.zenmeren.model.nfce.repository;

import br.com.zenmeren.model.dfe.repository.OcorrenciaDFeRepository;
import br.com.zenmeren.model.entidades.nfce.OcorrenciaNFCe;

public interface OcorrenciaNFCeRepository extends OcorrenciaDFeRepository<OcorrenciaNFCe> {

}
