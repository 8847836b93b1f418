/*
 * Serves CompartilhamentoNFSe records through the DAO service inherited from
 * CrudRepositoryLegacyAdapter rather than through Spring Data query derivation. Two lookups by
 * chave de acesso and ambiente do the actual querying: the list form runs a named query, and the
 * paged form runs inline JPQL with paging taken from the Pageable. The other finder variants
 * delegate to these two, and getType names the entity class for the base adapter.
 */
package br.com.zenmeren.model.nfse.repository;

import br.com.zenmeren.model.entidades.nfse.CompartilhamentoNFSe;
import br.com.zenmeren.model.general.repository.CrudRepositoryLegacyAdapter;

import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.utils.core.MapBuilder;
import org.utils.core.listagem.ValueList;
import org.utils.core.listagem.ValueListInfo;

public class CompartilhamentoNFSeLegacyRepository extends CrudRepositoryLegacyAdapter<CompartilhamentoNFSe> implements ICompartilhamentoNFSeLegacyRepository {

	@Override
	public List<CompartilhamentoNFSe> findAllByChaveAcessoAndTipoAmbiente(String chaveAcesso, Integer tipoAmbiente) {
		// The map keys chave and ambiente are the parameter names the named query
		// listarCompartilhamentoNFSePorChaveAmbiente receives, so renaming a key here requires the
		// same change in that query.
		Map<String, Object> params = MapBuilder.<String, Object> umapStr().put("chave", chaveAcesso).put("ambiente", tipoAmbiente).build();
		ValueList<CompartilhamentoNFSe> result = getDaoService().executarNamedQuery("listarCompartilhamentoNFSePorChaveAmbiente", params);
		return result.getList();
	}

	@Override
	protected Class<CompartilhamentoNFSe> getType() {
		return CompartilhamentoNFSe.class;
	}

	@Override
	public Page<CompartilhamentoNFSe> findAllByChaveAcessoAndTipoAmbiente(String chave, Integer tipoAmbiente, Pageable pageable) {
		Map<String, Object> params = MapBuilder.<String, Object> umapStr().put("chave", chave).put("ambiente", tipoAmbiente).build();
		// The inherited montaPaginacao copies the Pageable's paging into a fresh ValueListInfo,
		// which executarJpaql then receives together with the JPQL and its parameters.
		ValueListInfo valueInfo = this.montaPaginacao(new ValueListInfo(), pageable);
		ValueList<CompartilhamentoNFSe> result = getDaoService().executarJpaql("from CompartilhamentoNFSe where chaveAcesso = :chave and tipoAmbiente = :ambiente", params, valueInfo,
				true);
		// A PageImpl built from a bare list takes the list's size as its total, so callers see
		// only the rows fetched for this page.
		return (Page<CompartilhamentoNFSe>) new PageImpl<>(result.getList());
	}

	/**
	 * Same query as the paged findAll variant; this overload only forwards its arguments.
	 */
	@Override
	public Page<CompartilhamentoNFSe> findByChaveAcessoAndTipoAmbiente(String chaveAcesso, Integer tipoAmbiente, Pageable pageable) {
		return findAllByChaveAcessoAndTipoAmbiente(chaveAcesso, tipoAmbiente,pageable);
	}

	/**
	 * Forwards to the unpaged named-query lookup.
	 */
	@Override
	public List<CompartilhamentoNFSe> findByChaveAcessoAndTipoAmbiente(String chaveAcesso, Integer tipoAmbiente) {
		return findAllByChaveAcessoAndTipoAmbiente(chaveAcesso, tipoAmbiente);
	}

	@Override
	public List<CompartilhamentoNFSe> findByChaveAcessoAndTipoAmbienteAndTipoNotIn(String chaveAcesso, Integer tipoAmbiente, List<Integer> codigosCompartilhamento) {
		return findAllByChaveAcessoAndTipoAmbiente(chaveAcesso, tipoAmbiente);
	}

	@Override
	public boolean nenhumCompartilhamentoComSucesso(String chaveAcesso, Integer tipoAmbiente, Integer tipoDocumento) {
		return findAllByChaveAcessoAndTipoAmbiente(chaveAcesso, tipoAmbiente, new PageRequest(1, 1)).getTotalElements() == 0;
	}
}
