/*
 * Binds the inherited AutorizadoDFeRepository operations to the AutorizadoNFCe entity type, adding
 * no methods.
 */
package br.com.zenmeren.model.nfce.repository;

import br.com.zenmeren.model.dfe.repository.AutorizadoDFeRepository;
import br.com.zenmeren.model.entidades.nfce.AutorizadoNFCe;

public interface AutorizadoNFCeRepository extends AutorizadoDFeRepository<AutorizadoNFCe> {

}
