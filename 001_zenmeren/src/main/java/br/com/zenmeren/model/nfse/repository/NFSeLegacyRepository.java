/*
 * Implements NFSeRepository on CrudRepositoryLegacyAdapter, so its lookups run through the
 * adapter's DAO service instead of the JPQL annotated on the interface.
 * findFirstByChaveAcessoAndTipoAmbiente and findByNumeroNfseAndCodMunicipioAndPrestador both
 * follow the same steps: build a parameter map with MapBuilder, run a named query through
 * getDaoService().executarNamedQuery, and read the first row of the resulting ValueList. getType
 * tells the base adapter which entity class this repository handles.
 */
package br.com.zenmeren.model.nfse.repository;

import br.com.zenmeren.model.entidades.nfse.DocumentoNFSe;
import br.com.zenmeren.model.entidades.nfse.NFSe;
import br.com.zenmeren.model.general.repository.CrudRepositoryLegacyAdapter;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.utils.core.MapBuilder;
import org.utils.core.listagem.ValueList;

public class NFSeLegacyRepository extends CrudRepositoryLegacyAdapter<NFSe> implements NFSeRepository {

	/**
	 * Returns the NFSe class, which the inherited adapter uses as the entity type this repository
	 * serves.
	 */
	@Override
	protected Class<NFSe> getType() {
		return NFSe.class;
	}

	@Override
	public NFSe findByUnicidade(String prestador, Integer codMunicipio, Long numeroNFSe) {
		return null;
	}

	@Override
	public NFSe findFirstByChaveAcessoAndTipoAmbiente(String chaveAcesso, Integer ambiente) {
		// The keys chave and ambiente must match the parameter names in the named query
		// findNFSeByChaveAcessoTipoAmbiente.
		Map<String, Object> params = MapBuilder.<String, Object> umapStr().put("chave", chaveAcesso).put("ambiente", ambiente).build();
		ValueList<NFSe> result = getDaoService().executarNamedQuery("findNFSeByChaveAcessoTipoAmbiente", params);
		// Only the first row the ValueList yields is returned, so any ordering comes from the
		// named query. For example, if two notes match, the caller gets whichever the query lists
		// first, and an empty result gives null.
		if (result.hasNext())
			return result.next();
		else
			return null;
	}

	@Override
	public Page<NFSe> findDocumentosRecebidos(String documento, Integer tipoAmbiente, Date dataInicial, Date dataFinal, Pageable pageable) {
		throw new NotImplementedException("Não implementado.");
	}

	@Override
	public Page<NFSe> findDocumentosRecebidosByDataRecebimento(String empresa, Integer ambiente, Date dataInicial, Date dataFinal, Pageable pageable) {
		throw new NotImplementedException("Não implementado.");
	}

	@Override
	public Page<NFSe> findDocumentosNaoRecebidos(String documento, Integer tipoAmbiente, Date dataInicial, Date dataFinal, Pageable pageable) {
		throw new NotImplementedException("Não implementado.");
	}

	@Override
	public NFSe findByChaveUnicaAndTipoAmbiente(String chaveUnica, Integer tipoAmbiente) {
		throw new NotImplementedException("Não implementado.");
	}

	@Override
	public List<NFSe> findByIdIn(Collection<Long> ids) {
		throw new NotImplementedException("Não implementado.");
	}

	@Override
	public NFSe findByChaveAcessoAndTipoAmbiente(String chaveAcesso, Integer tipoAmbiente) {
		throw new NotImplementedException("Não implementado.");
	}

	@Override
	public boolean existsByChaveAcessoAndTipoAmbiente(String chaveAcesso, Integer tipoAmbiente) {
		throw new NotImplementedException("Não implementado.");
	}

	@Override
	public List<NFSe> findByChaveAcessoInAndTipoAmbiente(List<String> chaveAcesso, Integer tipoAmbiente) {
		throw new NotImplementedException("Não implementado.");
	}

	@Override
	public Map<String, Object> buscarChaveAcessoETipoAmbientePorId(Long id) {
		throw new NotImplementedException("Não implementado.");
	}

	@Override
	public NFSe findByIdFetchDocumentos(Long id) {
		throw new NotImplementedException("Não implementado.");
	}

	@Override
	public List<NFSe> findByIdInAndStatusDFeIsNotIn(Collection<Long> ids, Collection<Integer> codigosStatusDfe) {
		throw new NotImplementedException("Não implementado.");
	}

	@Override
	public NFSe findByUnicidade(Long rpsNumero, String serieRps, String prestador, Integer codigoMunicipioEmitente) {
		throw new NotImplementedException("Não implementado.");
	}

	@Override
	public void reconhecerDocumento(Long id, Date data, String user, String userName) {
		throw new NotImplementedException("Não implementado.");
	}

	@Override
	public int existeConfirmacaoRecebimento(Long id) {
		throw new NotImplementedException("Não implementado.");
	}

	@Override
	public int existeConfirmacaoRecebimento(String chaveAcesso, Integer tipoAmbiente) {
		throw new NotImplementedException("Não implementado.");
	}

	@Override
	public List<NFSe> findBySerieAndDocumentoEmitenteAndTipoAmbienteAndNumeroBetween(Integer serie, String documentoEmitente, Integer tipoAmbiente, Long numeroIni, Long numeroFim) {
		throw new NotImplementedException("Não implementado.");
	}

	@Override
	public NFSe findByNumeroNfseAndCodMunicipioAndPrestador(Long numero, Integer codMunicipio, String prestador) {
		// The three keys numero, codMunicipio and prestador feed the named query
		// findByNumeroNfseAndCodMunicipioAndPrestador, which shares this method's name; the
		// interface's JPQL for this method compares prestador with documentoEmitente.
		Map<String, Object> params = MapBuilder.<String, Object> umapStr().put("numero", numero).put("codMunicipio", codMunicipio).put("prestador", prestador).build();
		ValueList<NFSe> result = getDaoService().executarNamedQuery("findByNumeroNfseAndCodMunicipioAndPrestador", params);
		// As in the chave de acesso lookup, the result is the first row or null when nothing
		// matches.
		if (result.hasNext())
			return result.next();
		else
			return null;
	}

	@Override
	public List<DocumentoNFSe> findByCnpjInteressadoDataEmissaoAmbienteModeloNumero(String documento, Date dataEmissao, Integer ambiente, Long numero, String chaveAcesso) {
		throw new NotImplementedException("Não implementado.");
		
	}

	@Override
	public String findInscricaoMunicipalPrestadorByEmitenteAndNumeroNfse(String prestador, Long numero) {
		throw new NotImplementedException("Não implementado.");
	}

	@Override
	public String findNumeroProtocoloByChaveAcessoAndTipoAmbiente(String chaveAcesso, Integer ambiente) {
		throw new NotImplementedException("Não implementado.");
	}

}
