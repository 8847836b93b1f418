/*
 * Repository for ArquivoRecebidoOcr entities on CustomRepository, mixing derived queries with
 * JPQL; the base CNPJs returned by findCnpjBaseByStatus fit the cnpjBase argument of
 * findByStatusAndCnpjBase.
 */
package br.com.zenmeren.model.ocr.repository;

import br.com.zenmeren.model.entidades.ocr.ArquivoRecebidoOcr;
import br.com.zenmeren.model.general.repository.CustomRepository;

import java.util.Collection;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface ArquivoRecebidoOcrRepository extends CustomRepository<ArquivoRecebidoOcr> {

	/**
	 * Derived query on idDocumentoParceiro that returns null when nothing matches; more than one
	 * match makes Spring Data throw.
	 */
	ArquivoRecebidoOcr findByIdDocumentoParceiro(final String idDocumentoParceiro);

	/**
	 * GROUP BY yields each cnpjBase once, sorted ascending, and rows without idDocumentoParceiro
	 * are ignored.
	 */
	@Query("SELECT recebidoOcr.cnpjBase FROM ArquivoRecebidoOcr recebidoOcr where recebidoOcr.status = :status and recebidoOcr.idDocumentoParceiro IS NOT NULL GROUP BY recebidoOcr.cnpjBase ORDER BY recebidoOcr.cnpjBase")
	List<String> findCnpjBaseByStatus(@Param("status") final Integer status);

	@Query("SELECT recebidoOcr FROM ArquivoRecebidoOcr recebidoOcr WHERE recebidoOcr.status = :status AND recebidoOcr.cnpjBase = :cnpjBase AND recebidoOcr.idDocumentoParceiro IS NOT NULL AND recebidoOcr.parceiro = :parceiro")
	Page<ArquivoRecebidoOcr> findByStatusAndCnpjBase(
			@Param("status") final Integer status,
			@Param("cnpjBase") final String cnpjBase,
			@Param("parceiro") final Integer parceiro,
			final Pageable pageable);

	/**
	 * Derived query returning rows whose id is in ids and whose conteudo is not null.
	 */
	List<ArquivoRecebidoOcr> findByIdInAndConteudoIsNotNull(Collection<Long> ids);

}
