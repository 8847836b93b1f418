/*
 * Declares the Spring Data JPA queries for DocumentoDiverso, extending the generic DFe repository.
 * Spring Data derives the methods without @Query from their names. The others carry explicit JPQL
 * that filters by environment, a date range and a party's document, which may appear either as an
 * authorized entry or as the taker. For Page results, Spring Data also supplies the count query.
 */
package br.com.zenmeren.model.doc.diverso.repository;

import br.com.zenmeren.dfeholder.doc.diverso.enums.TipoDocumentoDiverso;
import br.com.zenmeren.model.dfe.repository.DFeRepository;
import br.com.zenmeren.model.entidades.doc.diverso.DocumentoDiverso;
import br.com.zenmeren.model.entidades.doc.diverso.DocumentoDocumentoDiverso;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface DocumentoDiversoRepository extends DFeRepository<DocumentoDiverso> {

  /**
   * A document is identified by its provider's document, the issuing municipality code and its
   * number. Because the method returns a single entity, more than one match makes Spring Data
   * raise an exception.
   */
  @Query("select dfe from DocumentoDiverso dfe where dfe.prestador.documento = :prestador and dfe.codigoMunicipioEmitente = :codMunicipio and dfe.numero = :numeroNFSe")
  DocumentoDiverso findByUnicidade(@Param("prestador") String prestador, @Param("codMunicipio") Integer codMunicipio, @Param("numeroNFSe") Long numeroNFSe);

  /**
   * The First prefix makes Spring Data limit the derived query to one row, so duplicates by key
   * and environment do not raise an error here.
   */
  DocumentoDiverso findFirstByChaveAcessoAndTipoAmbiente(String chaveAcesso, Integer ambiente);

  /**
   * The left join keeps documents with no authorized entries, so a match on the taker alone still
   * counts. Between includes both date ends, and statusDFe must be one of the listed codes.
   */
  @Override
  @Query(
      "select dfe from DocumentoDiverso dfe left join "
          + "dfe.autorizados autorizado where (autorizado.documentoAutorizado = :documento or dfe.tomador.documento = :documento) and "
          + "dfe.tipoAmbiente = :tipoAmbiente and dfe.dataEmissao between :dataInicial and :dataFinal and "
          + "dfe.statusDFe in ( 1,2,3,6,7,8 )")
  Page<DocumentoDiverso> findDocumentosRecebidos(
          @Param("documento") String cnpj,
          @Param("tipoAmbiente") Integer tipoAmbiente,
          @Param("dataInicial") Date dataEmissaoInicial,
          @Param("dataFinal") Date dataEmissaoFinal,
          Pageable pageable);

  /**
   * Spring Data resolves #{#entityName} to the entity name. DISTINCT stops a document that matches
   * through several authorized entries from appearing once per entry. The range here is on
   * dataRecebimento, not dataEmissao.
   */
  @Override
  @Query(
          "SELECT DISTINCT dfe FROM #{#entityName} dfe LEFT JOIN dfe.autorizados aut ON aut.dfe = dfe.id WHERE "
                  + "(aut.documentoAutorizado = :empresa OR dfe.tomador.documento = :empresa) AND dfe.tipoAmbiente = :tipoAmbiente AND "
                  + "dfe.dataRecebimento between :dataInicial AND :dataFinal AND dfe.statusDFe IN (1,2,3,6,7,8)")
  Page<DocumentoDiverso> findDocumentosRecebidosByDataRecebimento(
          @Param("empresa") String empresa,
          @Param("tipoAmbiente") Integer tipoAmbiente,
          @Param("dataInicial") Date dataRecebimentoInicial,
          @Param("dataFinal") Date dataRecebimentoFinal, Pageable pageable);

  /**
   * Uses the same filters as the received-documents query on dataEmissao, except that
   * statusArquivo must equal 30 instead of statusDFe being one of a set of codes.
   */
  @Override
  @Query(
          "select dfe from DocumentoDiverso dfe left join "
                  + "dfe.autorizados autorizado where (autorizado.documentoAutorizado = :documento or dfe.tomador.documento = :documento) and "
                  + "dfe.tipoAmbiente = :tipoAmbiente and dfe.dataEmissao between :dataInicial and :dataFinal and "
                  + "dfe.statusArquivo = 30")
  Page<DocumentoDiverso> findDocumentosNaoRecebidos(
          @Param("documento") String cnpj,
          @Param("tipoAmbiente") Integer tipoAmbiente,
          @Param("dataInicial") Date dataEmissaoInicial,
          @Param("dataFinal") Date dataEmissaoFinal,
          Pageable pageable);

  /**
   * In this derived query, id must be in ids and statusDFe must not be in codigosStatusDfe.
   */
  List<DocumentoDiverso> findByIdInAndStatusDFeIsNotIn(Collection<Long> ids, Collection<Integer> codigosStatusDfe);

  /**
   * Matches a document entry when the party's document belongs to the provider, taker,
   * intermediary or an authorized entry. Every other filter is an exact match, including
   * dataEmissao, which must equal the given date value exactly.
   */
  @Query("SELECT d FROM DocumentoDocumentoDiverso d LEFT JOIN AutorizadoNFSe aut ON aut.dfe.id = d.dfe.id " +
          "WHERE " +
          "(d.dfe.prestador.documento = :documento OR d.dfe.tomador.documento = :documento OR " +
          "d.dfe.intermediario.documento = :documento OR aut.documentoAutorizado = :documento)" +
          " AND d.dfe.dataEmissao = :dataEmissao " +
          "AND d.tipoAmbiente = :ambiente AND d.dfe.numero = :numero AND d.chaveAcesso = :chaveAcesso")
  List<DocumentoDocumentoDiverso> findByCnpjInteressadoDataEmissaoAmbienteModeloNumero(
          @Param("documento") String documento, @Param("dataEmissao") Date dataEmissao,
          @Param("ambiente") Integer ambiente, @Param("numero") String numero,
          @Param("chaveAcesso") String chaveAcesso);

  /**
   * This derived query filters on chaveAcesso, tipoAmbiente and tipoDocDiverso and returns one
   * entity, so more than one match raises an exception.
   */
  DocumentoDiverso findByChaveAcessoAndTipoAmbienteAndTipoDocDiverso(String chave, Integer ambiente, TipoDocumentoDiverso tipoDocDiverso);
}
