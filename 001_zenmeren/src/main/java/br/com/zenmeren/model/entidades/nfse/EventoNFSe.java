/*
 * Maps the nfse_evento table, the NFSe-specific event entity, with indexes on access key,
 * environment, author document and event type. It owns foreign keys to two ArquivoDFe rows, the
 * original and the converted file, while its document, interactions and sharing records point back
 * at it through their eventoDFe fields. getModelo fixes the model to MODELO_ME.NFSE, and the
 * nested Builder lets the shared EventoDFe builder produce and fill an EventoNFSe.
 */
package br.com.zenmeren.model.entidades.nfse;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcessoNFSe;
import br.com.zenmeren.model.entidades.dfe.ArquivoDFe;
import br.com.zenmeren.model.entidades.dfe.DocumentoEventoDFe;
import br.com.zenmeren.model.entidades.dfe.EventoDFe;

import java.util.List;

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
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Evento de uma NFSe
 *
 */
@Entity
@Cacheable
@Table(name = "nfse_evento", indexes = { //
		@Index(name = "idx_evnfse_chave", columnList = "chave_acesso"), //
		@Index(name = "idx_evnfse_tpambiente", columnList = "tipo_ambiente"), //
		@Index(name = "idx_evnfse_autor", columnList = "documento_autor"), //
		@Index(name = "idx_evnfse_tpevento", columnList = "tipo_evento") //
})
public class EventoNFSe extends EventoDFe {

	private static final long serialVersionUID = 7745081937231537178L;

	private static final String SEQUENCE = "nfse_evento_id_seq";

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
	private Long id;

	// Inverse side of the one-to-one owned by DocumentoEventoNFSe; cascade ALL saves or removes
	// the document with the event, but the document's eventoDFe must also be set for the foreign
	// key to be written.
	@OneToOne(mappedBy = "eventoDFe", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	private DocumentoEventoNFSe documento;

	// This list and compartilhamentos are inverse sides with no cascade, so their rows are
	// persisted through their own entities, and only their eventoDFe field decides the stored
	// link.
	@OneToMany(mappedBy = "eventoDFe")
	private List<IteracaoEventoNFSe> iteracoes;

	@OneToMany(mappedBy = "eventoDFe")
	private List<CompartilhamentoEventoNFSe> compartilhamentos;

	// The original and converted files are owned links with their own foreign key columns and
	// cascade ALL, so they are saved and removed together with the event.
	@OneToOne(cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	@JoinColumn(name = "arquivo_original_id", foreignKey = @ForeignKey(name = "fk_arq_original_nfse"))
	private ArquivoDFe original;

	@OneToOne(cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	@JoinColumn(name = "arquivo_convertido_id", foreignKey = @ForeignKey(name = "fk_arq_convertido_nfse"))
	private ArquivoDFe convertido;

	public ArquivoDFe getOriginal() {
		return original;
	}

	public void setOriginal(ArquivoDFe original) {
		this.original = original;
	}

	public ArquivoDFe getConvertido() {
		return convertido;
	}

	public void setConvertido(ArquivoDFe convertido) {
		this.convertido = convertido;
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
	public ChaveAcessoNFSe getChaveAcessoType() {
		return ChaveAcessoNFSe.tryParse(getChaveAcesso());
	}

	@Override
	public MODELO_ME getModelo() {
		return MODELO_ME.NFSE;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <D extends DocumentoEventoDFe> D getDocumento() {
		return (D) this.documento;
	}

	@Override
	public <D extends DocumentoEventoDFe> void setDocumento(D documento) {
		// Any DocumentoEventoDFe that is not a DocumentoEventoNFSe makes this cast throw
		// ClassCastException; null passes and clears the document.
		this.documento = (DocumentoEventoNFSe) documento;
	}

	public List<IteracaoEventoNFSe> getIteracoes() {
		return iteracoes;
	}

	public void setIteracoes(List<IteracaoEventoNFSe> iteracoes) {
		this.iteracoes = iteracoes;
	}

	public List<CompartilhamentoEventoNFSe> getCompartilhamentos() {
		return compartilhamentos;
	}

	public void setCompartilhamentos(List<CompartilhamentoEventoNFSe> compartilhamentos) {
		this.compartilhamentos = compartilhamentos;
	}

	/**
	 * Builder de um evento de NFse
	 * 
	 *
	 */
	public static class Builder extends EventoDFe.Builder<EventoNFSe> {

		public Builder documento(DocumentoEventoNFSe documento) {
			this.eventoDFe.setDocumento(documento);
			return this;
		}

		public Builder iteracoes(List<IteracaoEventoNFSe> iteracoes) {
			this.eventoDFe.setIteracoes(iteracoes);
			return this;
		}

		public Builder compartilhamentos(List<CompartilhamentoEventoNFSe> compartilhamentos) {
			this.eventoDFe.setCompartilhamentos(compartilhamentos);
			return this;
		}

		@Override
		protected EventoNFSe newInstance() {
			return new EventoNFSe();
		}
	}
}
