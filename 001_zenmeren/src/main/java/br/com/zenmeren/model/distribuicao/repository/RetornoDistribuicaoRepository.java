/*
 * Query methods over RetornoDistribuicao rows, each reached from its parent Distribuicao through
 * ret.distribuicao. Lookups match a document by access key and type together with either its NSU
 * or its owner. Others load the next window of documents after a given NSU, report the lowest and
 * highest stored NSU, and list gaps in the NSU sequence. The window and extreme queries share one
 * filter, on the parent's uf, cnpj, modelo, ambiente and tipoConsulta and on five fixed
 * tipoDocumento codes, so their results agree. The cleanup methods select rows through the
 * parent's dataConsulta.
 */
package br.com.zenmeren.model.distribuicao.repository;

import br.com.zenmeren.model.distribuicao.dto.NsuDTO;
import br.com.zenmeren.model.entidades.distribuicao.RetornoDistribuicao;
import br.com.zenmeren.model.general.repository.CustomRepository;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface RetornoDistribuicaoRepository extends CustomRepository<RetornoDistribuicao> {

    /**
     * Reports the NSU just below a stored one when that predecessor is itself absent. The value is
     * returned as nsu minus one, while the id stays that of the later row. For example, stored
     * NSUs 7 and 10 yield 6 and 9 but not 8, so only the top of each gap appears. A predecessor of
     * 1 is skipped, as is any value already recorded as nsuConsulta of a Distribuicao with
     * tipoConsulta 1 and cstat 137.
     */
    @Query("select new br.com.zenmeren.model.distribuicao.dto.NsuDTO(ret.id, (ret.nsu - 1), ret.distribuicao.modelo, ret.distribuicao.ambiente, ret.distribuicao.cnpj)"
            + " from RetornoDistribuicao ret where (ret.nsu - 1) != 1 "
            + "and ret.distribuicao.cnpj = :documentoInteressado "
            + "and ret.distribuicao.modelo = :modelo and ret.distribuicao.ambiente = :ambiente "
            + "and ret.distribuicao.dataConsulta >= :dataConsulta "
            + "and not exists (select ret2.nsu from RetornoDistribuicao ret2 where ret2.nsu = (ret.nsu - 1)) "
            + "and ret.nsu - 1 not in (select dist.nsuConsulta from Distribuicao dist where dist.tipoConsulta = 1 and dist.cstat = 137)")
    List<NsuDTO> listarFalhasNSU(@Param("documentoInteressado") String documentoInteressado, @Param("modelo") Integer modelo,
            @Param("ambiente") Integer ambiente, @Param("dataConsulta") Date dataConsulta, Pageable page);

    /**
     * The join fetch loads the parent Distribuicao in the same select, so calling getDistribuicao
     * on the results needs no further query. This variant is keyed by an exact nsu and ambiente,
     * not by cnpj.
     */
    @Query("select ret"
            + " from RetornoDistribuicao ret join fetch ret.distribuicao dist"
            + " where ret.chaveAcesso = :chaveAcesso"
            + " and ret.tipoDocumento = :tipoDocumento"
            + " and ret.nsu = :nsu"
            + " and dist.ambiente = :ambiente")
    List<RetornoDistribuicao> findByUnicidade(@Param("chaveAcesso") String chaveAcesso, 
            @Param("ambiente") Integer ambiente,
            @Param("tipoDocumento") Integer tipoDocumento, 
            @Param("nsu") Long nsu);

    /**
     * This variant drops nsu and scopes the match by the owner's cnpj and tipoConsulta instead.
     * The Pageable caps how many matches are loaded.
     */
    @Query("select ret"
            + " from RetornoDistribuicao ret join fetch ret.distribuicao dist"
            + " where ret.chaveAcesso = :chaveAcesso"
            + " and ret.tipoDocumento = :tipoDocumento"
            + " and dist.cnpj = :cnpj"
            + " and dist.ambiente = :ambiente and dist.tipoConsulta = :tipoConsulta")
    List<RetornoDistribuicao> findByUnicidade(@Param("chaveAcesso") String chaveAcesso, 
            @Param("ambiente") Integer ambiente,
            @Param("tipoDocumento") Integer tipoDocumento, 
            @Param("cnpj") String cnpj,
            @Param("tipoConsulta") Integer tipoConsulta,
            Pageable page);

    /**
     * Covers the next 50 NSU values after ultimoNsu, with the lower bound exclusive and the upper
     * bound inclusive, so ultimoNsu 100 covers 101 to 150. The window counts NSU values, not rows,
     * and the Sort argument sets the result order.
     */
    @Query("select ret"
            + " from RetornoDistribuicao ret join fetch ret.distribuicao dist"
            + " where dist.uf = :uf and dist.cnpj = :cnpj and dist.modelo = :modelo and dist.ambiente = :ambiente"
            + " and dist.tipoConsulta = :tipoConsulta and ret.tipoDocumento in (551, 571, 651, 581, 5528)"
            + " and (ret.nsu > :ultimoNsu and ret.nsu <= (:ultimoNsu + 50))" )
    List<RetornoDistribuicao> findByUltimoNSU( @Param("ultimoNsu") Long ultimoNsu,
            @Param("cnpj") String cnpj, 
            @Param("uf") Integer uf, 
            @Param("ambiente") Integer ambiente, 
            @Param("modelo") Integer modelo, 
            @Param("tipoConsulta") Integer tipoConsulta, 
            Sort sort);
    
    /**
     * Highest NSU stored under the same filter as findByUltimoNSU. Returns null when nothing
     * matches.
     */
    @Query("select max(ret.nsu) from RetornoDistribuicao ret where "
            + "ret.distribuicao.uf = :uf and ret.distribuicao.cnpj = :cnpj and ret.distribuicao.modelo = :modelo and "
            + "ret.distribuicao.ambiente = :ambiente and ret.distribuicao.tipoConsulta = :tipoConsulta "
            + "and ret.tipoDocumento in (551, 571, 651, 581, 5528) ")
    Long getMaxNSUConsultado(@Param("cnpj") String cnpj, @Param("uf") Integer uf, @Param("ambiente") Integer ambiente, @Param("modelo") Integer modelo, @Param("tipoConsulta") Integer tipoConsulta);

    /**
     * Lowest NSU under the same filter, so together with getMaxNSUConsultado it bounds the stored
     * range. Returns null when nothing matches.
     */
    @Query("select min(ret.nsu) from RetornoDistribuicao ret where "
            + "ret.distribuicao.uf = :uf and ret.distribuicao.cnpj = :cnpj and ret.distribuicao.modelo = :modelo and "
            + "ret.distribuicao.ambiente = :ambiente and ret.distribuicao.tipoConsulta = :tipoConsulta "
            + "and ret.tipoDocumento in (551, 571, 651, 581, 5528) ")
    Long getMinNSUConsultado(@Param("cnpj") String cnpj, @Param("uf") Integer uf, @Param("ambiente") Integer ambiente, @Param("modelo") Integer modelo, @Param("tipoConsulta") Integer tipoConsulta);
    
    /**
     * Excluir todos os registros cuja distribuicao possui dataConsulta mais antiga que o numero de dias do parametro
     *  
     * @param dias 
     *            Parameter to indicate number of days
     * 
     */
    @Transactional
    @Modifying
    @Query("delete from RetornoDistribuicao ret where ret.distribuicao.id in " + 
            " (select distribuicao.id from Distribuicao distribuicao " + 
            "  where distribuicao.dataConsulta <= current_date - :dias)")
    void deleteRegistrosComDataConsultaMaisAntigaQue(@Param("dias") Integer dias);

    /**
     * Atualizar, colocando EMPTY_CLOB(), os campos de clob de todos os registros cuja distribuicao possui dataConsulta mais antiga que o numero de dias do parametro
     *  
     * @param dias
     *            Parameter to indicate number of days
     * 
     */
    @Transactional
    @Modifying
    @Query(value = "update retorno_distribuicao set xml_doc = '' where id_distribuicao in " + 
            "(select dist.id_distribuicao from distribuicao dist where dist.dh_consulta <= current_date - :dias)", nativeQuery = true)
    void updateComEmptyClobRegistrosAntigos(@Param("dias") Integer dias);

}
