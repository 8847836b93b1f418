/*
 * Extends the generic document repository for DocumentoNFSe with one projection that gathers the
 * fields a print needs.
 */
package br.com.zenmeren.model.nfse.repository;

import br.com.zenmeren.model.dfe.repository.DocumentoDFeRepository;
import br.com.zenmeren.model.entidades.nfse.DocumentoNFSe;

import java.util.Map;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface DocumentoNFSeRepository extends DocumentoDFeRepository<DocumentoNFSe>{
	/**
	 * Hibernate's NEW map builds a Map keyed by the AS aliases (xmlMensagemEletronica, tpEmis,
	 * chaveAcesso, tipoAmbiente, versao, idLote, nProt, dataProt). The path doc.dfe.lote.idLote
	 * navigates implicitly, so a note with no lote produces no row.
	 */
	@Query("SELECT DISTINCT NEW map(doc.dados AS xmlMensagemEletronica, doc.tipoEmissao AS tpEmis, doc.chaveAcesso AS chaveAcesso, doc.tipoAmbiente AS tipoAmbiente, doc.dfe.versao AS versao, doc.dfe.lote.idLote AS idLote, "
			+ "doc.dfe.numeroProtocolo AS nProt, doc.dfe.dataProcessamento AS dataProt) FROM DocumentoNFSe doc WHERE doc.dfe.id = :id")
	public Map<String, Object> buscarDadosParaImpressao(@Param("id") Long id);
}
