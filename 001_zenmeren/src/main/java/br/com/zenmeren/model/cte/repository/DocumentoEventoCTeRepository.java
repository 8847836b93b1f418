/*
 * Repository for stored CTe event documents; findByEventoDFe is a derived query that fetches the
 * document linked to one EventoCTe.
 */
package br.com.zenmeren.model.cte.repository;

import br.com.zenmeren.model.dfe.repository.DocumentoEventoDFeRepository;
import br.com.zenmeren.model.entidades.cte.DocumentoEventoCTe;
import br.com.zenmeren.model.entidades.cte.EventoCTe;

public interface DocumentoEventoCTeRepository extends DocumentoEventoDFeRepository<DocumentoEventoCTe> {

	public DocumentoEventoCTe findByEventoDFe(EventoCTe eventoCTe);

}
