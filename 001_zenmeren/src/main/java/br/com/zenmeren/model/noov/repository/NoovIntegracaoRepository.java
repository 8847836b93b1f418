/*
 * Spring Data JPA repository for NoovIntegracao entities with Long ids.
 */
package br.com.zenmeren.model.noov.repository;

import br.com.zenmeren.model.entidades.noov.NoovIntegracao;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface NoovIntegracaoRepository extends JpaRepository<NoovIntegracao, Long> {

	/**
	 * Matches both the access key and the environment type, ordered by dhEnvio ascending so the
	 * oldest send comes first; DISTINCT drops duplicate rows, and no match gives an empty list.
	 */
	@Query("SELECT DISTINCT reg FROM NoovIntegracao reg WHERE reg.chaveAcesso = :chaveAcesso AND reg.tpAmb = :tipoAmbiente ORDER BY reg.dhEnvio")
	List<NoovIntegracao> findByChaveAcessoETipoAmbiente(	@Param("chaveAcesso") String chaveAcesso, @Param("tipoAmbiente") Integer tipoAmbiente);

}
