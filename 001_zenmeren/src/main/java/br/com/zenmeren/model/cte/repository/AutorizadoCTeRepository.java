/*
 * Repository for AutorizadoCTe rows; it takes every query from the generic AutorizadoDFeRepository
 * contract.
 */
package br.com.zenmeren.model.cte.repository;

import br.com.zenmeren.model.dfe.repository.AutorizadoDFeRepository;
import br.com.zenmeren.model.entidades.cte.AutorizadoCTe;

public interface AutorizadoCTeRepository extends AutorizadoDFeRepository<AutorizadoCTe> {

}
