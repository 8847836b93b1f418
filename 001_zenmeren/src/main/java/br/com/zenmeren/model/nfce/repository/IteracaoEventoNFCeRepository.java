/*
 * Binds the inherited IteracaoEventoDFeRepository operations to IteracaoEventoNFCe, adding
 * nothing.
 */
package br.com.zenmeren.model.nfce.repository;

import br.com.zenmeren.model.dfe.repository.IteracaoEventoDFeRepository;
import br.com.zenmeren.model.entidades.nfce.IteracaoEventoNFCe;

public interface IteracaoEventoNFCeRepository extends IteracaoEventoDFeRepository<IteracaoEventoNFCe> {
	
}
