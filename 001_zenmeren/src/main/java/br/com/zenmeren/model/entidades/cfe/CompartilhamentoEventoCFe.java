/*
 * Links one EventoCFe row to the shared-event model defined in CompartilhamentoEventoDFe, which is
 * typed to EventoCFe here. This subclass supplies the table with its indexes, a sequence-based id
 * and the required many-to-one link to the event, which it exposes through getEventoDFe and
 * setEventoDFe.
 */
package br.com.zenmeren.model.entidades.cfe;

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
@Table(name = "cfe_compartilhamento_evento", indexes = {
        @Index(name = "idx_compartevcfe_eventocfeid", columnList = "evento_cfe_id"),
        @Index(name = "idx_compartevcfe_chaveacesso", columnList = "chave_acesso") })
public class CompartilhamentoEventoCFe extends CompartilhamentoEventoDFe<EventoCFe> {
	private static final long serialVersionUID = 8337861905511315109L;
	// One value is taken from this sequence per insert, because allocationSize is 1.
	private static final String SEQUENCE = "cfe_compart_evento_id_seq";

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
	private Long id;

	// Required both by validation and by optional = false; the evento_cfe_id foreign key
	// fk_compart_evcfe ties each row to one EventoCFe, while an event may have many rows.
	@NotNull
	@ManyToOne(optional = false)
	@JoinColumn(name = "evento_cfe_id", foreignKey = @ForeignKey(name = "fk_compart_evcfe"))
	private EventoCFe eventoDFe;

	public CompartilhamentoEventoCFe() {
		
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	// The generic accessors of the base class are backed by this typed field.
	@Override
	public EventoCFe getEventoDFe() {
		return this.eventoDFe;
	}

	@Override
	public void setEventoDFe(EventoCFe eventoDFe) {
		this.eventoDFe = eventoDFe;
	}
}
