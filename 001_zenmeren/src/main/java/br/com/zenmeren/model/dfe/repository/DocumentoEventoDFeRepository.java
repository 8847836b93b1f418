/*
 * Query methods for entities that pair a document with a DFe event, shared by sub-interfaces that
 * fix E. Lookups go through the linked eventoDFe by key, environment and event type, and the
 * hand-written queries keep only a fixed set of cstat values. They add to the key-and-environment
 * queries inherited from DocumentoRepository.
 */
package br.com.zenmeren.model.dfe.repository;

import br.com.zenmeren.model.dfe.IEventoDFe;
import br.com.zenmeren.model.entidades.dfe.DocumentoEventoDFe;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.NoRepositoryBean;
import org.springframework.data.repository.query.Param;

/**
 * Spring Data builds no bean for this interface itself; each sub-interface that binds E gets one,
 * and #{#entityName} below resolves to that entity's name.
 */
@NoRepositoryBean
public interface DocumentoEventoDFeRepository<E extends DocumentoEventoDFe<? extends IEventoDFe>>
		extends DocumentoRepository<E> {

	List<E> findByEventoDFeIdIn(Collection<Long> eventoDFeIds);
	
	List<E> findByChaveAcessoIn(Collection<String> chavesAcesso);

	/**
	 * Derived query sorted by dataCriacao descending, so element 0 is the most recently created
	 * match.
	 */
	List<E> findByChaveAcessoAndTipoAmbienteAndTipoEventoOrderByDataCriacaoDesc(String chaveAcesso,
			Integer tipoAmbiente, Long tipoEvento);

	/**
	 * Returns a single E, so Spring Data returns null when no row matches and raises an error when
	 * more than one does.
	 */
	@Query(value = "select ev1 from #{#entityName} ev1 "
			+ "where ev1.eventoDFe.chaveAcesso = :chaveAcesso "
			+ "and ev1.eventoDFe.tipoAmbiente = :tipoAmbiente " + "and ev1.tipoDocumento = :tipoDocumento "
			+ "and ev1.eventoDFe.tipoEvento = :tipoEvento "
			+ "and ev1.eventoDFe.cstat in (135, 136, 151, 155)")
	E findByChaveAcessoAndTipoAmbienteAndTipoDocumentoAndTipoEvento(@Param("chaveAcesso") String chaveAcesso,
			@Param("tipoAmbiente") Integer tipoAmbiente, @Param("tipoDocumento") Integer tipoDocumento,
			@Param("tipoEvento") Long tipoEvento);

	/**
	 * Same tuple filter as EventoDFeRepository.findByUnicidadeHomologados, but reached through the
	 * event linked to each document.
	 */
	@Query(value = "select ev1 from #{#entityName} ev1 " + "where ev1.eventoDFe.chaveAcesso = :chaveAcesso "
			+ "and ev1.eventoDFe.tipoAmbiente = :tipoAmbiente " + "and ev1.eventoDFe.documentoAutor = :documentoAutor "
			+ "and ev1.eventoDFe.sequencial = :sequencial " + "and ev1.eventoDFe.tipoEvento = :tipoEvento "
			+ "and ev1.eventoDFe.ufRecepcao = :ufRecepcao " + "and ev1.eventoDFe.cstat in (135, 136, 151, 155)")
	List<E> findByUnicidadeHomologados(@Param("chaveAcesso") String chaveAcesso,
			@Param("tipoAmbiente") Integer tipoAmbiente, @Param("documentoAutor") String documentoAutor,
			@Param("sequencial") Integer sequencial, @Param("tipoEvento") Long tipoEvento,
			@Param("ufRecepcao") Integer ufRecepcao);
}
