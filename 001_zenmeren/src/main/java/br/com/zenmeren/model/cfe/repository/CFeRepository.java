/*
 * Repository for CFe documents that adds lookups by emitter document and emission-date range. It
 * also overrides the paged received and not-received queries of DFeRepository with CFe-specific
 * JPQL. Every query also filters on tipoAmbiente.
 */
package br.com.zenmeren.model.cfe.repository;

import br.com.zenmeren.model.dfe.repository.DFeRepository;
import br.com.zenmeren.model.entidades.cfe.CFe;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface CFeRepository extends DFeRepository<CFe> {

	/**
	 * BETWEEN includes both ends, so a dataEmissao equal to dataInicio or dataFim matches.
	 */
	@Query("SELECT cfe FROM CFe cfe WHERE cfe.tipoAmbiente = :tipoAmbiente AND cfe.documentoEmitente = :documentoEmitente AND cfe.dataEmissao BETWEEN :dataInicio AND :dataFim")
    public List<CFe> listarPorIdFilialEData(
        @Param("documentoEmitente") String documentoEmitente, 
        @Param("dataInicio") Date dataInicio, 
        @Param("dataFim") Date dataFim, 
        @Param("tipoAmbiente") Integer tipoAmbiente
    );

	/**
	 * The left join keeps CFe rows that have no autorizados, so a document matches by recipient
	 * document alone or by an authorized document. statusDFe must be one of the fixed codes
	 * listed.
	 */
	@Override
	@Query("select dfe from CFe dfe left join dfe.autorizados aut on aut.dfe = dfe.id where (dfe.documentoDestinatario = :documento or aut.documentoAutorizado = :documento)"
			+ "and dfe.tipoAmbiente = :tipoAmbiente and dfe.dataEmissao between :dataInicial and :dataFinal and dfe.statusDFe"
			+ " in ( 1,2,3,6,7,8 )")
	Page<CFe> findDocumentosRecebidos(@Param("documento") String cnpj, @Param("tipoAmbiente") Integer tipoAmbiente,
			@Param("dataInicial") Date dataInicial, @Param("dataFinal") Date dataFinal, Pageable pageable);

	/**
	 * Same recipient, authorization, ambiente and date filters as findDocumentosRecebidos, but it
	 * keeps rows whose statusArquivo is 30 instead of filtering on statusDFe.
	 */
	@Override
	@Query("select dfe from CFe dfe left join dfe.autorizados aut on aut.dfe = dfe.id where (dfe.documentoDestinatario = :documento or aut.documentoAutorizado = :documento)"
			+ "and dfe.tipoAmbiente = :tipoAmbiente and dfe.dataEmissao between :dataInicial and :dataFinal and dfe.statusArquivo = 30")
	Page<CFe> findDocumentosNaoRecebidos(@Param("documento") String cnpj, @Param("tipoAmbiente") Integer tipoAmbiente, 
			@Param("dataInicial") Date dataInicial, @Param("dataFinal") Date dataFinal, Pageable pageable);

	/**
	 * Uses the same filters as listarPorIdFilialEData, only with the conditions in a different
	 * order, so both return the same rows for the same arguments.
	 */
	@Query("SELECT cfe FROM CFe cfe WHERE cfe.documentoEmitente = :documentoEmitente AND cfe.dataEmissao BETWEEN :dataInicio AND :dataFim AND cfe.tipoAmbiente = :tipoAmbiente")
    public List<CFe> listarPorCnpjEmissorEData(
        @Param("documentoEmitente") String documentoEmitente, 
        @Param("dataInicio") Date dataInicio, 
        @Param("dataFim") Date dataFim, 
        @Param("tipoAmbiente") Integer tipoAmbiente
    );
	
	/**
	 * Derived query by id; with a single-entity return type it yields null when no row exists.
	 */
	CFe findById(Long id);
}
