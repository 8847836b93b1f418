/*
 * Specializes DFeRepository to MDFe by overriding three paged JPQL queries that select documents
 * whose autorizados include the given document number, within one ambient type and an inclusive
 * date range. Two keep statusDFe codes 1, 2, 3, 6, 7 and 8, the first filtering on dataEmissao and
 * the second on dataRecebimento. The third keeps only statusArquivo 30 over the same dataEmissao
 * window.
 */
package br.com.zenmeren.model.mdfe.repository;

import br.com.zenmeren.model.dfe.repository.DFeRepository;
import br.com.zenmeren.model.entidades.mdfe.MDFe;

import java.util.Date;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface MDFeRepository extends DFeRepository<MDFe> {

	/**
	 * The WHERE test on autorizado.documentoAutorizado drops rows with no joined autorizado, so
	 * the left join acts as an inner join; without DISTINCT, an MDFe appears once per matching
	 * autorizados row.
	 */
	@Override
	@Query("select dfe from MDFe dfe left join dfe.autorizados autorizado "
			+ "where autorizado.documentoAutorizado = :documento and dfe.tipoAmbiente = :tipoAmbiente "
			+ "and dfe.dataEmissao between :dataInicial and :dataFinal "
			+ "and dfe.statusDFe in ( 1,2,3,6,7,8 )")
	Page<MDFe> findDocumentosRecebidos(@Param("documento") String documento, @Param("tipoAmbiente") Integer tipoAmbiente,
															@Param("dataInicial") Date dataInicial, @Param("dataFinal") Date dataFinal, Pageable pageable);

	/**
	 * Unlike the query above, this one uses DISTINCT, resolves the entity name through the
	 * #{#entityName} placeholder (MDFe here), and filters on dataRecebimento instead of
	 * dataEmissao.
	 */
	@Override
	@Query("SELECT DISTINCT dfe FROM #{#entityName} dfe"
			+ " LEFT JOIN dfe.autorizados aut ON aut.dfe = dfe.id"
			+ " WHERE aut.documentoAutorizado = :empresa AND dfe.tipoAmbiente = :tipoAmbiente"
			+ " AND dfe.dataRecebimento between :dataInicial AND :dataFinal AND dfe.statusDFe IN (1,2,3,6,7,8)")
	Page<MDFe> findDocumentosRecebidosByDataRecebimento(@Param("empresa") String empresa, @Param("tipoAmbiente") Integer ambiente,@Param("dataInicial") Date dataInicial, @Param("dataFinal") Date dataFinal, Pageable pageable);

	/**
	 * Same join, ambient and dataEmissao filters as findDocumentosRecebidos, but statusArquivo =
	 * 30 replaces the statusDFe list.
	 */
	@Override
	@Query("select dfe from MDFe dfe left join dfe.autorizados autorizado "
			+ "where autorizado.documentoAutorizado = :documento and dfe.tipoAmbiente = :tipoAmbiente "
			+ "and dfe.dataEmissao between :dataInicial and :dataFinal "
			+ "and dfe.statusArquivo = 30")
	Page<MDFe> findDocumentosNaoRecebidos(@Param("documento") String documento, @Param("tipoAmbiente")  Integer tipoAmbiente,
															   @Param("dataInicial") Date dataInicial, @Param("dataFinal") Date dataFinal, Pageable pageable);
}
