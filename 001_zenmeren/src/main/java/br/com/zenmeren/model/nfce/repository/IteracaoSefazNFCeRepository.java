/*
 * Binds the inherited IteracaoSefazDFeRepository operations to IteracaoSefazNFCe, adding nothing.
 */
package br.com.zenmeren.model.nfce.repository;

import br.com.zenmeren.model.dfe.repository.IteracaoSefazDFeRepository;
import br.com.zenmeren.model.entidades.nfce.IteracaoSefazNFCe;

public interface IteracaoSefazNFCeRepository extends IteracaoSefazDFeRepository<IteracaoSefazNFCe> {
	
}
