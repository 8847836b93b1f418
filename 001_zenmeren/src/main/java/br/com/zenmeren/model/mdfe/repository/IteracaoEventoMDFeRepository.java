/*
 * Binds the generic IteracaoEventoDFeRepository contract to IteracaoEventoMDFe, inheriting every
 * query and declaring none.
 */
package br.com.zenmeren.model.mdfe.repository;

import br.com.zenmeren.model.dfe.repository.IteracaoEventoDFeRepository;
import br.com.zenmeren.model.entidades.mdfe.IteracaoEventoMDFe;

public interface IteracaoEventoMDFeRepository extends IteracaoEventoDFeRepository<IteracaoEventoMDFe> {

}
