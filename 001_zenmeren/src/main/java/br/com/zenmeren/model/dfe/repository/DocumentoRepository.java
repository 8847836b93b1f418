/*
 * Base queries shared by document repositories, selecting by access key and environment;
 * sub-interfaces fix E and add their own lookups.
 */
package br.com.zenmeren.model.dfe.repository;

import br.com.zenmeren.model.entidades.dfe.Documento;
import br.com.zenmeren.model.general.repository.CustomRepository;

import java.util.Collection;
import java.util.List;

import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface DocumentoRepository<E extends Documento> extends CustomRepository<E> {

	List<E> findByChaveAcessoAndTipoAmbiente(String chaveAcesso, Integer tipoAmbiente);

	/**
	 * Single-result lookup: null when nothing matches, and an error when several rows share key,
	 * environment and document type.
	 */
	E findByChaveAcessoAndTipoAmbienteAndTipoDocumento(String chaveAcesso, Integer tipoAmbiente,
			Integer tipoDocumento);

	List<E> findByChaveAcessoInAndTipoAmbiente(Collection<String> chavesAcesso, Integer tipoAmbiente);
}
