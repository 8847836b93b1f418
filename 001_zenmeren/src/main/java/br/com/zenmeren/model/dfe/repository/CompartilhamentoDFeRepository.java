/*
 * Generic repository base for CompartilhamentoDFe subtypes, looked up by chaveAcesso and
 * tipoAmbiente; @NoRepositoryBean leaves the concrete entity to each subinterface.
 */
package br.com.zenmeren.model.dfe.repository;

import br.com.zenmeren.model.entidades.dfe.CompartilhamentoDFe;
import br.com.zenmeren.model.general.repository.CustomRepository;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.NoRepositoryBean;
import org.springframework.data.repository.query.Param;

@NoRepositoryBean
public interface CompartilhamentoDFeRepository<C extends CompartilhamentoDFe<?>> extends CustomRepository<C> {

	Page<C> findByChaveAcessoAndTipoAmbiente( String chaveAcesso,  Integer tipoAmbiente, Pageable pageable );

    List<C> findByChaveAcessoAndTipoAmbiente( String chaveAcesso, Integer tipoAmbiente );

	/**
	 * Same lookup, but it drops the rows whose tipo appears in notInclude.
	 */
	List<C> findByChaveAcessoAndTipoAmbienteAndTipoNotIn(String chaveAcesso, Integer tipoAmbiente, List<Integer> notInclude);

	/**
	 * Returns true when no row for this key, environment and tipoDocumento has status 2. If every
	 * matching row has some other status, the result is still true.
	 */
	@Query(value = "SELECT CASE WHEN (COUNT(bean) = 0) THEN true ELSE false END from #{#entityName} bean " +
            "WHERE bean.chaveAcesso = :chaveAcesso AND bean.tipoAmbiente = :tipoAmbiente AND bean.status = 2 AND bean.tipoDocumento = :tipoDocumento" )
	boolean nenhumCompartilhamentoComSucesso( @Param(value = "chaveAcesso") String chaveAcesso, @Param(value = "tipoAmbiente") Integer tipoAmbiente, @Param("tipoDocumento") Integer tipoDocumento);
}
