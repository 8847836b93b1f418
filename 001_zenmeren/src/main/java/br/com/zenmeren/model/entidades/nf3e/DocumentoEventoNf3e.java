/*
 * Maps nf3e_documento_evento, which holds the document of one EventoNf3e along with the common
 * fields from DocumentoEventoDFe. It owns the one-to-one link through evento_nf3e_id, while
 * EventoNf3e.documento is the inverse side, so the link is written from here.
 */
package br.com.zenmeren.model.entidades.nf3e;

import br.com.zenmeren.model.entidades.dfe.DocumentoEventoDFe;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Cacheable
@Table(name = "nf3e_documento_evento", indexes = {
        @Index(name = "idx_docevnf3e_eventoid", columnList = "evento_nf3e_id"),
        @Index(name = "idx_docevnf3e_chaveacesso", columnList = "chave_acesso"),
        @Index(name = "idx_docevnf3e_tpdoc", columnList = "tipo_documento")})
public class DocumentoEventoNf3e extends DocumentoEventoDFe<EventoNf3e> {

	private static final long serialVersionUID = -7161951941144766631L;

	// Names both the generator and the database sequence, which is read one value per insert.
	private static final String SEQUENCE = "nf3e_documento_evento_id_seq";

	@Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

	// With cascade ALL, persisting, merging or removing this document does the same to its event.
	// Lazy fetch defers loading the event until its state is read.
	@NotNull
	@OneToOne(optional = false, fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    @JoinColumn(name = "evento_nf3e_id", foreignKey = @ForeignKey(name = "fk_evento_nf3e_documento"))
    private EventoNf3e eventoDFe;

	/* ************************************************************************
	 *  GETTERS/SETTERS - DOCUMENTO EVENTO DFE
	 **************************************************************************/

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public EventoNf3e getEventoDFe() {
		return eventoDFe;
	}

	@Override
	public void setEventoDFe(EventoNf3e eventoNf3e) {
        this.eventoDFe = eventoNf3e;
	}

	// hashCode and equals both delegate to DocumentoEventoDFe, so equality follows the inherited
	// rules, and fields added here do not change it.
	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}
}
