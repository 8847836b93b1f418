/*
 * Generic lookups of Iteracao entities by the id of their linked DFe event, for one id or a batch
 * of ids; sub-interfaces bind E.
 */
package br.com.zenmeren.model.dfe.repository;

import br.com.zenmeren.model.entidades.dfe.Iteracao;
import br.com.zenmeren.model.general.repository.CustomRepository;

import java.util.Collection;
import java.util.List;

import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface IteracaoEventoDFeRepository<E extends Iteracao> extends CustomRepository<E> {

    List<E> findByEventoDFeId(Long eventoDFeId);

    List<E> findByEventoDFeIdIn(Collection<Long> eventoDFeIds);

}
