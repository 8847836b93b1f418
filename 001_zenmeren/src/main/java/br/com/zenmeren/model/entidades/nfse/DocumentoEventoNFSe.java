/*
 * Maps the nfse_documento_evento table, which stores the document of an EventoNFSe. EventoNFSe
 * reaches it through its documento field, mapped by eventoDFe here, so this row holds the
 * evento_nfse_id foreign key. Lookups by event, access key and document type are indexed, and the
 * access key is turned into a typed ChaveAcessoNFSe on demand.
 */
package br.com.zenmeren.model.entidades.nfse;

import br.com.zenmeren.dfeholder.util.ChaveAcessoNFSe;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.model.entidades.dfe.DocumentoEventoDFe;

import com.fasterxml.jackson.annotation.JsonIgnore;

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
@Table(name = "nfse_documento_evento", indexes = { //
		@Index(name = "idx_docevnfse_eventonfeid", columnList = "evento_nfse_id"), //
		@Index(name = "idx_docevnfse_chaveacesso", columnList = "chave_acesso"), //
		@Index(name = "idx_docevnfse_tpdoc", columnList = "tipo_documento") })
public class DocumentoEventoNFSe extends DocumentoEventoDFe<EventoNFSe> {

	private static final long serialVersionUID = -7161951941144766631L;

	private static final String SEQUENCE = "nfse_documento_evento_id_seq";

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
	private Long id;

	// Owning side of the one-to-one; both sides cascade ALL, so persisting or removing either the
	// document or the event carries over to the other.
	@NotNull
	@OneToOne(optional = false, fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	@JoinColumn(name = "evento_nfse_id", foreignKey = @ForeignKey(name = "fk_evento_nfse_documento"))
	private EventoNFSe eventoDFe;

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
	public void setEventoDFe(EventoNFSe eventoNFe) {
		this.eventoDFe = eventoNFe;
	}

	// hashCode and equals defer to the superclass, so id and eventoDFe do not affect them.
	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}

	// Left out of JSON output; the typed key is rebuilt from the stored string by tryParse on each
	// call.
	@JsonIgnore
	@Override
	public IChaveAcesso getChaveAcessoType() {
		return ChaveAcessoNFSe.tryParse(getChaveAcesso());
	}
}
