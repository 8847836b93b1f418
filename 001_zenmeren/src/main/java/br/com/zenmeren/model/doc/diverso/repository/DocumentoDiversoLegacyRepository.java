/*
 * Answers DocumentoDiverso lookups through the legacy DAO service for the
 * DocumentoDiversoRepository contract. The two key-based lookups that run queries put their
 * arguments in a parameter map and pass it to a named query. Each returns the first row the result
 * yields, or null when it yields none. getType binds the generic CRUD adapter to the
 * DocumentoDiverso entity.
 */
package br.com.zenmeren.model.doc.diverso.repository;

import br.com.zenmeren.dfeholder.doc.diverso.enums.TipoDocumentoDiverso;
import br.com.zenmeren.model.entidades.doc.diverso.DocumentoDiverso;
import br.com.zenmeren.model.entidades.doc.diverso.DocumentoDocumentoDiverso;
import br.com.zenmeren.model.general.repository.CrudRepositoryLegacyAdapter;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.utils.core.MapBuilder;
import org.utils.core.listagem.ValueList;

public class DocumentoDiversoLegacyRepository extends CrudRepositoryLegacyAdapter<DocumentoDiverso>
        implements DocumentoDiversoRepository {

  @Override
  protected Class<DocumentoDiverso> getType() {
    return DocumentoDiverso.class;
  }

  @Override
  public DocumentoDiverso findByUnicidade(String prestador, Integer codMunicipio, Long numeroNFSe) {
    throw new NotImplementedException("Não implementado.");
  }

  @Override
  public DocumentoDiverso findFirstByChaveAcessoAndTipoAmbiente(String chaveAcesso, Integer ambiente) {
    // The parameter keys chave and ambiente must match the names declared by the named query
    // findDocumentoDiversoByChaveAcessoTipoAmbiente.
    var params =
            MapBuilder.umapStr().put("chave", chaveAcesso).put("ambiente", ambiente).build();
    ValueList<DocumentoDiverso> result =
            this.getDaoService().executarNamedQuery("findDocumentoDiversoByChaveAcessoTipoAmbiente", params);
    // Only the first row is read, so when several documents share a key and environment, the one
    // returned depends on the query's row order. An empty result gives null, which callers must
    // check.
    if (result.hasNext()) {
      return result.next();
    }
    return null;
  }

  @Override
  public Page<DocumentoDiverso> findDocumentosRecebidos(String documento, Integer tipoAmbiente, Date dataInicial,
                                                      Date dataFinal, Pageable pageable) {
    throw new NotImplementedException("Não implementado.");
  }

  @Override
  public Page<DocumentoDiverso> findDocumentosRecebidosByDataRecebimento(String empresa, Integer ambiente, Date dataInicial,
                                                                     Date dataFinal, Pageable pageable) {
    throw new NotImplementedException("Não implementado.");
  }

  @Override
  public Page<DocumentoDiverso> findDocumentosNaoRecebidos(String documento, Integer tipoAmbiente, Date dataInicial,
                                                         Date dataFinal, Pageable pageable) {
    throw new NotImplementedException("Não implementado.");
  }

  @Override
  public DocumentoDiverso findByChaveUnicaAndTipoAmbiente(String chaveUnica, Integer tipoAmbiente) {
    throw new NotImplementedException("Não implementado.");
  }

  @Override
  public List<DocumentoDiverso> findByIdIn(Collection<Long> ids) {
    return Collections.emptyList();
  }

  @Override
  public DocumentoDiverso findByChaveAcessoAndTipoAmbiente(String chaveAcesso, Integer tipoAmbiente) {
    throw new NotImplementedException("Não implementado.");
  }

  @Override
  public boolean existsByChaveAcessoAndTipoAmbiente(String chaveAcesso, Integer tipoAmbiente) {
    return false;
  }

  @Override
  public List<DocumentoDiverso> findByChaveAcessoInAndTipoAmbiente(List<String> chaveAcesso, Integer tipoAmbiente) {
    throw new NotImplementedException("Não implementado.");
  }

  @Override
  public Map<String, Object> buscarChaveAcessoETipoAmbientePorId(Long id) {
    throw new NotImplementedException("Não implementado.");
  }

  public void reconhecerDocumento(Long id, Date data, String user, String userName) {
  }

  @Override
  public DocumentoDiverso findByIdFetchDocumentos(Long id) {
    throw new NotImplementedException("Não implementado.");
  }

  @Override
  public List<DocumentoDiverso> findByIdInAndStatusDFeIsNotIn(Collection<Long> ids,
          Collection<Integer> codigosStatusDfe) {
    throw new NotImplementedException("Não implementado.");
  }

  @Override
  public List<DocumentoDocumentoDiverso> findByCnpjInteressadoDataEmissaoAmbienteModeloNumero(String documento, Date dataEmissao,
                                                                                Integer ambiente, String numero, String chaveAcesso) {
    throw new NotImplementedException("Não implementado.");
  }

  @Override
  public DocumentoDiverso findByChaveAcessoAndTipoAmbienteAndTipoDocDiverso(String chaveAcesso, Integer ambiente, TipoDocumentoDiverso tipoDocDiverso) {
    // These keys differ from the lookup above (chaveAcesso, tipoAmbiente, tipoDocDiverso) and must
    // match this named query's parameters. The enum constant itself is put in the map as the
    // value, not a code.
    var params = MapBuilder.umapStr()
          .put("chaveAcesso", chaveAcesso)
          .put("tipoAmbiente", ambiente)
          .put("tipoDocDiverso", tipoDocDiverso)
          .build();
    ValueList<DocumentoDiverso> result = this.getDaoService().executarNamedQuery("findByChaveAcessoAndTipoAmbienteAndTipoDocDiverso", params);
    // As in the key-and-environment lookup, the first row wins and no row gives null. For example,
    // a key with no document of the given type returns null even if documents of other types share
    // that key.
    if (result.hasNext()) {
      return result.next();
    }
    return null;
  }
}
