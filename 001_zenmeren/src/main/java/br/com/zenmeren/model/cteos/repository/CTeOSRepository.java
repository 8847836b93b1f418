/*
 * Declares Spring Data JPA queries over CTeOS documents. They mirror the CTe queries but match a
 * party only as tomador or through an authorized row. Most methods override the
 * RegistraEntradaDFeRepository contract. Spring derives each implementation from the method name
 * or builds it from the JPQL string.
 */
package br.com.zenmeren.model.cteos.repository;

import br.com.zenmeren.model.dfe.repository.RegistraEntradaDFeRepository;
import br.com.zenmeren.model.entidades.cteos.CTeOS;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface CTeOSRepository extends RegistraEntradaDFeRepository<CTeOS> {
	
	/**
	 * Derived query. findFirst limits the result to one row, so several rows with the same key and
	 * environment do not raise an error. No match gives null.
	 */
	public CTeOS findFirstByChaveAcessoAndTipoAmbiente(String chaveAcesso, Integer tipoAmbiente);
	
	/**
	 * Only the tomador field is matched. The date range is inclusive at both ends, and the results
	 * are neither paged nor ordered.
	 */
	@Query("SELECT cte FROM CTeOS cte "
			+ "WHERE (cte.documentoTomador = :cnpj) "
			+ "AND cte.dataEmissao BETWEEN :dataInicio AND :dataFim "
			+ "AND cte.tipoAmbiente = :tipoAmbiente")
	public List<CTeOS> listarPorCnpjTomadorEData(@Param("cnpj") String cnpj,
																	@Param("dataInicio") Date dataInicio,
																	@Param("dataFim") Date dataFim,
																	@Param("tipoAmbiente") Integer tipoAmbiente);

	/**
	 * Distinct removes the repeats that the left join to autorizados would otherwise produce.
	 * CTeOS with no authorized rows still match through documentoTomador.
	 */
	@Override
	@Query("select distinct dfe from CTeOS dfe "
			+ "left join dfe.autorizados aut on aut.dfe = dfe.id "
			+ "where (dfe.documentoTomador = :documento or aut.documentoAutorizado = :documento) "
			+ "and dfe.tipoAmbiente = :tipoAmbiente "
			+ "and dfe.dataEmissao between :dataInicial and :dataFinal "
			+ "and dfe.statusDFe in ( 1,2,3,6,7,8 )")
	public Page<CTeOS> findDocumentosRecebidos (@Param("documento") String documento,
											  @Param("tipoAmbiente") Integer tipoAmbiente,
											  @Param("dataInicial") Date dataInicial,
											  @Param("dataFinal") Date dataFinal,
											  Pageable pageable);
	
	/**
	 * Applies the range to dataRecebimento instead of dataEmissao. The party and status rules are
	 * the same as in findDocumentosRecebidos.
	 */
	@Override
	@Query("SELECT DISTINCT dfe FROM #{#entityName} dfe "
			+ "LEFT JOIN dfe.autorizados aut ON aut.dfe = dfe.id "
			+ "WHERE (dfe.documentoTomador = :empresa OR aut.documentoAutorizado = :empresa) "
			+ "AND dfe.tipoAmbiente = :tipoAmbiente "
			+ "AND dfe.dataRecebimento between :dataInicial AND :dataFinal "
			+ "AND dfe.statusDFe IN (1,2,3,6,7,8)")
	public Page<CTeOS> findDocumentosRecebidosByDataRecebimento (@Param("empresa") String empresa,
						   							   			  @Param("tipoAmbiente") Integer tipoAmbiente,
						   							   			  @Param("dataInicial") Date dataInicial,
						   							   			  @Param("dataFinal") Date dataFinal,
						   							   			  Pageable pageable);

	/**
	 * Chooses rows by statusArquivo equal to 30 instead of by the statusDFe list. The party rules
	 * are the same as in findDocumentosRecebidos.
	 */
	@Override
	@Query("select distinct dfe from CTeOS dfe "
			+ "left join dfe.autorizados aut on aut.dfe = dfe.id "
			+ "where (dfe.documentoTomador = :documento or aut.documentoAutorizado = :documento) "
			+ "and dfe.tipoAmbiente = :tipoAmbiente "
			+ "and dfe.dataEmissao between :dataInicial and :dataFinal "
			+ "and dfe.statusArquivo = 30")
	public Page<CTeOS> findDocumentosNaoRecebidos (@Param("documento") String documento,
											  @Param("tipoAmbiente") Integer tipoAmbiente,
											  @Param("dataInicial") Date dataInicial,
											  @Param("dataFinal") Date dataFinal,
											  Pageable pageable);

	@Override
	public List<CTeOS> findBySerieAndDocumentoEmitenteAndTipoAmbienteAndNumeroBetween(Integer serie,
																		String documentoEmitente,
																		Integer tipoAmbiente,
																		Long numeroInicio,
																		Long numeroFim);

}
