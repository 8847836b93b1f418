/*
 * Spring Data repository for ConsultaPrefeitura records, with one query that finds when the last
 * consultation ran for a given cnpj, uf, ambiente and inscricaoMunicipal.
 */
package br.com.zenmeren.model.ConsultaPrefeitura.repository;

import br.com.zenmeren.model.entidades.consultaPrefeitura.ConsultaPrefeitura;

import java.util.Date;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface ConsPrefeituraRepository extends JpaRepository<ConsultaPrefeitura, Long>{
	/**
	 * JPQL max over no matching rows gives null, so callers get null when no consultation exists
	 * yet for that combination.
	 */
	@Query("select max(cp.dataConsulta) from ConsultaPrefeitura cp where cp.cnpj = :cnpj"
			+ " and cp.uf = :uf and cp.ambiente = :ambiente and cp.inscricaoMunicipal = :inscricaoMunicipal ")
	Date findDataUltimaExecucao(@Param("cnpj") String cnpj, @Param("uf") Integer uf, @Param("ambiente") Integer ambiente,
			@Param("inscricaoMunicipal") String inscricaoMunicipal);	
	
}
