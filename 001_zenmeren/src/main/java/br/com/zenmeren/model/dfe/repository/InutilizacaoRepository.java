/*
 * Repository for InutilizacaoDFe records. It binds a concrete entity and has no @NoRepositoryBean,
 * so Spring Data can create it directly. Lookups are by ids, by an exact range start, or by a
 * number that falls inside a range.
 */
package br.com.zenmeren.model.dfe.repository;

import br.com.zenmeren.model.entidades.dfe.InutilizacaoDFe;
import br.com.zenmeren.model.general.repository.CustomRepository;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface InutilizacaoRepository extends CustomRepository<InutilizacaoDFe> {

	List<InutilizacaoDFe> findByIdIn(Collection<Long> ids);

	List<InutilizacaoDFe> findByCnpjEmitAndAnoAndTipoAmbienteAndModeloAndNumeroInicialAndSerie(String cnpjEmit,
			String ano, Integer tipoAmbiente, String modelo, Integer numeroInicial, Integer serie);

	/**
	 * Inclusive containment: a record with numeroInicial 10 and numeroFinal 20 matches numero 10,
	 * 15 or 20 but not 21, provided series, CNPJ, environment, year, status and model are also
	 * equal.
	 */
	@Query(value = "SELECT DISTINCT inut FROM InutilizacaoDFe inut "
			+ "WHERE inut.serie = :serie AND inut.numeroInicial <= :numero AND "
			+ "inut.numeroFinal >= :numero AND inut.cnpjEmit = :cnpj AND "
			+ "inut.tipoAmbiente = :tipoAmbiente AND inut.ano = :ano AND inut.status = :status "
			+ "AND inut.modelo = :modelo ")
	List<InutilizacaoDFe> findBySerieNumeroDocumentoTipoAmbienteAnoStatus(@Param("serie") Integer serie,
			@Param("numero") Integer numero, @Param("cnpj") String cnpj, @Param("tipoAmbiente") Integer tipoAmbiente,
			@Param("ano") String ano, @Param("status") String status, @Param("modelo") String modelo);
	
	
}
