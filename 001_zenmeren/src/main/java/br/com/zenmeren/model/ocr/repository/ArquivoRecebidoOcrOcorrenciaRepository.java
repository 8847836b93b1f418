/*
 * Repository for ArquivoRecebidoOcrOcorrencia entities built on CustomRepository, with one paged
 * query listing the occurrences of a single ArquivoRecebidoOcr.
 */
package br.com.zenmeren.model.ocr.repository;

import br.com.zenmeren.model.entidades.ocr.ArquivoRecebidoOcrOcorrencia;
import br.com.zenmeren.model.general.repository.CustomRepository;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface ArquivoRecebidoOcrOcorrenciaRepository extends CustomRepository<ArquivoRecebidoOcrOcorrencia> {

	/**
	 * Filters on the owning ArquivoRecebidoOcr id and sorts by newest dataOcorrencia first, so
	 * page zero holds the most recent occurrences; the Pageable sets page size and offset.
	 */
	@Query("SELECT ocorrencia FROM ArquivoRecebidoOcrOcorrencia ocorrencia WHERE ocorrencia.arquivoRecebidoOcr.id = :idArquivoRecebidoOcr ORDER BY ocorrencia.dataOcorrencia DESC")
	Page<ArquivoRecebidoOcrOcorrencia> findByIdArquivoNfseRecebido(@Param("idArquivoRecebidoOcr") final Long idArquivoRecebidoOcr, final Pageable pageable);

}
