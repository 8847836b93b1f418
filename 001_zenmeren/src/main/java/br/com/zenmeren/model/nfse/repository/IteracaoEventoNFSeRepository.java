/*
 * Binds IteracaoEventoDFeRepository to IteracaoEventoNFSe and declares no queries of its own.
 */
package br.com.zenmeren.model.nfse.repository;

import br.com.zenmeren.model.dfe.repository.IteracaoEventoDFeRepository;
import br.com.zenmeren.model.entidades.nfse.IteracaoEventoNFSe;

public interface IteracaoEventoNFSeRepository extends IteracaoEventoDFeRepository<IteracaoEventoNFSe>{
}
