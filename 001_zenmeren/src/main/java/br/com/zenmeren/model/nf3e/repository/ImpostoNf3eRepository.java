package br.com.zenmeren.model.nf3e.repository;

import br.com.zenmeren.model.entidades.nf3e.ImpostoNf3e;
import br.com.zenmeren.model.general.repository.CustomRepository;

import java.util.List;
import java.util.Optional;

/**
 * Repository para acesso à entidade ImpostoNf3e.
 * 
 */
public interface ImpostoNf3eRepository extends CustomRepository<ImpostoNf3e> {

	/**
	 * Este método retorna o imposto de uma <code>{@link ImpostoNf3e}</code>
	 * com base no ID do seu DFe pai.
	 * 
	 * @param id do DFe pai
	 * @return imposto da nf3e com o id dado
	 */
	Optional<ImpostoNf3e> findByDfeId(Long id);

	/**
	 * Este método retorna os impostos <code>{@link ImpostoNf3e}</code>
	 * para uma lista de IDs de DFe pais.
	 *
	 * @param ids dos DFe pais
	 * @return impostos das nf3e com os ids dados
	 */
	List<ImpostoNf3e> findByDfeIdIn(List<Long> ids);
}
