/*
 * Queries events attached to a DFe, each narrowed by access key (a single key, a set of keys or a
 * key prefix) and by environment, then by event type, sequence, author, reception state or cstat.
 * The hand-written queries repeat one fixed cstat set, while the derived ones take the allowed
 * cstats as a parameter. Ordering by dataRegistroEvento gives oldest-first lists, and the
 * findFirst...Desc variants return the latest event, or null if there is none.
 */
package br.com.zenmeren.model.dfe.repository;

import br.com.zenmeren.model.entidades.dfe.EventoDFe;
import br.com.zenmeren.model.general.repository.CustomRepository;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.NoRepositoryBean;
import org.springframework.data.repository.query.Param;

@NoRepositoryBean
public interface EventoDFeRepository<E extends EventoDFe> extends CustomRepository<E> {

	/**
	 * The fetch join loads each event's documento in the same query, and being a left join it
	 * keeps events that have no document.
	 */
	@Query(value = "select ev1 " + "from #{#entityName} ev1 "
			+ "left join fetch ev1.documento where ev1.chaveAcesso = :chaveAcesso "
			+ "and ev1.tipoAmbiente = :tipoAmbiente " + "order by ev1.dataRegistroEvento")
	List<E> findByChaveAcessoAndTipoAmbienteOrderByDataRegistroEvento(@Param("chaveAcesso") String chaveAcesso,
			@Param("tipoAmbiente") Integer tipoAmbiente);

	List<E> findByChaveAcessoInAndTipoAmbiente(Collection<String> chavesAcesso, Integer tipoAmbiente);

	List<E> findByChaveAcessoInAndTipoAmbienteAndTipoEventoIn(Collection<String> chavesAcesso, Integer tipoAmbiente,
			Collection<Long> tipoEvento);

	List<E> findByChaveAcessoAndTipoAmbienteAndTipoEventoOrderByDataRegistroEvento(String chaveAcesso,
			Integer tipoAmbiente, Long tipoEvento);

	List<E> findByChaveAcessoAndTipoAmbienteAndTipoEventoAndCstatInOrderByDataRegistroEvento(String chaveAcesso,
			Integer tipoAmbiente, Long tipoEvento, List<Integer> cstats);

	List<E> findByChaveAcessoAndTipoAmbienteAndTipoEventoAndSequencialOrderByDataRegistroEvento(String chaveAcesso,
			Integer tipoAmbiente, Long tipoEvento, Integer sequencial);

	E findFirstByChaveAcessoAndTipoAmbienteAndTipoEventoInAndCstatInOrderByDataRegistroEventoDesc(String chaveAcesso,
			Integer tipoAmbiente, List<Long> tipoEventos, List<Integer> cstats);

	/**
	 * Matches the full tuple of key, environment, author, sequence, event type and reception
	 * state, with any cstat; it returns a list because several rows can share that tuple.
	 */
	@Query(value = "select ev1 " + "from #{#entityName} ev1 " + "where ev1.chaveAcesso = :chaveAcesso "
			+ "and ev1.tipoAmbiente = :tipoAmbiente " + "and ev1.documentoAutor = :documentoAutor "
			+ "and ev1.sequencial = :sequencial " + "and ev1.tipoEvento = :tipoEvento "
			+ "and ev1.ufRecepcao = :ufRecepcao")
	List<E> findByUnicidade(@Param("chaveAcesso") String chaveAcesso, @Param("tipoAmbiente") Integer tipoAmbiente,
			@Param("documentoAutor") String documentoAutor, @Param("sequencial") Integer sequencial,
			@Param("tipoEvento") Long tipoEvento, @Param("ufRecepcao") Integer ufRecepcao);

	/**
	 * Same tuple as findByUnicidade, restricted to rows whose cstat is in the fixed set.
	 */
	@Query(value = "select ev1 " + "from #{#entityName} ev1 " + "where ev1.chaveAcesso = :chaveAcesso "
			+ "and ev1.tipoAmbiente = :tipoAmbiente " + "and ev1.documentoAutor = :documentoAutor "
			+ "and ev1.sequencial = :sequencial " + "and ev1.tipoEvento = :tipoEvento "
			+ "and ev1.ufRecepcao = :ufRecepcao " + "and ev1.cstat in (135, 136, 151, 155)")
	List<E> findByUnicidadeHomologados(@Param("chaveAcesso") String chaveAcesso,
			@Param("tipoAmbiente") Integer tipoAmbiente, @Param("documentoAutor") String documentoAutor,
			@Param("sequencial") Integer sequencial, @Param("tipoEvento") Long tipoEvento,
			@Param("ufRecepcao") Integer ufRecepcao);

	/**
	 * The subquery finds the newest dataRegistroEvento under the same filters, and the outer query
	 * returns every event at that instant, so ties give several rows. With no match the max is
	 * null and the list is empty.
	 */
	@Query(value = "select ev1 " + "from #{#entityName} ev1 " + "where ev1.chaveAcesso = :chaveAcesso "
			+ "and ev1.tipoAmbiente = :tipoAmbiente " + "and ev1.tipoEvento in (210200, 210210, 210220, 210240) " //MANIFESTO
			+ "and ev1.cstat in (135, 136, 151, 155) "
			+ "and ev1.dataRegistroEvento = (select max(ev2.dataRegistroEvento) " + 
					"from #{#entityName} ev2 " + 
					"where ev2.chaveAcesso = :chaveAcesso " + 
					"and ev2.tipoAmbiente = :tipoAmbiente " + 
					"and ev2.tipoEvento in (210200, 210210, 210220, 210240) " + 
					"and ev2.cstat in (135, 136, 151, 155) " + 
					") ")
	List<E> findByLastManifesto(@Param("chaveAcesso") String chaveAcesso, @Param("tipoAmbiente") Integer tipoAmbiente);

	/**
	 * JPQL substring is 1-based, so this compares characters 1 through 34 of each stored key with
	 * the argument; a 34-character prefix selects all events whose key starts with it, in
	 * registration order.
	 */
	@Query(value = "select ev from #{#entityName} ev" + " where ev.tipoAmbiente = :tipoAmbiente"
			+ " and substring(ev.chaveAcesso, 1, 34) = :chaveAcesso" + " order by ev.dataRegistroEvento")
	List<E> findEventosPorTipoAmbienteAndChaveAcessoAte34Digitos(@Param("chaveAcesso") String chaveAcesso,
			@Param("tipoAmbiente") Integer tipoAmbiente);

	/**
	 * Only events with a protocoloRegistro count; returns the latest one among the listed types,
	 * or null.
	 */
	E findFirstByProtocoloRegistroIsNotNullAndChaveAcessoAndTipoAmbienteAndTipoEventoInOrderByDataRegistroEventoDesc(
			String chaveAcesso, Integer tipoAmbiente, List<Long> tipos);

	E findFirstByProtocoloRegistroIsNotNullAndChaveAcessoAndTipoAmbienteAndTipoEventoOrderByDataRegistroEventoDesc(
			String chaveAcesso, Integer tipoAmbiente, Long tipoEvento);

	List<E> findByProtocoloRegistroIsNotNullAndChaveAcessoInAndTipoAmbienteAndTipoEvento(List<String> chavesAcesso,
			Integer tipoAmbiente, Long tipoEvento);

	/**
	 * Single-result: raises an error if more than one event matches all four values.
	 */
	E findByChaveAcessoAndTipoAmbienteAndTipoEventoAndCstat(String chaveAcesso, Integer tipoAmbiente, Long tipoEvento,
			Integer cstat);
}
