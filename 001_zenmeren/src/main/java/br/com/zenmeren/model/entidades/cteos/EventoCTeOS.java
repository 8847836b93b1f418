/*
 * Maps an event raised on a CTeOS to table cteos_evento, indexed by access key, author document
 * and event type. It is the inverse side of its attached document and of its share records, so
 * those rows hold the foreign keys and must point back to the event. Corrections are held only in
 * memory. The nested Builder fills a new EventoCTeOS through these same setters.
 */
package br.com.zenmeren.model.entidades.cteos;

import br.com.zenmeren.model.cteos.IEventoCTeOS;
import br.com.zenmeren.model.entidades.dfe.DocumentoEventoDFe;
import br.com.zenmeren.model.entidades.dfe.EventoDFe;

import java.util.List;

import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Cacheable
@Table(
	name = "cteos_evento", 
	indexes = { @Index(name = "idx_evcteos_chave", columnList = "chave_acesso"),
			    @Index(name = "idx_evcteos_autor", columnList = "documento_autor"),
			    @Index(name = "idx_evcteos_tpevento", columnList = "tipo_evento")})
public class EventoCTeOS extends EventoDFe implements IEventoCTeOS {
	
	private static final long serialVersionUID = 7745081937231537178L;
	
	private static final String SEQUENCE = "cteos_evento_id_seq";

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
	private Long id;
	
	// Inverse one-to-one, loaded lazily; setting it does not write evento_cteos_id, which
	// DocumentoEventoCTeOS.eventoDFe owns.
	@OneToOne(mappedBy = "eventoDFe", fetch = FetchType.LAZY)
	private DocumentoEventoCTeOS documento;
	
	@OneToMany(mappedBy = "eventoDFe")
	private List<CompartilhamentoEventoCTeOS> compartilhamentos;
	
	// Transient, so it is never saved or loaded, and it is null after a read until set.
	@Deprecated
	@Transient
	private List<CorrecaoCTeOS> correcoes;

	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	// Unchecked cast: the caller picks D, and a D that is not DocumentoEventoCTeOS or a supertype
	// throws ClassCastException where the result is assigned.
	@SuppressWarnings("unchecked")
	@Override
	public <D extends DocumentoEventoDFe> D getDocumento() {
		return (D) this.documento;
	}

	// Null is accepted; any other document that is not a DocumentoEventoCTeOS throws
	// ClassCastException.
	@Override
	public <D extends DocumentoEventoDFe> void setDocumento(D documento) {
		this.documento = (DocumentoEventoCTeOS) documento;
	}
	
	public List<CompartilhamentoEventoCTeOS> getListaCompartilhamentos() {
		return this.compartilhamentos;
	}
	
	public void setListaCompartilhamentos(List<CompartilhamentoEventoCTeOS> listaCompartilhamentos) {
		this.compartilhamentos = listaCompartilhamentos;
	}

	public List<CorrecaoCTeOS> getCorrecoes() {
		return correcoes;
	}

	public void setCorrecoes(List<CorrecaoCTeOS> correcoes) {
		this.correcoes = correcoes;
	}
	
	// eventoDFe is the base builder's instance, typed EventoCTeOS here, so these setters need no
	// cast; each method returns this builder for chaining.
	public static class Builder extends EventoDFe.Builder<EventoCTeOS> {
		
		public EventoCTeOS.Builder documento(DocumentoEventoCTeOS documento) {
			this.eventoDFe.setDocumento(documento);
			return this.getThis();
		}
		
		protected EventoCTeOS.Builder getThis() {
			return this;
		}
		
		public EventoCTeOS.Builder compartilhamentos(List<CompartilhamentoEventoCTeOS> compartilhamentos) {
			this.eventoDFe.setListaCompartilhamentos(compartilhamentos);
			return this.getThis();
		}
		
		public EventoCTeOS.Builder correcoes(List<CorrecaoCTeOS> correcoes) {
			this.eventoDFe.setCorrecoes(correcoes);
			return this.getThis();
		}

		@Override
		protected EventoCTeOS newInstance() {
			return new EventoCTeOS();
		}
	}
}
