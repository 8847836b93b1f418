/*
 * Declares the contract that CompartilhamentoNFSeLegacyRepository implements. It joins the shared
 * CompartilhamentoDFeRepository operations with CrudRepository keyed by Long, and it adds list and
 * paged lookups by chave de acesso and ambiente.
 */
package br.com.zenmeren.model.nfse.repository;

import br.com.zenmeren.model.dfe.repository.CompartilhamentoDFeRepository;
import br.com.zenmeren.model.entidades.nfse.CompartilhamentoNFSe;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.repository.CrudRepository;

public interface ICompartilhamentoNFSeLegacyRepository extends CompartilhamentoDFeRepository<CompartilhamentoNFSe>, CrudRepository<CompartilhamentoNFSe, Long>  {

	/**
	 * Unpaged form, which returns every matching sharing record.
	 */
	public List<CompartilhamentoNFSe> findAllByChaveAcessoAndTipoAmbiente(String chaveAcesso, Integer tipoAmbiente);

	/**
	 * Paged form of the same lookup; the Pageable carries the page window.
	 */
	public Page<CompartilhamentoNFSe> findAllByChaveAcessoAndTipoAmbiente(String chaveAcesso, Integer tipoAmbiente, Pageable pageable);
	
}
