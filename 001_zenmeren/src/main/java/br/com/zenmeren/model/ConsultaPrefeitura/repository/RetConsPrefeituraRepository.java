/*
 * Spring Data repository for ConsultaPrefeituraRetorno rows. It can look rows up in bulk by access
 * key and change the status of one key.
 */
package br.com.zenmeren.model.ConsultaPrefeitura.repository;

import br.com.zenmeren.model.entidades.consultaPrefeitura.ConsultaPrefeituraRetorno;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface RetConsPrefeituraRepository extends JpaRepository<ConsultaPrefeituraRetorno, Long>{

	/**
	 * Only the rows whose chaveAcesso is in chaves come back; keys without a stored row are simply
	 * missing from the result.
	 */
	@Query("SELECT cpr FROM ConsultaPrefeituraRetorno cpr WHERE cpr.chaveAcesso in (:chaves)")
	List<ConsultaPrefeituraRetorno> findChavesAcessoExistentes(@Param("chaves") List<String> chaves);

	@Transactional
	@Modifying
	@Query("UPDATE ConsultaPrefeituraRetorno cpr SET cpr.status = :statusCancelada WHERE cpr.chaveAcesso = :chaveAcesso")
	void atualizarStatusParaCancelada(@Param("chaveAcesso") String chaveAcesso, @Param("statusCancelada") Integer statusCancelada);
	
	
}
