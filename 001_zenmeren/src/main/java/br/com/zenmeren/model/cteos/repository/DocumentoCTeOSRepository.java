/*
 * Spring-managed document repository for CTeOS. It adds one projection that combines stored
 * document data with fields from the parent record and its lote.
 */
package br.com.zenmeren.model.cteos.repository;

import br.com.zenmeren.model.dfe.repository.DocumentoDFeRepository;
import br.com.zenmeren.model.entidades.cteos.DocumentoCTeOS;

import java.util.Map;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface DocumentoCTeOSRepository extends DocumentoDFeRepository<DocumentoCTeOS> {
	
	/**
	 * NEW map returns a Map keyed by the aliases, for example tpEmis and idLote. Navigating
	 * doc.dfe.lote is an implicit inner join, so a CTeOS without a lote yields no row and null is
	 * returned.
	 */
	@Query("SELECT DISTINCT NEW map(doc.dados AS xmlMensagemEletronica,"
			+ " doc.tipoEmissao AS tpEmis,"
			+ " doc.chaveAcesso AS chaveAcesso,"
			+ " doc.tipoAmbiente AS tipoAmbiente,"
			+ " doc.dfe.versao AS versao,"
			+ " doc.dfe.lote.idLote AS idLote,"
			+ " doc.dfe.numeroProtocolo AS nProt,"
			+ " doc.dfe.dataProcessamento AS dataProt)"
		+ " FROM DocumentoCTeOS doc"
		+ " WHERE doc.dfe.id = :id")
public Map<String, Object> buscarDadosParaImpressao (@Param("id") Long id);

}
