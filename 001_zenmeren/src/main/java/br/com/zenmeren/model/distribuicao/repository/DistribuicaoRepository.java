/*
 * Spring Data JPA repository for Distribuicao rows keyed by Long. Most lookups filter on all of
 * cnpj, uf, ambiente, modelo and tipoConsulta, so a caller must supply the full tuple to scope a
 * query. The aggregate queries return a single boxed value that is null when no row matches, so
 * callers must check it before unboxing. The native update uses table and column names rather than
 * entity fields.
 */
package br.com.zenmeren.model.distribuicao.repository;

import br.com.zenmeren.model.entidades.distribuicao.Distribuicao;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface DistribuicaoRepository extends JpaRepository<Distribuicao, Long> {
    /**
     * Only rows with cstat 137 or 138 count, so a reply with any other status never raises the
     * result. For example, ultimoNSU 40 (cstat 137), 55 (cstat 138) and 90 (any other cstat) give
     * 55.
     */
    @Query("select max(d.ultimoNSU) from Distribuicao d where d.cnpj = :cnpj and d.uf = :uf and d.ambiente = :ambiente and d.modelo = :modelo and d.tipoConsulta = :tipoConsulta and d.cstat in (137, 138)")
    Long findUltimoNsuObtido(@Param("cnpj") String cnpj, @Param("uf") Integer uf, @Param("ambiente") Integer ambiente, @Param("modelo") Integer modelo, @Param("tipoConsulta") Integer tipoConsulta);

    /**
     * Unlike findUltimoNsuObtido, this takes every row whatever its cstat, so a failed attempt
     * still sets the latest date.
     */
    @Query("select max(d.dataConsulta) from Distribuicao d where d.cnpj = :cnpj and d.uf = :uf and d.ambiente = :ambiente and d.modelo = :modelo and d.tipoConsulta = :tipoConsulta ")
    Date findDataUltimaExecucao(@Param("cnpj") String cnpj, @Param("uf") Integer uf, @Param("ambiente") Integer ambiente, @Param("modelo") Integer modelo, @Param("tipoConsulta") Integer tipoConsulta);
    
    /**
     * The chave argument binds to valorConsultado, and all four conditions are exact equalities.
     */
    @Query("select d from Distribuicao d where d.valorConsultado = :valorConsultado and d.ambiente = :ambiente and d.tipoConsulta = :tipoConsulta and d.cstat = :cstat")
    List<Distribuicao> findDistribuicaoCstatEspecifico(@Param("valorConsultado") String chave,@Param("ambiente") Integer ambiente, @Param("tipoConsulta") Integer tipoConsulta, @Param("cstat") Integer cstat);
    
    /**
     * The request-count limit is inclusive: with a limit of 3, a count of 3 is returned and 4 is
     * not. Rows with a null count never match, because a comparison with null is not true.
     */
    @Query("select d from Distribuicao d where d.cnpj = :cnpj and d.ambiente = :ambiente and d.tipoConsulta = :tipoConsulta and d.cstat = :cstat and d.quantidadeRequisicaoApiRest <= :limiteRequisicaoApiRestDownload")
    List<Distribuicao> findDistribuicaoCstatEspecificoDoCnpj(@Param("cnpj") String cnpj,@Param("ambiente") Integer ambiente, @Param("tipoConsulta") Integer tipoConsulta, @Param("cstat") Integer cstat, @Param("limiteRequisicaoApiRestDownload") Integer limiteRequisicaoApiRestDownload);
    
    /**
     * Filters on fixed cstat, modelo and tipoConsulta values plus a substring match on the
     * returned XML. The Pageable bounds how many rows each call loads.
     */
    @Query("select d from Distribuicao d where d.cstat = 138 and d.modelo = 57 and d.tipoConsulta = 2 and d.xmlRetorno like '%procCTeOS%'")
    Page<Distribuicao> findDistribuicaoComCTeOS(Pageable page);
    /**
     * Excluir todos os registros que possuem dataConsulta mais antiga que o numero de dias do parametro
     *  
     * @param dias 
     *            Parameter to indicate number of days
     * 
     */
    @Transactional
    @Modifying
    @Query("delete from Distribuicao dist where dist.dataConsulta <= current_date - :dias")
    void deleteRegistrosComDataConsultaMaisAntigaQue(@Param("dias") Integer dias);

    /**
     * Atualizar, colocando EMPTY_CLOB(), os campos de clob de todos os registros que possuem dataConsulta mais antiga que o numero de dias do parametro
     *  
     * @param dias
     *            Parameter to indicate number of days
     * 
     */
    @Transactional
    @Modifying
    @Query(value = "update distribuicao ret set xml_retorno = '', xml_envio = '' where ret.id_distribuicao in " +
            "(select dist.id_distribuicao from distribuicao dist where dist.dh_consulta <= current_date - :dias)", nativeQuery = true)
    void updateComEmptyClobRegistrosAntigos(@Param("dias") Integer dias);
    
    /**
     * The query has no order by, so which row comes first depends only on the Sort inside the
     * Pageable. For example, sort by dataConsulta descending with a page size of 1 to get the
     * latest run.
     */
    @SuppressWarnings("null")
    @Query("select d from Distribuicao d where d.cnpj = :cnpj and d.uf = :uf and d.ambiente = :ambiente and d.modelo = :modelo and d.tipoConsulta = :tipoConsulta ")
    List<Distribuicao> findUltimaExecucao(@Param("cnpj") String cnpj, @Param("uf") Integer uf, @Param("ambiente") Integer ambiente, @Param("modelo") Integer modelo, @Param("tipoConsulta") Integer tipoConsulta, Pageable pageable);

}
