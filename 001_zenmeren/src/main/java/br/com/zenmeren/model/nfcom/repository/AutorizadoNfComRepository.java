/*
 * Binds the inherited AutorizadoDFeRepository operations to the AutorizadoNfCom entity, adding no
 * methods.
 */
package br.com.zenmeren.model.nfcom.repository;

import br.com.zenmeren.model.dfe.repository.AutorizadoDFeRepository;
import br.com.zenmeren.model.entidades.nfcom.AutorizadoNfCom;

public interface AutorizadoNfComRepository extends AutorizadoDFeRepository<AutorizadoNfCom> {

}
