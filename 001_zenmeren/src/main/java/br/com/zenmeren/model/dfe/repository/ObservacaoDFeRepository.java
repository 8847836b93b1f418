/*
 * Marker base for observation repositories: it adds no queries beyond CustomRepository, and
 * sub-interfaces bind it to a concrete ObservacaoDFe type.
 */
package br.com.zenmeren.model.dfe.repository;

import br.com.zenmeren.model.entidades.dfe.ObservacaoDFe;
import br.com.zenmeren.model.general.repository.CustomRepository;

import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface ObservacaoDFeRepository<E extends ObservacaoDFe> extends CustomRepository<E> {

}
