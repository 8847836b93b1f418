/*
 * Maps the nfse_compartilhamento_evento table, one sharing record per row tied to an EventoNFSe.
 * EventoNFSe lists these rows through its compartilhamentos collection, which is mapped by the
 * eventoDFe field here, so this side holds the foreign key. Rows are indexed by event and by
 * access key.
 */
package br.com.zenmeren.model.entidades.nfse;

import br.com.zenmeren.model.entidades.dfe.CompartilhamentoEventoDFe;

import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Cacheable
@Table(name = "nfse_compartilhamento_evento", indexes = { //
		@Index(name = "idx_compartevnfse_eventonfeid", columnList = "evento_nfse_id"), //
		@Index(name = "idx_compartevnfse_chaveacesso", columnList = "chave_acesso") }) //
public class CompartilhamentoEventoNFSe extends CompartilhamentoEventoDFe<EventoNFSe> {

	private static final long serialVersionUID = 8337861905511315109L;

	private static final String SEQUENCE = "nfse_compart_evento_id_seq";

	// Each insert draws one value from nfse_compart_evento_id_seq, since allocationSize is 1.
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
	private Long id;

	// Owning side of the event link, required by both the mapping and bean validation, so a row
	// cannot be saved without an event.
	@NotNull
	@ManyToOne(optional = false)
	@JoinColumn(name = "evento_nfse_id", foreignKey = @ForeignKey(name = "fk_compart_evnfse"))
	private EventoNFSe eventoDFe;

	public CompartilhamentoEventoNFSe() {

	}

	/**
	 * Realiza o relacionamento com o eventoNFSe
	 * 
	 * @param eventoNFSe
	 *            evento relacionado
	 */
	public CompartilhamentoEventoNFSe(EventoNFSe eventoNFSe) {
		// Only the event is set; id stays null until the sequence assigns it on persist, and the
		// event's compartilhamentos list is not updated here.
		this.eventoDFe = eventoNFSe;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public EventoNFSe getEventoDFe() {
		return eventoDFe;
	}

	@Override
	public void setEventoDFe(EventoNFSe eventoDFe) {
		this.eventoDFe = eventoDFe;
	}
}
