/*
 * Binds the generic ObservacaoDFeRepository contract to ObservacaoMDFe, declaring no further
 * queries.
 */
package br.com.zenmeren.model.mdfe.repository;

import br.com.zenmeren.model.dfe.repository.ObservacaoDFeRepository;
import br.com.zenmeren.model.entidades.mdfe.ObservacaoMDFe;

public interface ObservacaoMDFeRepository extends ObservacaoDFeRepository<ObservacaoMDFe> {

}
