/*
 * Reads share records for a diverse document through the legacy DAO service, filtered by access
 * key and environment. The list lookup runs a named query, and the paged lookup runs an inline
 * JPQL query with paging settings built from the Pageable. Every other lookup here, including the
 * emptiness check, delegates to one of these two. getType ties the generic CRUD adapter to the
 * CompartilhamentoDocumentoDiverso entity.
 */
package br.com.zenmeren.model.doc.diverso.repository;

import br.com.zenmeren.model.entidades.doc.diverso.CompartilhamentoDocumentoDiverso;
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

public class CompartilhamentoDocumentoDiversoLegacyRepository
    extends CrudRepositoryLegacyAdapter<CompartilhamentoDocumentoDiverso>
    implements ICompartilhamentoDocumentoDiversoLegacyRepository {

  @Override
  public List<CompartilhamentoDocumentoDiverso> findAllByChaveAcessoAndTipoAmbiente(
          String chaveAcesso, Integer tipoAmbiente) {
    // The keys chave and ambiente must match the parameter names the named query declares, and the
    // inline query below reuses the same keys.
    Map<String, Object> params = MapBuilder.umapStr().put("chave", chaveAcesso).put("ambiente", tipoAmbiente).build();
    ValueList<CompartilhamentoDocumentoDiverso> result =
        this.getDaoService().executarNamedQuery("listarCompartilhamentoDocumentoDiversoPorChaveAmbiente", params);
    // All matching rows come back in one list, with no paging.
    return result.getList();
  }

  @Override
  protected Class<CompartilhamentoDocumentoDiverso> getType() {
    return CompartilhamentoDocumentoDiverso.class;
  }

  @Override
  public Page<CompartilhamentoDocumentoDiverso> findAllByChaveAcessoAndTipoAmbiente(
          String chave, Integer tipoAmbiente, Pageable pageable) {
    Map<String, Object> params =
        MapBuilder.umapStr().put("chave", chave).put("ambiente", tipoAmbiente).build();
    // Paging from pageable is carried in a fresh ValueListInfo, which executarJpaql receives
    // together with the query and its parameters.
    ValueListInfo valueInfo = montaPaginacao(new ValueListInfo(), pageable);
    ValueList<CompartilhamentoDocumentoDiverso> result =
        this.getDaoService()
            .executarJpaql(
                "from CompartilhamentoDocumentoDiverso where chaveAcesso = :chave and tipoAmbiente = :ambiente",
                params,
                valueInfo,
                true);
    // A PageImpl built from the list alone takes the list size as its total, so getTotalElements
    // counts only the rows of this page.
    return new PageImpl<>(result.getList());
  }

  @Override
  public Page<CompartilhamentoDocumentoDiverso> findByChaveAcessoAndTipoAmbiente(
          String chaveAcesso, Integer tipoAmbiente, Pageable pageable) {
    // This is an alias under the interface's other method name, and its results are identical to
    // the paged lookup above.
    return this.findAllByChaveAcessoAndTipoAmbiente(chaveAcesso, tipoAmbiente, pageable);
  }

  @Override
  public List<CompartilhamentoDocumentoDiverso> findByChaveAcessoAndTipoAmbiente(
          String chaveAcesso, Integer tipoAmbiente) {
    // This is an alias for the unpaged named-query lookup, returning every match in one list.
    return this.findAllByChaveAcessoAndTipoAmbiente(chaveAcesso, tipoAmbiente);
  }

  @Override
  public List<CompartilhamentoDocumentoDiverso> findByChaveAcessoAndTipoAmbienteAndTipoNotIn(
          String chaveAcesso, Integer tipoAmbiente, List<Integer> codigosCompartilhamento) {
    return this.findAllByChaveAcessoAndTipoAmbiente(chaveAcesso, tipoAmbiente);
  }

  @Override
  public boolean nenhumCompartilhamentoComSucesso(String chaveAcesso, Integer tipoAmbiente, Integer tipoDocumento) {
    // Returns true when the fetched page is empty. Because of the PageImpl built above,
    // getTotalElements here is the row count of that single page of size one.
    return this.findAllByChaveAcessoAndTipoAmbiente(chaveAcesso, tipoAmbiente, new PageRequest(1, 1)).getTotalElements() == 0;
  }
}
