/*
 * Binds the generic OcorrenciaDFeRepository contract to OcorrenciaMDFe, declaring no further
 * queries.
 */
package br.com.zenmeren.model.mdfe.repository;

import br.com.zenmeren.model.dfe.repository.OcorrenciaDFeRepository;
import br.com.zenmeren.model.entidades.mdfe.OcorrenciaMDFe;

public interface OcorrenciaMDFeRepository extends OcorrenciaDFeRepository<OcorrenciaMDFe> {

}
