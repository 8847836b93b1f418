/*
 * Binds the generic IteracaoSefazDFeRepository contract to IteracaoSefazNf3e, inheriting every
 * query and declaring none.
 */
package br.com.zenmeren.model.nf3e.repository;

import br.com.zenmeren.model.dfe.repository.IteracaoSefazDFeRepository;
import br.com.zenmeren.model.entidades.nf3e.IteracaoSefazNf3e;

public interface IteracaoSefazNf3eRepository extends IteracaoSefazDFeRepository<IteracaoSefazNf3e>{

}
