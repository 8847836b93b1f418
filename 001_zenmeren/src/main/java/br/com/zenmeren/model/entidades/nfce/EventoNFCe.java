/*
 * Maps an NFC-e event to nfce_evento, adding recipient data and a referenced access key to what
 * EventoDFe holds. The event is the inverse side of its three relations: the document, iteration
 * and sharing rows each own the foreign key in their own tables. Those links are created by
 * setting eventoDFe on the child, and the fields here only reflect what has been stored. The
 * nested Builder fills an EventoNFCe step by step and returns itself from each method for
 * chaining.
 */
package br.com.zenmeren.model.entidades.nfce;

import br.com.zenmeren.model.entidades.dfe.DocumentoEventoDFe;
import br.com.zenmeren.model.entidades.dfe.EventoDFe;
import br.com.zenmeren.model.nfe.IEventoNFe;

import java.util.List;

import javax.persistence.Cacheable;
import javax.persistence.Column;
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
import javax.validation.constraints.Size;

@Entity
@Cacheable
@Table(name = "nfce_evento", indexes = {
    @Index(name = "idx_evnfce_chave", columnList = "chave_acesso"),
    @Index(name = "idx_evnfce_autor", columnList = "documento_autor"),
    @Index(name = "idx_evnfce_tpevento", columnList = "tipo_evento")}
)
public class EventoNFCe extends EventoDFe implements IEventoNFe {
	private static final long   serialVersionUID = 7745081937231537178L;
	private static final String SEQUENCE         = "nfce_evento_id_seq";

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
	private Long id;

	// Column sized for up to 14 characters; unlike chaveAcessoRef it has no @Size check, so bean
	// validation does not catch a longer value.
	@Column(name = "documento_destinatario", length = 14)
	private String documentoDestinatario;

	@Column(name = "email_destinatario")
	private String emailDestinatario;

	// Checked by bean validation at 44 characters, and the column is sized to match.
	@Size(max = 44)
	@Column(name = "chave_acesso_ref", length = 44)
    private String chaveAcessoRef;

	// Inverse, lazy side of the document link; assigning it here does not write
	// nfce_documento_evento.evento_nfce_id.
	@OneToOne(mappedBy = "eventoDFe", fetch = FetchType.LAZY)
	private DocumentoEventoNFCe documento;

	// Inverse collections with no cascade: adding an element neither persists it nor sets its
	// event. The lists are loaded from the rows whose eventoDFe points here.
	@OneToMany(mappedBy = "eventoDFe")
    private List<IteracaoEventoNFCe> iteracoes;

	@OneToMany(mappedBy = "eventoDFe")
    private List<CompartilhamentoEventoNFCe> compartilhamentos;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }


	public String getDocumentoDestinatario() {
		return documentoDestinatario;
	}

	public void setDocumentoDestinatario(String documentoDestinatario) {
		this.documentoDestinatario = documentoDestinatario;
	}

	public String getEmailDestinatario() {
		return emailDestinatario;
	}

	public void setEmailDestinatario(String emailDestinatario) {
		this.emailDestinatario = emailDestinatario;
	}

	public String getChaveAcessoRef() {
		return chaveAcessoRef;
	}

	public void setChaveAcessoRef(String chaveAcessoRef) {
		this.chaveAcessoRef = chaveAcessoRef;
	}

	// The cast is unchecked: D is whatever type the caller assigns to, so a mismatching target
	// type fails with ClassCastException at the call site, not here.
	@SuppressWarnings("unchecked")
    @Override
    public <D extends DocumentoEventoDFe> D getDocumento() {
        return (D) documento;
    }

    // Accepts only DocumentoEventoNFCe or null; any other DocumentoEventoDFe subtype throws
    // ClassCastException on the cast.
    @Override
    public <D extends DocumentoEventoDFe> void setDocumento(final D documento) {
        this.documento = (DocumentoEventoNFCe) documento;
    }

	public List<IteracaoEventoNFCe> getIteracoes() {
		return iteracoes;
	}

	public void setIteracoes(List<IteracaoEventoNFCe> iteracoes) {
		this.iteracoes = iteracoes;
	}

	public List<CompartilhamentoEventoNFCe> getCompartilhamentos() {
		return compartilhamentos;
	}

	public void setCompartilhamentos(List<CompartilhamentoEventoNFCe> compartilhamentos) {
		this.compartilhamentos = compartilhamentos;
	}

	public static class Builder extends EventoDFe.Builder<EventoNFCe> {

		public EventoNFCe.Builder documentoDestinatario(String documentoDestinatario) {
			eventoDFe.setDocumentoDestinatario(documentoDestinatario);
			return this;
		}

		public EventoNFCe.Builder emailDestinatario(String emailDestinatario) {
			eventoDFe.setEmailDestinatario(emailDestinatario);
			return this;
		}

		/**
		 * Sets only the event's inverse reference. The document's own eventoDFe must also point to
		 * this event for the link to be stored.
		 */
		public EventoNFCe.Builder documento(DocumentoEventoNFCe documento) {
			eventoDFe.setDocumento(documento);
			return this;
		}

		public EventoNFCe.Builder iteracoes(List<IteracaoEventoNFCe> iteracoes) {
			eventoDFe.setIteracoes(iteracoes);
			return this;
		}

		public EventoNFCe.Builder compartilhamentos(List<CompartilhamentoEventoNFCe> compartilhamentos) {
			eventoDFe.setCompartilhamentos(compartilhamentos);
			return this;
		}

		public EventoNFCe.Builder setChaveAcessoRef(String chaveAcessoRef) {
			eventoDFe.setChaveAcessoRef(chaveAcessoRef);
			return this;
		}

		/**
		 * Makes the inherited builder produce EventoNFCe instances, which is why the methods above
		 * can call the NFC-e setters on eventoDFe.
		 */
		@Override
		protected EventoNFCe newInstance() {
			return new EventoNFCe();
		}

	}

}
