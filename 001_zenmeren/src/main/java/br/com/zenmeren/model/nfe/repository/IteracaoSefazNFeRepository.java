/*
 * Binds IteracaoSefazDFeRepository to the IteracaoSefazNFe entity without adding any queries.
 */
package br.com.zenmeren.model.nfe.repository;

import br.com.zenmeren.model.dfe.repository.IteracaoSefazDFeRepository;
import br.com.zenmeren.model.entidades.nfe.IteracaoSefazNFe;

public interface IteracaoSefazNFeRepository extends IteracaoSefazDFeRepository<IteracaoSefazNFe> {

}
