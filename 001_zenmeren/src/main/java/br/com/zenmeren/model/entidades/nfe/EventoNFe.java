/*
 * Persists an NFe event with recipient data, an ecanhoto integration status, and links to its
 * document, iterations and shares. It also decides whether another manifest event takes precedence
 * over this one. isManifestoRecebidoTemVigencia compares the two events in a fixed order through
 * small private helpers: registration date first, then event date, then event type and
 * authorization protocol. The EPEC and delivery proof details are held only in memory. The nested
 * Builder fills the same setters for chained construction.
 */
package br.com.zenmeren.model.entidades.nfe;

import br.com.zenmeren.dfeholder.enums.StatusEcanhoto;
import br.com.zenmeren.model.entidades.dfe.DocumentoEventoDFe;
import br.com.zenmeren.model.entidades.dfe.EventoDFe;
import br.com.zenmeren.model.nfe.IEventoNFe;

import java.util.Date;
import java.util.List;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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
@Table(name = "nfe_evento", indexes = { @Index(name = "idx_evnfe_chave", columnList = "chave_acesso"),
		@Index(name = "idx_evnfe_tpambiente", columnList = "tipo_ambiente"),
		@Index(name = "idx_evnfe_autor", columnList = "documento_autor"),
		@Index(name = "idx_evnfe_tpevento", columnList = "tipo_evento") })
public class EventoNFe extends EventoDFe implements IEventoNFe {

	private static final long serialVersionUID = 7745081937231537178L;

	private static final String SEQUENCE = "nfe_evento_id_seq";

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
	private Long id;

	@Column(name = "documento_destinatario", length = 14)
	private String documentoDestinatario;

	@Column(name = "email_destinatario")
	private String emailDestinatario;

	// This is the inverse side, because DocumentoEventoNFe.eventoDFe owns the link. Setting
	// documento here alone writes nothing to the database.
	@OneToOne(mappedBy = "eventoDFe", fetch = FetchType.LAZY)
	private DocumentoEventoNFe documento;

	// Also an inverse side: an IteracaoEventoNFe joins this list only when its own eventoDFe is
	// set, because that field owns the evento_nfe_id column.
	@OneToMany(mappedBy = "eventoDFe")
	private List<IteracaoEventoNFe> iteracoes;

	// Owned by the eventoDFe field of CompartilhamentoEventoNFe, so editing this list alone does
	// not change stored links.
	@OneToMany(mappedBy = "eventoDFe")
	private List<CompartilhamentoEventoNFe> compartilhamentos;
	
	// Stored as the enum ordinal, so reordering or inserting StatusEcanhoto constants changes the
	// meaning of rows already saved.
	@Enumerated(EnumType.ORDINAL)
	@Column(name = "status_integracao_ecanhoto")
	private StatusEcanhoto ecanhotoStatus;

	// Transient, like comprovanteEntrega below. It is never written to nfe_evento and is null on
	// any instance loaded from the database.
	@Transient
	private EventoNFeEpec epec;

	@Transient
	private EventoNFeComprovanteEntrega comprovanteEntrega;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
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

	// The cast is unchecked: the caller chooses D, and a D other than DocumentoEventoNFe fails
	// with ClassCastException at the call site, not here.
	@Override
	@SuppressWarnings("unchecked")
	public <D extends DocumentoEventoDFe> D getDocumento() {
		return (D) documento;
	}

	@Override
	public <D extends DocumentoEventoDFe> void setDocumento(D documento) {
		this.documento = (DocumentoEventoNFe) documento;
	}

	public List<IteracaoEventoNFe> getIteracoes() {
		return iteracoes;
	}

	public void setIteracoes(List<IteracaoEventoNFe> iteracoes) {
		this.iteracoes = iteracoes;
	}

	public List<CompartilhamentoEventoNFe> getCompartilhamentos() {
		return compartilhamentos;
	}

	public void setCompartilhamentos(List<CompartilhamentoEventoNFe> compartilhamentos) {
		this.compartilhamentos = compartilhamentos;
	}

	public EventoNFeEpec getEpec() {
		return this.epec;
	}

	public void setEpec(EventoNFeEpec epec) {
		this.epec = epec;
	}

	// Returns true when manifestoRecebido should take precedence over this event. A later
	// registration date wins outright. On equal registration dates, a later event date wins. If
	// the event dates are also equal, it wins when its type is not isCienciaOperacao while this
	// one's is, or when its protocol is higher. For example, with equal dates, this event ciencia
	// and the received one not: true. Both registration dates, and the event dates when
	// registration dates tie, must be non-null, because Date.after throws on null.
	public boolean isManifestoRecebidoTemVigencia(EventoDFe manifestoRecebido) {
		final Date dataRegistroEventoRecebido = manifestoRecebido.getDataRegistroEvento();
		final Date dataEventoRecebido = manifestoRecebido.getDataEvento();
		if (isDataRegistroEventoRecebidoMaior(dataRegistroEventoRecebido)) {
			return true;
		} else if (isDataRegistroEventoIguais(dataRegistroEventoRecebido)) {
			if (isDataEventoRecebidoMaior(dataEventoRecebido)) {
				return true;
			} else if (isDataEventoIguais(dataEventoRecebido)) {
				return isPermitePorTipoEvento(manifestoRecebido) || isProtocoloManifestoRecebidoMaior(manifestoRecebido);
			}
		}
		// Reached when the received registration or event date is earlier, or when the dates tie
		// and neither tie-breaker applies.
		return false;
	}

	private boolean isDataRegistroEventoRecebidoMaior(final Date dataRegistroEventoRecebido) {
		return dataRegistroEventoRecebido.after(getDataRegistroEvento());
	}

	private boolean isDataRegistroEventoIguais(final Date dataRegistroEventoRecebido) {
		return dataRegistroEventoRecebido.equals(getDataRegistroEvento());
	}

	private boolean isDataEventoRecebidoMaior(final Date dataEventoRecebido) {
		return dataEventoRecebido.after(getDataEvento());
	}

	private boolean isDataEventoIguais(final Date dataEventoRecebido) {
		return dataEventoRecebido.equals(getDataEvento());
	}

	private boolean isPermitePorTipoEvento(EventoDFe manifestoRecebido) {
		return !manifestoRecebido.getTipoEventoType().isCienciaOperacao()
				&& getTipoEventoType().isCienciaOperacao();
	}

	// False when either protocol is null, so a missing protocol never wins a tie.
	private boolean isProtocoloManifestoRecebidoMaior(EventoDFe manifestoRecebido) {
		return manifestoRecebido.getProtocoloAutorizacao() != null
				&& getProtocoloAutorizacao() != null
				&& manifestoRecebido
						.getProtocoloAutorizacao() > getProtocoloAutorizacao();
	}
	
	// Chains setters onto the event held by the base builder; each method returns this.
	public static class Builder extends EventoDFe.Builder<EventoNFe> {

		public Builder() {
			super();
		}

		public Builder documentoDestinatario(String documentoDestinatario) {
			this.eventoDFe.setDocumentoDestinatario(documentoDestinatario);
			return this;
		}

		public Builder emailDestinatario(String emailDestinatario) {
			this.eventoDFe.setEmailDestinatario(emailDestinatario);
			return this;
		}

		public Builder documento(DocumentoEventoNFe documentoEvento) {
			this.eventoDFe.setDocumento(documentoEvento);
			return this;
		}

		public Builder iteracoes(List<IteracaoEventoNFe> iteracoes) {
			this.eventoDFe.setIteracoes(iteracoes);
			return this;
		}

		public Builder compartilhamentos(List<CompartilhamentoEventoNFe> compartilhamentos) {
			this.eventoDFe.setCompartilhamentos(compartilhamentos);
			return this;
		}

		public Builder epec(EventoNFeEpec epec) {
			this.eventoDFe.setEpec(epec);
			return this;
		}

		public Builder comprovanteEntrega(EventoNFeComprovanteEntrega comprovanteEntrega) {
			this.eventoDFe.setComprovanteEntrega(comprovanteEntrega);
			return this;
		}

		@Override
		protected EventoNFe newInstance() {
			return new EventoNFe();
		}
	}

	public StatusEcanhoto getEcanhotoStatus() {
		return ecanhotoStatus;
	}

	public void setEcanhotoStatus(StatusEcanhoto ecanhotoStatus) {
		this.ecanhotoStatus = ecanhotoStatus;
	}

	public EventoNFeComprovanteEntrega getComprovanteEntrega() {
		return comprovanteEntrega;
	}

	public void setComprovanteEntrega(EventoNFeComprovanteEntrega comprovanteEntrega) {
		this.comprovanteEntrega = comprovanteEntrega;
	}
	
}
