/*
 * Binds the inherited IteracaoSefazDFeRepository operations to IteracaoSefazNfCom, adding nothing.
 */
package br.com.zenmeren.model.nfcom.repository;

import br.com.zenmeren.model.dfe.repository.IteracaoSefazDFeRepository;
import br.com.zenmeren.model.entidades.nfcom.IteracaoSefazNfCom;

public interface IteracaoSefazNfComRepository extends IteracaoSefazDFeRepository<IteracaoSefazNfCom> {

}
