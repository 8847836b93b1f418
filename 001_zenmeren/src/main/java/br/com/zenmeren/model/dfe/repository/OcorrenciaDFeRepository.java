/*
 * Reads occurrences of a DFe by access key and environment or by chaveUnica, either as
 * date-ordered lists or filtered by type.
 */
package br.com.zenmeren.model.dfe.repository;

import br.com.zenmeren.model.entidades.dfe.Ocorrencia;
import br.com.zenmeren.model.general.repository.CustomRepository;

import java.util.List;

import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface OcorrenciaDFeRepository<E extends Ocorrencia> extends CustomRepository<E> {
	
	List<E> findByChaveAcessoAndTipoAmbienteOrderByData(String chaveAcesso, Integer tipoAmbiente);
	
	List<E> findByChaveUnicaOrderByData(String chaveUnica);
	
	List<E> findByChaveAcessoAndTipoAmbienteAndTipo(String chaveAcesso, Integer tipoAmbiente, Integer tipo);
	
	/**
	 * Latest occurrence of the given type by data, or null when the key has none of that type.
	 */
	E findFirstByChaveAcessoAndTipoAmbienteAndTipoOrderByDataDesc(String chaveAcesso, Integer tipoAmbiente, Integer tipo);
}
