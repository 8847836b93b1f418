/*
 * Repository for OcorrenciaCFe that adds a lookup of one access key's occurrences, sorted by date
 * ascending.
 */
package br.com.zenmeren.model.cfe.repository;

import br.com.zenmeren.model.dfe.repository.OcorrenciaDFeRepository;
import br.com.zenmeren.model.entidades.cfe.OcorrenciaCFe;

import java.util.List;

public interface OcorrenciaCFeRepository extends OcorrenciaDFeRepository<OcorrenciaCFe> {
	
	List<OcorrenciaCFe> findByChaveAcessoOrderByData(String chaveAcesso);
}
