/*
 * Contract for the legacy share-record repository, combining the generic DFe share operations with
 * CrudRepository keyed by Long ids. It adds two lookups by access key and environment: one returns
 * every match as a list and the other returns a Page.
 */
package br.com.zenmeren.model.doc.diverso.repository;

import br.com.zenmeren.model.dfe.repository.CompartilhamentoDFeRepository;
import br.com.zenmeren.model.entidades.doc.diverso.CompartilhamentoDocumentoDiverso;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.repository.CrudRepository;

public interface ICompartilhamentoDocumentoDiversoLegacyRepository extends
    CompartilhamentoDFeRepository<CompartilhamentoDocumentoDiverso>, CrudRepository<CompartilhamentoDocumentoDiverso, Long> {

  List<CompartilhamentoDocumentoDiverso> findAllByChaveAcessoAndTipoAmbiente(String chaveAcesso, Integer tipoAmbiente);

  Page<CompartilhamentoDocumentoDiverso> findAllByChaveAcessoAndTipoAmbiente(String chave, Integer tipoAmbiente,
          Pageable pageable);

}
