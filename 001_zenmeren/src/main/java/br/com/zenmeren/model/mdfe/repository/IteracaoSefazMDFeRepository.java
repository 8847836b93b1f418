/*
 * Binds the generic IteracaoSefazDFeRepository contract to IteracaoSefazMDFe, inheriting every
 * query and declaring none.
 */
package br.com.zenmeren.model.mdfe.repository;

import br.com.zenmeren.model.dfe.repository.IteracaoSefazDFeRepository;
import br.com.zenmeren.model.entidades.mdfe.IteracaoSefazMDFe;

public interface IteracaoSefazMDFeRepository extends IteracaoSefazDFeRepository<IteracaoSefazMDFe>{

}
