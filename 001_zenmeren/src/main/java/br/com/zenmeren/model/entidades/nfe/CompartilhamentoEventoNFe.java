/*
 * Persists share records for an NF-e event in nfe_compartilhamento_evento, linking each row to one
 * EventoNFe through evento_nfe_id. Ids are taken from nfe_compart_evento_id_seq one value at a
 * time, and indexes cover lookups by event and by chave_acesso.
 */
package br.com.zenmeren.model.entidades.nfe;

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
@Table( name = "nfe_compartilhamento_evento", indexes = { 
	@Index( name = "idx_compartevnfe_eventonfeid", columnList = "evento_nfe_id" ),
	@Index( name = "idx_compartevnfe_chaveacesso", columnList = "chave_acesso" )
} )
public class CompartilhamentoEventoNFe extends CompartilhamentoEventoDFe< EventoNFe > {

	private static final long serialVersionUID = 8337861905511315109L;
	
	private static final String SEQUENCE = "nfe_compart_evento_id_seq";

	@Id
	@GeneratedValue( strategy = GenerationType.AUTO, generator = SEQUENCE )
	@SequenceGenerator( sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1 )
	private Long id;

	// Must be set before the row is persisted: null fails @NotNull validation, and optional =
	// false marks the join as mandatory. Many share rows may reference the same event.
	@NotNull
	@ManyToOne( optional = false )
	@JoinColumn( name = "evento_nfe_id", foreignKey = @ForeignKey( name = "fk_compart_evnfe" ) )
	private EventoNFe eventoDFe;
	
	// The no-argument constructor lets the JPA provider create instances when loading rows; the
	// other constructor sets only the event and leaves the id for the sequence.
	public CompartilhamentoEventoNFe() {
	}
	
	public CompartilhamentoEventoNFe( final EventoNFe eventoNFe ) {
		this.eventoDFe = eventoNFe;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId( Long id ) {
		this.id = id;
	}

	@Override
	public EventoNFe getEventoDFe() {
		return eventoDFe;
	}

	@Override
	public void setEventoDFe( EventoNFe eventoNFe ) {
		this.eventoDFe = eventoNFe;
	}
}
