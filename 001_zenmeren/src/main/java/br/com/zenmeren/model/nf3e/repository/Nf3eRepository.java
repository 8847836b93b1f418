/*
 * Specializes DFeRepository to Nf3e by overriding two paged JPQL queries that find documents whose
 * autorizados include the given document number, within one ambient type and an inclusive
 * dataEmissao range. The first keeps statusDFe 1, 2 or 3, a narrower set than the MDFe
 * counterpart, which also admits 6, 7 and 8. The second keeps statusArquivo 30. Neither uses
 * DISTINCT, so an Nf3e can appear once per matching autorizados row.
 */
package br.com.zenmeren.model.nf3e.repository;

import br.com.zenmeren.model.dfe.repository.DFeRepository;
import br.com.zenmeren.model.entidades.nf3e.Nf3e;

import java.util.Date;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface Nf3eRepository extends DFeRepository<Nf3e> {
	
	/**
	 * Retorna os Nf3e autorizados para o documento, no ambiente e periodo de emissao informados,
	 * com statusDFe 1, 2 ou 3.
	 *
	 * @param documento
	 * @param tipoAmbiente
	 * @param dataInicial
	 * @param dataFinal
	 * @param pageable
	 */
	@Override
	@Query(value  = "select dfe from Nf3e dfe left join dfe.autorizados autorizado "
			+ "where autorizado.documentoAutorizado = :documento and dfe.tipoAmbiente = :tipoAmbiente "
			+ "and dfe.dataEmissao between :dataInicial and :dataFinal "
			+ "and dfe.statusDFe in ( 1, 2, 3 ) ")
    Page<Nf3e> findDocumentosRecebidos(@Param("documento") String documento, @Param("tipoAmbiente") Integer tipoAmbiente,
                                       @Param("dataInicial") Date dataInicial, @Param("dataFinal") Date dataFinal, Pageable pageable);

	/**
	 * Mirrors findDocumentosRecebidos above, swapping the statusDFe list for statusArquivo = 30;
	 * the BETWEEN bounds include both dates.
	 */
	@Override
	@Query(value = "select dfe from Nf3e dfe left join dfe.autorizados autorizado "
			+ "where autorizado.documentoAutorizado = :documento and dfe.tipoAmbiente = :tipoAmbiente "
			+ "and dfe.dataEmissao between :dataInicial and :dataFinal "
			+ "and dfe.statusArquivo = 30 ")
	Page<Nf3e> findDocumentosNaoRecebidos(@Param("documento") String documento, @Param("tipoAmbiente")  Integer tipoAmbiente,
																																	@Param("dataInicial") Date dataInicial, @Param("dataFinal") Date dataFinal, Pageable pageable);

}
