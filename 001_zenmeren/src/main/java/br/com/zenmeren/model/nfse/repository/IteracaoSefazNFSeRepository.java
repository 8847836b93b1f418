/*
 * Binds IteracaoSefazDFeRepository to IteracaoSefazNFSe and declares no queries of its own.
 */
package br.com.zenmeren.model.nfse.repository;

import br.com.zenmeren.model.dfe.repository.IteracaoSefazDFeRepository;
import br.com.zenmeren.model.entidades.nfse.IteracaoSefazNFSe;

public interface IteracaoSefazNFSeRepository extends IteracaoSefazDFeRepository<IteracaoSefazNFSe> {

}
