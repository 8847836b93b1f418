/*
 * Reads the interactions of a DFe by dfeId, either as pages ordered newest first by date or by id,
 * or as the single latest one.
 */
package br.com.zenmeren.model.dfe.repository;

import br.com.zenmeren.model.entidades.dfe.IteracaoSefazDFe;
import br.com.zenmeren.model.general.repository.CustomRepository;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface IteracaoSefazDFeRepository<I extends IteracaoSefazDFe> extends CustomRepository<I> {
	Page<IteracaoSefazDFe> findByDfeIdOrderByDataIteracaoDesc(Long dfeId, Pageable pageable);
	
	/**
	 * Null when the DFe has no interactions.
	 */
	I findFirstByDfeIdOrderByDataIteracaoDesc(Long dfeId);

	Page<IteracaoSefazDFe> findByDfeIdOrderByIdDesc(Long dfeId, Pageable pageable);
}
