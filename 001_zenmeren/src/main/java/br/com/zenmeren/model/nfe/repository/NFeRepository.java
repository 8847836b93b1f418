/*
 * Queries over NFe entities: a bulk status update keyed by access key, and filtered lists of
 * access keys and NFe projections for one interested tax ID. It also holds date-range listings by
 * issuer or recipient, a DTO feed that skips documents already tracked, and a single-document
 * lookup checked against every party on the document.
 */
package br.com.zenmeren.model.nfe.repository;

import br.com.zenmeren.dto.NfeDtoSimplificado;
import br.com.zenmeren.model.dfe.repository.RegistraEntradaDFeRepository;
import br.com.zenmeren.model.entidades.nfe.NFe;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface NFeRepository extends RegistraEntradaDFeRepository<NFe>{
	
	/**
	 * Bulk update of both status columns on every NFe with this access key and environment. It
	 * joins the active transaction or opens one, and it skips the persistence context, so loaded
	 * NFe instances keep their old values.
	 */
	@Query("update NFe nfe set nfe.statusDFe = :statusDFe, nfe.statusArquivo = :statusArquivo where nfe.chaveAcesso = :chaveAcesso and nfe.tipoAmbiente = :tipoAmbiente")
	@Modifying
	@Transactional
	void setStatusDFeAndStatusArquivo(
			@Param("statusDFe") Integer statusDFe,
			@Param("statusArquivo") Integer statusArquivo,
			@Param("chaveAcesso") String chaveAcesso,
			@Param("tipoAmbiente") Integer tipoAmbiente);

	/**
	 * Returns access keys where the tax ID is either the recipient with manifestoVigente.status 1
	 * or 4, or the carrier, and is not the issuer, with statusDFe 1 and statusArquivo outside 35,
	 * 42, 44 and 45. The date floor uses dataEmissao when it is set and falls back to
	 * origem.dataCriacao otherwise. The Pageable caps how many keys come back.
	 */
	@Query("select nfe.chaveAcesso from NFe nfe where ((nfe.documentoDestinatario = :documentoInteressado and nfe.manifestoVigente.status in (1,4)) or (nfe.documentoTransportador = :documentoInteressado)) and nfe.documentoEmitente != :documentoInteressado and nfe.tipoAmbiente = :tipoAmbiente and nfe.statusDFe = 1 and nfe.statusArquivo not in (35,42,44,45) and ((nfe.dataEmissao != null and nfe.dataEmissao >= :dataEmissao) or (nfe.dataEmissao is null and nfe.origem.dataCriacao >= :dataEmissao))")
	List<String> listarChavesParaDownload(@Param("documentoInteressado") String documentoInteressado,
	@Param("tipoAmbiente") Integer tipoAmbiente, @Param("dataEmissao") Date dataEmissao, Pageable pageable);
	
	/**
	 * Builds lightweight NFe objects through the five-argument constructor, for documents where
	 * the tax ID is the recipient and not the issuer, with manifestoVigente.status null or 0. It
	 * uses the same status and date-floor rules as listarChavesParaDownload, but it has no
	 * Pageable, so every match is loaded.
	 */
	@Query("select new NFe(nfe.id, nfe.chaveAcesso, nfe.dataEmissao, nfe.valorTotal, nfe.documentoEmitente) from NFe nfe where nfe.documentoDestinatario = :documentoInteressado and nfe.documentoEmitente != :documentoInteressado and nfe.tipoAmbiente = :tipoAmbiente and nfe.statusDFe = 1 and nfe.statusArquivo not in (35,42,44,45) and (nfe.manifestoVigente.status is null or nfe.manifestoVigente.status = 0) and ((nfe.dataEmissao != null and nfe.dataEmissao >= :dataEmissao) or (nfe.dataEmissao is null and nfe.origem.dataCriacao >= :dataEmissao))")
	List<NFe> listarNfesParaCienciaOperacao(@Param("documentoInteressado") String documentoInteressado,
												  @Param("tipoAmbiente") Integer tipoAmbiente, @Param("dataEmissao") Date dataEmissao);
	
	/**
	 * Returns every NFe issued by this tax ID in the environment whose dataEmissao falls inside
	 * the inclusive range; rows with a null dataEmissao never match.
	 */
	@Query("SELECT nfe FROM NFe nfe WHERE nfe.documentoEmitente = :documentoEmitente AND nfe.dataEmissao BETWEEN :dataInicio AND :dataFim AND nfe.tipoAmbiente = :tipoAmbiente")
	List<NFe> listarPorCNPJEmissorEData(@Param("documentoEmitente") String documentoEmitente, @Param("dataInicio") Date dataInicio, @Param("dataFim") Date dataFim, @Param("tipoAmbiente") Integer tipoAmbiente);
	
	/**
	 * Same as listarPorCNPJEmissorEData, but it filters on the recipient.
	 */
	@Query("SELECT nfe FROM NFe nfe WHERE nfe.documentoDestinatario = :documentoDestinatario AND nfe.dataEmissao BETWEEN :dataInicio AND :dataFim AND nfe.tipoAmbiente = :tipoAmbiente")
	List<NFe> listarPorCNPJDestinatarioEData(@Param("documentoDestinatario") String documentoDestinatario, @Param("dataInicio") Date dataInicio, @Param("dataFim") Date dataFim, @Param("tipoAmbiente") Integer tipoAmbiente);

	 /**
	  * Returns the same rows as listarPorCNPJEmissorEData; only the order and names of the
	  * parameters differ.
	  */
	 @Query("SELECT nfe FROM NFe nfe WHERE nfe.tipoAmbiente = :tpAmb AND nfe.dataEmissao BETWEEN :dataInicio AND :dataFim AND nfe.documentoEmitente = :emitente") //emitente = Id da Filial
	List<NFe> listarPorIdFilialEData(@Param("emitente") String emitente, @Param("dataInicio") Date dataInicio, @Param("dataFim") Date dataFim, @Param("tpAmb") Integer tpAmb);

	/**
	 * Returns DTOs for NFe received inside the window by any of the listed recipient tax IDs,
	 * leaving out ids already in the subquery's tracking entity. A document keeps coming back on
	 * each call until a row for it is recorded there.
	 */
	@Query("SELECT new br.com.zenmeren.dto.NfeDtoSimplificado(nfe.id, nfe.chaveAcesso, nfe.documentoDestinatario) " +
			"FROM NFe nfe " +
			"WHERE nfe.documentoDestinatario IN (:cnpjsFiliais) " +
			"AND nfe.dataRecebimento BETWEEN :ultimaDataHoraExecucao AND :dataHoraAtual " +
			"AND nfe.id NOT IN (SELECT w.idNfe FROM GerenciadorStatusWinthor w)")
	List<NfeDtoSimplificado> listarNfesParaScheduleWinthor(
			@Param("cnpjsFiliais") List<String> cnpjsFiliais,
			@Param("ultimaDataHoraExecucao") Date ultimaDataHoraExecucao,
			@Param("dataHoraAtual") Date dataHoraAtual
	);

	/**
	 * Returns the NFe with this access key and environment only when the tax ID is its issuer,
	 * recipient, carrier or an AutorizadoNFe entry. The left join lets documents without
	 * authorized entries still match on the other three parties. It returns null when nothing
	 * matches.
	 */
	@Override
	@Query("SELECT dfe FROM #{#entityName} dfe LEFT JOIN AutorizadoNFe aut ON aut.dfe.id = dfe.id " +
			"WHERE dfe.chaveAcesso = :chaveAcesso AND dfe.tipoAmbiente = :tipoAmbiente " + 
			"AND (dfe.documentoEmitente = :cnpjInteressado OR dfe.documentoDestinatario = :cnpjInteressado OR " +
			"dfe.documentoTransportador = :cnpjInteressado OR aut.documentoAutorizado = :cnpjInteressado) ")
	NFe findByChaveAcessoAndTipoAmbienteAndInteressado(
			@Param("chaveAcesso") String chaveAcesso,
			@Param("tipoAmbiente") Integer tipoAmbiente,
			@Param("cnpjInteressado") String cnpjInteressado
	);
}
