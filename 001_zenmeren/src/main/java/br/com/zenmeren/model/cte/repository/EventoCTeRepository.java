/*
 * Spring-managed repository for CTe events. It adds one query for the latest registered event of
 * type 110110 on an access key.
 */
package br.com.zenmeren.model.cte.repository;

import br.com.zenmeren.model.dfe.repository.EventoDFeRepository;
import br.com.zenmeren.model.entidades.cte.EventoCTe;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface EventoCTeRepository extends EventoDFeRepository<EventoCTe> {

	/**
	 * The subquery finds the highest sequencial among events of type 110110 that have a
	 * protocoloRegistro, for the same key and environment. The outer query returns that event, so
	 * a later registered one replaces earlier ones. Events without a protocol are ignored on both
	 * sides.
	 */
	@Query("select evento from #{#entityName} evento where evento.chaveAcesso = :chave and evento.tipoAmbiente = :ambiente and evento.tipoEvento = 110110 and evento.protocoloRegistro is not null and evento.sequencial = (select max(sub.sequencial) from #{#entityName} sub where sub.chaveAcesso = :chave and sub.tipoAmbiente = :ambiente and sub.tipoEvento = 110110 and sub.protocoloRegistro is not null)")
	public EventoCTe findCartaCorrecaoVigente(@Param("chave") String chave,
			   								  @Param("ambiente") Integer ambiente);

}
