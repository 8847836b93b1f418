/*
 * Shared JPQL for DFe repositories, written against #{#entityName} so that each concrete
 * subinterface runs the same queries on its own entity. It records and checks the
 * confirmacaoRecebimento fields, and it pages through documents for one party. A party matches as
 * destinatario, as transportador or through an autorizados row, within one tipoAmbiente and a date
 * window.
 */
package br.com.zenmeren.model.dfe.repository;

import br.com.zenmeren.model.entidades.dfe.DFe;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.NoRepositoryBean;
import org.springframework.data.repository.query.Param;

@NoRepositoryBean
public interface BaseDFeRepository<E extends DFe> extends DFeRepository<E> {
    @Modifying
    @Query("UPDATE #{#entityName} SET confirmacaoRecebimento.data = :data, confirmacaoRecebimento.usuario = :user, confirmacaoRecebimento.nomeUsuario = :userName WHERE id = :id")
    void reconhecerDocumento(@Param("id") Long id, @Param("data") Date data, @Param("user") String user, @Param("userName") String userName);

    /**
     * COUNT over a path counts only non-null values, so an id whose confirmation date is set gives
     * 1, and an id that has no date or no row gives 0.
     */
    @Query("SELECT COUNT(nfe.confirmacaoRecebimento.data) FROM #{#entityName} nfe WHERE nfe.id = :id")
    int existeConfirmacaoRecebimento(@Param("id") Long id);

    /**
     * Same check keyed by chaveAcesso and tipoAmbiente; when several rows share that pair the
     * count can exceed 1, so treat any value above zero as confirmed.
     */
    @Query("SELECT COUNT(nfe.confirmacaoRecebimento.data) FROM #{#entityName} nfe WHERE nfe.chaveAcesso = :chAcesso AND nfe.tipoAmbiente = :tpAmb")
    int existeConfirmacaoRecebimento(@Param("chAcesso") String chaveAcesso, @Param("tpAmb") final Integer tipoAmbiente);

    /**
     * The left join keeps DFes without autorizados, and distinct removes the repeats that appear
     * when several autorizados rows match. statusDFe is limited to codes 1, 2, 3, 6, 7 and 8, and
     * between makes both dates inclusive.
     */
    @Override
    @Query("select distinct dfe from #{#entityName} dfe left join dfe.autorizados aut on aut.dfe = dfe.id " +
        "where (dfe.documentoDestinatario = :documento or dfe.documentoTransportador = :documento or aut.documentoAutorizado = :documento) and " +
        "dfe.tipoAmbiente = :tipoAmbiente and dfe.dataEmissao between :dataInicial and :dataFinal and dfe.statusDFe in ( 1,2,3,6,7,8 )")
    Page<E> findDocumentosRecebidos(@Param("documento") String documento, @Param("tipoAmbiente") Integer tipoAmbiente, @Param("dataInicial") Date dataInicial, @Param("dataFinal") Date dataFinal, Pageable pageable);

    /**
     * Same filter as findDocumentosRecebidos but on dataRecebimento instead of dataEmissao;
     * overriding the throwing default in DFeRepository makes it callable for these entities.
     */
    @Override
    @Query("SELECT DISTINCT dfe FROM #{#entityName} dfe LEFT JOIN dfe.autorizados aut ON aut.dfe = dfe.id " +
            "WHERE (dfe.documentoDestinatario = :empresa OR dfe.documentoTransportador = :empresa OR aut.documentoAutorizado = :empresa) AND " +
            "dfe.tipoAmbiente = :tipoAmbiente AND dfe.dataRecebimento between :dataInicial AND :dataFinal AND dfe.statusDFe IN (1,2,3,6,7,8)")
    Page<E> findDocumentosRecebidosByDataRecebimento(@Param("empresa") String empresa, @Param("tipoAmbiente") Integer ambiente, @Param("dataInicial") Date dataInicial, @Param("dataFinal") Date dataFinal, Pageable pageable);

    /**
     * Same party, environment and dataEmissao filter, but it keeps only rows with statusArquivo 30
     * instead of the statusDFe list.
     */
    @Override
    @Query("select distinct dfe from #{#entityName} dfe left join dfe.autorizados aut on aut.dfe = dfe.id " +
        "where (dfe.documentoDestinatario = :documento or dfe.documentoTransportador = :documento or aut.documentoAutorizado = :documento) and " +
        "dfe.tipoAmbiente = :tipoAmbiente and dfe.dataEmissao between :dataInicial and :dataFinal and dfe.statusArquivo = 30")
    Page<E> findDocumentosNaoRecebidos(@Param("documento") String documento, @Param("tipoAmbiente") Integer tipoAmbiente, @Param("dataInicial") Date dataInicial, @Param("dataFinal") Date dataFinal, Pageable pageable);

    /**
     * Derived query returning the rows for one serie, emitter document and tipoAmbiente whose
     * numero lies between nfe and nfe1, both inclusive.
     */
    List<E> findBySerieAndDocumentoEmitenteAndTipoAmbienteAndNumeroBetween(final Integer serie, String cnpjEmitente, Integer tipoAmbiente, Long nfe, Long nfe1);

}
