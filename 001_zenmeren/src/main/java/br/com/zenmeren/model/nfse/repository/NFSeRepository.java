/*
 * Spring Data repository for NFSe that adds to BaseDFeRepository. It holds uniqueness lookups,
 * reception listings for a company document and small scalar projections. Most queries are written
 * in JPQL with named parameters bound through @Param, so each :name in a string must match an
 * @Param value. Paged methods get their limits and count query from Spring Data through the
 * trailing Pageable.
 */
package br.com.zenmeren.model.nfse.repository;

import br.com.zenmeren.model.dfe.repository.BaseDFeRepository;
import br.com.zenmeren.model.entidades.nfse.DocumentoNFSe;
import br.com.zenmeren.model.entidades.nfse.NFSe;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface NFSeRepository extends BaseDFeRepository<NFSe> {

	/**
	 * Identifies a note by prestador document, issuing municipality and note number; a
	 * single-entity return makes Spring Data raise an error if more than one row matches.
	 */
	@Query("select dfe from NFSe dfe where dfe.prestador.documento = :prestador and dfe.codigoMunicipioEmitente = :codMunicipio and dfe.numero = :numeroNFSe")
	NFSe findByUnicidade(@Param("prestador") String prestador, @Param("codMunicipio") Integer codMunicipio, @Param("numeroNFSe") Long numeroNFSe);

	/**
	 * The First keyword limits the derived query to one row, so duplicates by chave and ambiente
	 * never raise an error here.
	 */
	NFSe findFirstByChaveAcessoAndTipoAmbiente(String chaveAcesso, Integer ambiente);

	/**
	 * A note qualifies when the document is either one of its autorizados or its tomador, which is
	 * why the join is LEFT: notes with no autorizados can still match through the tomador. BETWEEN
	 * includes both dataInicial and dataFinal.
	 */
	@Override
	@Query("select dfe from NFSe dfe left join dfe.autorizados autorizado " + "where (autorizado.documentoAutorizado = :documento or dfe.tomador.documento = :documento) "
			+ "and dfe.tipoAmbiente = :tipoAmbiente " + "and dfe.dataEmissao between :dataInicial and :dataFinal "
			+ "and dfe.statusDFe in ( 1,2,3,6,7,8 )")
	Page<NFSe> findDocumentosRecebidos(@Param("documento") String documento, @Param("tipoAmbiente") Integer tipoAmbiente, @Param("dataInicial") Date dataInicial,
			@Param("dataFinal") Date dataFinal, Pageable pageable);

	/**
	 * #{#entityName} resolves to this repository's entity, NFSe. DISTINCT returns a note once even
	 * when several autorizados rows match, and the date window applies to dataRecebimento rather
	 * than dataEmissao.
	 */
	@Override
	@Query("SELECT DISTINCT dfe FROM #{#entityName} dfe LEFT JOIN dfe.autorizados aut ON aut.dfe = dfe.id "
			+ "WHERE (aut.documentoAutorizado = :empresa OR dfe.tomador.documento = :empresa) AND dfe.tipoAmbiente = :tipoAmbiente AND "
			+ "dfe.dataRecebimento between :dataInicial AND :dataFinal AND dfe.statusDFe IN (1,2,3,6,7,8)")
	Page<NFSe> findDocumentosRecebidosByDataRecebimento(@Param("empresa") String empresa, @Param("tipoAmbiente") Integer tipoAmbiente, @Param("dataInicial") Date dataInicial,
			@Param("dataFinal") Date dataFinal, Pageable pageable);

	/**
	 * Uses the same interested-party rule and emission-date window as findDocumentosRecebidos, but
	 * it filters on statusArquivo instead of statusDFe.
	 */
	@Override
	@Query("select dfe from NFSe dfe left join dfe.autorizados autorizado where (autorizado.documentoAutorizado = :documento or dfe.tomador.documento = :documento) "
			+ "and dfe.tipoAmbiente = :tipoAmbiente and dfe.dataEmissao between :dataInicial and :dataFinal and dfe.statusArquivo = 30")
	Page<NFSe> findDocumentosNaoRecebidos(@Param("documento") String documento, @Param("tipoAmbiente") Integer tipoAmbiente, @Param("dataInicial") Date dataInicial,
			@Param("dataFinal") Date dataFinal, Pageable pageable);

	/**
	 * Derived query: id within ids and statusDFe outside codigosStatusDfe.
	 */
	List<NFSe> findByIdInAndStatusDFeIsNotIn(Collection<Long> ids, Collection<Integer> codigosStatusDfe);
	
	/**
	 * Overload keyed by the RPS number and series instead of the note number; the prestador and
	 * municipality conditions are the same as in the other findByUnicidade.
	 */
	@Query("select dfe from NFSe dfe where dfe.rpsNumero = :rpsNumero and dfe.rpsSerie = :serieRps and dfe.prestador.documento = :prestador and "
			+ "dfe.codigoMunicipioEmitente = :codMunicipio")
	NFSe findByUnicidade(@Param("rpsNumero") Long rpsNumero, @Param("serieRps") String serieRps, @Param("prestador") String prestador, @Param("codMunicipio") Integer codMunicipio);

	/**
	 * Matches the prestador argument against documentoEmitente, whereas findByUnicidade uses
	 * prestador.documento.
	 */
	@Query("SELECT dfe FROM NFSe dfe WHERE dfe.numero = :numero AND dfe.codigoMunicipioEmitente = :codMunicipio AND dfe.documentoEmitente = :prestador")
	NFSe findByNumeroNfseAndCodMunicipioAndPrestador(@Param("numero") Long numero, @Param("codMunicipio") Integer codMunicipio, @Param("prestador") String prestador);

	/**
	 * Selects document rows, not notes. The interested party may be the prestador, the tomador,
	 * the intermediario or an autorizado joined ad hoc by the dfe id, and the other conditions
	 * narrow the result to a single emission date, ambiente, number and chave de acesso.
	 */
	@Query(value = "SELECT d FROM DocumentoNFSe d LEFT JOIN AutorizadoNFSe aut ON aut.dfe.id = d.dfe.id "
			+ "WHERE (d.dfe.prestador.documento = :documento OR d.dfe.tomador.documento = :documento OR d.dfe.intermediario.documento = :documento OR aut.documentoAutorizado = :documento) "
			+ "AND d.dfe.dataEmissao = :dataEmissao AND d.tipoAmbiente = :ambiente AND d.dfe.numero = :numero AND d.chaveAcesso = :chaveAcesso")
	public List<DocumentoNFSe> findByCnpjInteressadoDataEmissaoAmbienteModeloNumero(@Param("documento") String documento, @Param("dataEmissao") Date dataEmissao,
			@Param("ambiente") Integer ambiente, @Param("numero") Long numero, @Param("chaveAcesso") String chaveAcesso);

	/**
	 * Projects only the prestador's inscricaoMunicipal; with a single-value return, no match gives
	 * null.
	 */
	@Query("SELECT dfe.inscricaoMunicipalPrestador FROM NFSe dfe WHERE dfe.prestador.documento = :prestador AND dfe.numero = :numero")
	public String findInscricaoMunicipalPrestadorByEmitenteAndNumeroNfse(@Param("prestador") String prestador, @Param("numero") Long numero);

	/**
	 * Despite the method name, the value returned is the lote's numeroRecibo for the note found by
	 * chave and ambiente.
	 */
	@Query("SELECT dfe.lote.numeroRecibo FROM NFSe dfe WHERE dfe.chaveAcesso = :chaveAcesso AND dfe.tipoAmbiente = :ambiente")
	public String findNumeroProtocoloByChaveAcessoAndTipoAmbiente(@Param("chaveAcesso") String chaveAcesso, @Param("ambiente") Integer ambiente);
}
