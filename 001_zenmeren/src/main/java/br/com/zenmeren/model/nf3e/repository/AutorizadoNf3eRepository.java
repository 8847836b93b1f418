/*
 * Binds the generic AutorizadoDFeRepository contract to AutorizadoNf3e, declaring no further
 * queries.
 */
package br.com.zenmeren.model.nf3e.repository;

import br.com.zenmeren.model.dfe.repository.AutorizadoDFeRepository;
import br.com.zenmeren.model.entidades.nf3e.AutorizadoNf3e;

public interface AutorizadoNf3eRepository extends AutorizadoDFeRepository<AutorizadoNf3e> {

}
