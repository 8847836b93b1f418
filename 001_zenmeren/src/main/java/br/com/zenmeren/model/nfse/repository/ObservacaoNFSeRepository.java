/*
 * Binds ObservacaoDFeRepository to ObservacaoNFSe and declares no queries of its own.
 */
package br.com.zenmeren.model.nfse.repository;

import br.com.zenmeren.model.dfe.repository.ObservacaoDFeRepository;
import br.com.zenmeren.model.entidades.nfse.ObservacaoNFSe;

public interface ObservacaoNFSeRepository extends ObservacaoDFeRepository<ObservacaoNFSe>{

}
