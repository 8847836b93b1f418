/*
 * Serves OcorrenciaNFSe records through the DAO service inherited from
 * CrudRepositoryLegacyAdapter. The filtered lookup by chave de acesso, ambiente and tipo builds a
 * parameter map and runs a named query, and getType names the entity class for the base adapter.
 */
package br.com.zenmeren.model.nfse.repository;

import br.com.zenmeren.model.entidades.nfse.OcorrenciaNFSe;
import br.com.zenmeren.model.general.repository.CrudRepositoryLegacyAdapter;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.NotImplementedException;
import org.utils.core.MapBuilder;
import org.utils.core.listagem.ValueList;

public class OcorrenciaNFSeLegacyRepository extends CrudRepositoryLegacyAdapter<OcorrenciaNFSe> implements OcorrenciaNFSeRepository {

	/**
	 * Supplies OcorrenciaNFSe as the entity class for the inherited adapter.
	 */
	@Override
	protected Class<OcorrenciaNFSe> getType() {
		return OcorrenciaNFSe.class;
	}

	@Override
	public List<OcorrenciaNFSe> findAllByChaveAcessoAndTipoAmbienteAndTipo(String chaveAcesso, Integer tipoAmbiente, Integer tipo) {
		// The keys chave, ambiente and tipo are the parameter names of the named query
		// findAllByChaveAcessoAndTipoAmbienteAndTipo, which shares this method's name. Unlike the
		// NFSe lookups that take only the first row, this method returns the whole list.
		Map<String, Object> params = MapBuilder.<String, Object> umapStr().put("chave", chaveAcesso).put("ambiente", tipoAmbiente).put("tipo", tipo).build();
		ValueList<OcorrenciaNFSe> result = getDaoService().executarNamedQuery("findAllByChaveAcessoAndTipoAmbienteAndTipo", params);
		return result.getList();
	}

	@Override
	public List<OcorrenciaNFSe> findByChaveAcessoAndTipoAmbienteOrderByData(String chaveAcesso, Integer tipoAmbiente) {
		throw new NotImplementedException("Não implementado.");
	}

	@Override
	public List<OcorrenciaNFSe> findByChaveUnicaOrderByData(String chaveUnica) {
		throw new NotImplementedException("Não implementado.");
	}

	@Override
	public List<OcorrenciaNFSe> findByChaveAcessoAndTipoAmbienteAndTipo(String chaveAcesso, Integer tipoAmbiente, Integer tipo) {
		throw new NotImplementedException("Não implementado.");
	}

	@Override
	public OcorrenciaNFSe findFirstByChaveAcessoAndTipoAmbienteAndTipoOrderByDataDesc(String chaveAcesso, Integer tipoAmbiente, Integer tipo) {
		throw new NotImplementedException("Não implementado.");
	}

}
