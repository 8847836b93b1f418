/*
 * Persists an MDFe event in mdfe_evento, adding ufEncerramento, munEncerramento, dataEncerramento,
 * condutor fields and an e-canhoto integration status to the common EventoDFe data. It is the
 * inverse side of three relations: DocumentoEventoMDFe, IteracaoEventoMDFe and
 * CompartilhamentoEventoMDFe each write evento_mdfe_id from their own eventoDFe field, so links
 * must be set there to be stored. The nested Builder fills a new instance through these setters
 * with chained calls.
 */
package br.com.zenmeren.model.entidades.mdfe;

import br.com.zenmeren.dfeholder.enums.StatusEcanhoto;
import br.com.zenmeren.model.entidades.dfe.DocumentoEventoDFe;
import br.com.zenmeren.model.entidades.dfe.EventoDFe;
import br.com.zenmeren.model.mdfe.IEventoMDFe;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Cacheable
@Table(name = "mdfe_evento", indexes = { @Index(name = "idx_evmdfe_chave", columnList = "chave_acesso"),
		@Index(name = "idx_evmdfe_autor", columnList = "documento_autor"),
		@Index(name = "idx_evmdfe_tpevento", columnList = "tipo_evento") })
public class EventoMDFe extends EventoDFe implements IEventoMDFe {

	private static final String SEQUENCE = "mdfe_evento_id_seq";

	private static final long serialVersionUID = 7745081937231537178L;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
	private Long id;

	// Integer codes that may be null, as no constraint is declared on them.
	@Column(name = "uf_encerramento")
	private Integer ufEncerramento;

	@Column(name = "mun_encerramento")
	private Integer munEncerramento;

	// TIMESTAMP keeps both the date and the time of day in data_encerramento.
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "data_encerramento")
	private Date dataEncerramento;

	@Column(name = "cpf_condutor")
	private String cpfCondutor;

	@Column(name = "nome_condutor")
	private String nomeCondutor;

	// Stored by ordinal, so reordering or inserting StatusEcanhoto constants changes what existing
	// rows mean; new constants belong only at the end.
	@Enumerated(EnumType.ORDINAL)
	@Column(name = "status_integracao_ecanhoto")
	private StatusEcanhoto ecanhotoStatus;

	// Inverse side mapped by DocumentoEventoMDFe.eventoDFe: the foreign key lives in
	// mdfe_documento_evento, and lazy fetch defers loading until first access.
	@OneToOne(mappedBy = "eventoDFe", fetch = FetchType.LAZY)
	private DocumentoEventoMDFe documento;

	// Both lists are inverse sides without cascade; adding to them neither persists the children
	// nor links them, and they are null on a new instance until set.
	@OneToMany(mappedBy = "eventoDFe")
	private List<IteracaoEventoMDFe> iteracoes;

	@OneToMany(mappedBy = "eventoDFe")
	private List<CompartilhamentoEventoMDFe> compartilhamentos;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Integer getUfEncerramento() {
		return ufEncerramento;
	}

	public void setUfEncerramento(Integer ufEncerramento) {
		this.ufEncerramento = ufEncerramento;
	}

	public Integer getMunEncerramento() {
		return munEncerramento;
	}

	public void setMunEncerramento(Integer munEncerramento) {
		this.munEncerramento = munEncerramento;
	}

	public Date getDataEncerramento() {
		return dataEncerramento;
	}

	public void setDataEncerramento(Date dataEncerramento) {
		this.dataEncerramento = dataEncerramento;
	}

	public String getCpfCondutor() {
		return cpfCondutor;
	}

	public void setCpfCondutor(String cpfCondutor) {
		this.cpfCondutor = cpfCondutor;
	}

	public String getNomeCondutor() {
		return nomeCondutor;
	}

	public void setNomeCondutor(String nomeCondutor) {
		this.nomeCondutor = nomeCondutor;
	}

	// The cast is unchecked, so the caller's chosen D is not verified here; a D other than
	// DocumentoEventoMDFe fails with ClassCastException where the result is used.
	@SuppressWarnings("unchecked")
	@Override
	public <D extends DocumentoEventoDFe> D getDocumento() {
		return (D) documento;
	}

	// Accepts only a DocumentoEventoMDFe or null; any other DocumentoEventoDFe subtype throws
	// ClassCastException. Only this inverse field is set, not the document's eventoDFe.
	@Override
	public <D extends DocumentoEventoDFe> void setDocumento(D documento) {
		this.documento = (DocumentoEventoMDFe) documento;
	}

	public List<IteracaoEventoMDFe> getIteracoes() {
		return iteracoes;
	}

	public void setIteracoes(List<IteracaoEventoMDFe> iteracoes) {
		this.iteracoes = iteracoes;
	}

	public List<CompartilhamentoEventoMDFe> getCompartilhamentos() {
		return compartilhamentos;
	}

	public void setCompartilhamentos(List<CompartilhamentoEventoMDFe> compartilhamentos) {
		this.compartilhamentos = compartilhamentos;
	}

	// Each method sets one field on the eventoDFe instance held by the base builder and returns
	// this builder, so calls can be chained before building.
	public static class Builder extends EventoDFe.Builder<EventoMDFe> {

		public Builder codigoUfEncerramento(Integer ufEncerramento) {
			eventoDFe.setUfEncerramento(ufEncerramento);
			return getThis();
		}

		/**
		 * Returns this typed as Builder so chained calls keep access to the MDFe-specific methods
		 * declared here.
		 */
		protected Builder getThis() {
			return this;
		}

		public Builder codigoMunicipioEncerramento(Integer munEncerramento) {
			eventoDFe.setMunEncerramento(munEncerramento);
			return getThis();
		}

		public Builder dataEncerramento(Date dataEncerramento) {
			eventoDFe.setDataEncerramento(dataEncerramento);
			return getThis();
		}

		public Builder nomeCondutor(String nomeCondutor) {
			eventoDFe.setNomeCondutor(nomeCondutor);
			return getThis();
		}

		public Builder cpfCondutor(String cpfCondutor) {
			eventoDFe.setCpfCondutor(cpfCondutor);
			return getThis();
		}

		/**
		 * Sets only the inverse side; call setEventoDFe on the document too, or the relation is
		 * not stored.
		 */
		public Builder documento(DocumentoEventoMDFe documento) {
			eventoDFe.setDocumento(documento);
			return getThis();
		}

		public Builder iteracoes(List<IteracaoEventoMDFe> iteracoes) {
			eventoDFe.setIteracoes(iteracoes);
			return getThis();
		}

		public Builder compartilhamentos(List<CompartilhamentoEventoMDFe> compartilhamentos) {
			eventoDFe.setCompartilhamentos(compartilhamentos);
			return getThis();
		}

		/**
		 * Supplies the concrete EventoMDFe type to the base builder.
		 */
		@Override
		protected EventoMDFe newInstance() {
			return new EventoMDFe();
		}

	}

	public StatusEcanhoto getEcanhotoStatus() {
		return ecanhotoStatus;
	}

	public void setEcanhotoStatus(StatusEcanhoto ecanhotoStatus) {
		this.ecanhotoStatus = ecanhotoStatus;
	}
}
