/*
 * Binds the inherited ObservacaoDFeRepository operations to ObservacaoNfCom, adding nothing.
 */
package br.com.zenmeren.model.nfcom.repository;

import br.com.zenmeren.model.dfe.repository.ObservacaoDFeRepository;
import br.com.zenmeren.model.entidades.nfcom.ObservacaoNfCom;

public interface ObservacaoNfComRepository extends ObservacaoDFeRepository<ObservacaoNfCom> {

}
