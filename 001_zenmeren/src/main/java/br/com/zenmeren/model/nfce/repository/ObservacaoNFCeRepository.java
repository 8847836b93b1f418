/*
 * Binds the inherited ObservacaoDFeRepository operations to ObservacaoNFCe, adding nothing.
 */
package br.com.zenmeren.model.nfce.repository;

import br.com.zenmeren.model.dfe.repository.ObservacaoDFeRepository;
import br.com.zenmeren.model.entidades.nfce.ObservacaoNFCe;

public interface ObservacaoNFCeRepository extends ObservacaoDFeRepository<ObservacaoNFCe> {

}
