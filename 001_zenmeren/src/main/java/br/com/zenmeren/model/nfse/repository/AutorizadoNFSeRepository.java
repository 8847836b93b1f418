/*
 * Binds AutorizadoDFeRepository to the AutorizadoNFSe entity and adds no queries of its own.
 */
package br.com.zenmeren.model.nfse.repository;

import br.com.zenmeren.model.dfe.repository.AutorizadoDFeRepository;
import br.com.zenmeren.model.entidades.nfse.AutorizadoNFSe;

public interface AutorizadoNFSeRepository extends AutorizadoDFeRepository<AutorizadoNFSe> {

}
