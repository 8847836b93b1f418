/*
 * Logs an interaction with an MDFe event in mdfe_iteracao_evento, many rows per event, with
 * indexes for filtering by event, usuario, tipo_iteracao and data_iteracao. It owns the link
 * behind EventoMDFe.getIteracoes, so that link is written only from here.
 */
package br.com.zenmeren.model.entidades.mdfe;

import br.com.zenmeren.model.entidades.dfe.IteracaoEventoDFe;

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

@Entity
@Cacheable
@Table(name = "mdfe_iteracao_evento", indexes = {
		@Index(name = "idx_itevmdfe_eventoid", columnList = "evento_mdfe_id"),
		@Index(name = "idx_itevmdfe_usuario", columnList = "usuario"),
		@Index(name = "idx_itevmdfe_tpiter", columnList = "tipo_iteracao"),
		@Index(name = "idx_itevmdfe_dtiter", columnList = "data_iteracao") })
public class IteracaoEventoMDFe extends IteracaoEventoDFe<EventoMDFe> {

	private static final long serialVersionUID = -7419879795858483743L;

	private static final String SEQUENCE = "mdfe_iteracao_evento_id_seq";

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
	private Long id;

	// No @NotNull here, so bean validation does not check the event; only optional=false marks the
	// join as required for the persistence layer.
	@ManyToOne(optional = false)
	@JoinColumn(name = "evento_mdfe_id", foreignKey = @ForeignKey(name = "fk_iter_evento_mdfe"))
	private EventoMDFe eventoDFe;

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

	// Sets only this owning side; the event's iteracoes list is not updated in memory.
	@Override
	public void setEventoDFe(EventoMDFe eventoMDFe) {
		this.eventoDFe = eventoMDFe;
	}

}
