/*
 * Declares Spring Data JPA queries that find CTe documents in which a given CNPJ or document takes
 * part, filtered by environment and a date range. Four of the five methods override the
 * RegistraEntradaDFeRepository contract with CTe-specific party fields. Spring builds each
 * implementation from its JPQL string, so changing a filter means editing that string.
 */
package br.com.zenmeren.model.cte.repository;

import br.com.zenmeren.model.dfe.repository.RegistraEntradaDFeRepository;
import br.com.zenmeren.model.entidades.cte.CTe;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface CTeRepository extends RegistraEntradaDFeRepository<CTe> {

	/**
	 * Matches the recipient or the tomador field only. BETWEEN is inclusive at both ends, so a CTe
	 * dated exactly dataFim is returned. Results are neither paged nor ordered.
	 */
	@Query("SELECT cte FROM CTe cte "
			+ "WHERE (cte.documentoDestinatario = :cnpj or cte.documentoTomador = :cnpj) "
			+ "AND cte.dataEmissao BETWEEN :dataInicio AND :dataFim "
			+ "AND cte.tipoAmbiente = :tipoAmbiente")
	public List<CTe> listarPorCNPJDestinatarioOuCnpjTomadorEData(@Param("cnpj") String cnpj,
																	@Param("dataInicio") Date dataInicio,
																	@Param("dataFim") Date dataFim,
																	@Param("tipoAmbiente") Integer tipoAmbiente);

	/**
	 * The left join to autorizados lets a CTe match when the document appears only as an
	 * authorized party. CTe with no authorized rows still qualify through the destinatario,
	 * tomador or expedidor fields. Distinct stops a CTe with several authorized rows from
	 * repeating in the page. Only the listed statusDFe codes are included.
	 */
	@Override
	@Query("select distinct dfe from CTe dfe "
			+ "left join dfe.autorizados aut on aut.dfe = dfe.id "
			+ "where (dfe.documentoDestinatario = :documento or dfe.documentoTomador = :documento or dfe.documentoExpedidor = :documento or aut.documentoAutorizado = :documento) "
			+ "and dfe.tipoAmbiente = :tipoAmbiente "
			+ "and dfe.dataEmissao between :dataInicial and :dataFinal "
			+ "and dfe.statusDFe in ( 1,2,3,6,7,8 )")
	public Page<CTe> findDocumentosRecebidos (@Param("documento") String documento,
											  @Param("tipoAmbiente") Integer tipoAmbiente,
											  @Param("dataInicial") Date dataInicial,
											  @Param("dataFinal") Date dataFinal,
											  Pageable pageable);

	/**
	 * Same party and status rules as findDocumentosRecebidos, but the range is applied to
	 * dataRecebimento and the recebedor field is also accepted. #{#entityName} is resolved by SpEL
	 * to the managed entity name.
	 */
	@Override
	@Query("SELECT DISTINCT dfe FROM #{#entityName} dfe "
			+ "LEFT JOIN dfe.autorizados aut ON aut.dfe = dfe.id "
			+ "WHERE (dfe.documentoDestinatario = :empresa OR dfe.documentoTomador = :empresa OR dfe.documentoExpedidor = :empresa OR dfe.documentoRecebedor = :empresa OR aut.documentoAutorizado = :empresa) "
			+ "AND dfe.tipoAmbiente = :tipoAmbiente "
			+ "AND dfe.dataRecebimento between :dataInicial AND :dataFinal "
			+ "AND dfe.statusDFe IN (1,2,3,6,7,8)")
	public Page<CTe> findDocumentosRecebidosByDataRecebimento (@Param("empresa") String empresa,
															   @Param("tipoAmbiente") Integer tipoAmbiente,
															   @Param("dataInicial") Date dataInicial,
															   @Param("dataFinal") Date dataFinal,
															   Pageable page);

	/**
	 * Differs from findDocumentosRecebidos only in the last condition: rows are chosen by
	 * statusArquivo equal to 30 instead of by the statusDFe list.
	 */
	@Override
	@Query("select distinct dfe from CTe dfe "
			+ "left join dfe.autorizados aut on aut.dfe = dfe.id "
			+ "where (dfe.documentoDestinatario = :documento or dfe.documentoTomador = :documento or dfe.documentoExpedidor = :documento or aut.documentoAutorizado = :documento) "
			+ "and dfe.tipoAmbiente = :tipoAmbiente "
			+ "and dfe.dataEmissao between :dataInicial and :dataFinal "
			+ "and dfe.statusArquivo = 30")
	public Page<CTe> findDocumentosNaoRecebidos (@Param("documento") String documento,
											  @Param("tipoAmbiente") Integer tipoAmbiente,
											  @Param("dataInicial") Date dataInicial,
											  @Param("dataFinal") Date dataFinal,
											  Pageable pageable);

	/**
	 * Joins AutorizadoCTe as a separate entity with an explicit ON clause instead of through the
	 * autorizados association. The key and environment must match exactly, and the interested CNPJ
	 * may be in any of the listed role fields or an authorized row. There is no distinct, so each
	 * matching authorized row produces its own result row. The single-entity return type expects
	 * at most one row. No match returns null.
	 */
	@Override
	@Query("SELECT dfe FROM #{#entityName} dfe "
			+ "LEFT JOIN AutorizadoCTe aut ON aut.dfe.id = dfe.id "
			+ "WHERE dfe.chaveAcesso = :chaveAcesso "
			+ "AND dfe.tipoAmbiente = :tipoAmbiente "
			+ "AND (dfe.documentoEmitente = :cnpjInteressado "
				+ "OR dfe.documentoDestinatario = :cnpjInteressado "
				+ "OR dfe.documentoExpedidor = :cnpjInteressado "
				+ "OR dfe.documentoRecebedor = :cnpjInteressado "
				+ "OR dfe.documentoRemetente = :cnpjInteressado "
				+ "OR dfe.documentoTomador = :cnpjInteressado "
				+ "OR aut.documentoAutorizado = :cnpjInteressado) ")
	public CTe findByChaveAcessoAndTipoAmbienteAndInteressado(@Param("chaveAcesso") String chaveAcesso,
			  												  @Param("tipoAmbiente") Integer tipoAmbiente,
			  												  @Param("cnpjInteressado") String cnpjInteressado);

}
