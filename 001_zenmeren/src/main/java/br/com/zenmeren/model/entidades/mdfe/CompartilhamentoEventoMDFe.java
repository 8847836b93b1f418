/*
 * Records one sharing of an MDFe event as a row in mdfe_compartilhamento_evento tied to one
 * EventoMDFe. It is the owning side of the compartilhamentos list on EventoMDFe, so the link is
 * always written from here. The indexes serve lookups by event and by chave_acesso.
 */
package br.com.zenmeren.model.entidades.mdfe;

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
@Table(name = "mdfe_compartilhamento_evento", indexes = {
		@Index(name = "idx_compartevnfe_eventomdfeid", columnList = "evento_mdfe_id"),
		@Index(name = "idx_compartevmdfe_chaveacesso", columnList = "chave_acesso") })
public class CompartilhamentoEventoMDFe extends CompartilhamentoEventoDFe<EventoMDFe> {

	private static final long serialVersionUID = 8337861905511315109L;

	private static final String SEQUENCE = "mdfe_compart_evento_id_seq";

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
	private Long id;

	// Only this field writes evento_mdfe_id; adding an instance to
	// EventoMDFe.getCompartilhamentos() without setting it here stores no link.
	@NotNull
	@ManyToOne(optional = false)
	@JoinColumn(name = "evento_mdfe_id", foreignKey = @ForeignKey(name = "fk_compart_evmdfe"))
	private EventoMDFe eventoDFe;

	public CompartilhamentoEventoMDFe() {
		super();
	}

	// Sets only this side of the relation; the event's compartilhamentos list is not updated in
	// memory.
	public CompartilhamentoEventoMDFe(EventoMDFe eventoDFe) {
		super();
		this.eventoDFe = eventoDFe;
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
	public EventoMDFe getEventoDFe() {
		return eventoDFe;
	}

	@Override
	public void setEventoDFe(EventoMDFe eventoDFe) {
		this.eventoDFe = eventoDFe;
	}
}
