/*
 * Binds the generic AutorizadoDFeRepository to the AutorizadoNFe entity, adding no queries.
 */
package br.com.zenmeren.model.nfe.repository;

import br.com.zenmeren.model.dfe.repository.AutorizadoDFeRepository;
import br.com.zenmeren.model.entidades.nfe.AutorizadoNFe;

public interface AutorizadoNFeRepository extends AutorizadoDFeRepository<AutorizadoNFe>{

}
