/*
 * Binds the generic AutorizadoDFeRepository contract to AutorizadoMDFe, declaring no further
 * queries.
 */
package br.com.zenmeren.model.mdfe.repository;

import br.com.zenmeren.model.dfe.repository.AutorizadoDFeRepository;
import br.com.zenmeren.model.entidades.mdfe.AutorizadoMDFe;

public interface AutorizadoMDFeRepository extends AutorizadoDFeRepository<AutorizadoMDFe> {

}
