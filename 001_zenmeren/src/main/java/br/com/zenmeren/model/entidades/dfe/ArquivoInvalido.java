/*
 * Maps a JPA entity, stored in table eng_mensagem_rejeitada, that records a rejected message. It
 * keeps the file name, number and series, occurrence date, reason texts, CNPJ, raw content with a
 * separate hash, and integer codes for file type and model. The enum-typed accessors convert
 * between those integer columns and TIPO_ARQUIVO or MODELO_ME, so callers can work with either
 * form while only the integers are persisted.
 */
package br.com.zenmeren.model.entidades.dfe;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_ARQUIVO;
import br.com.zenmeren.model.entidades.support.AbstractBaseEntity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang3.StringUtils;

@Entity
@Table(name = "eng_mensagem_rejeitada")
public class ArquivoInvalido extends AbstractBaseEntity {
	private static final long serialVersionUID = -1612463283633481059L;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "seq_id_mensagem_rejeitada")
	@SequenceGenerator(name = "seq_id_mensagem_rejeitada", allocationSize = 1, sequenceName = "seq_id_mensagem_rejeitada")
	@Column(name = "id_mensagem")
	private Long id;

	@Column(name = "nome_mensagem")
	private String nomeArquivo;

	@Column(name = "num_dfe")
	private String numDfe;

	@Column(name = "serie_dfe")
	private String serieDfe;

	/** data da invalidez */
	@Column(name = "data_ocorrencia")
	private Date dataOcorrencia;

	/**
	 * Both reason columns are declared long, 5000 and 4000 characters, to hold extended rejection
	 * text.
	 */
	@Column(name = "motivo", length = 5000)
	private String motivo;

	@Column(name = "motivo_detalhe", length = 4000)
	private String motivoDetalhes;

	@Column(name = "cnpj_mensagem")
	private String cnpj;

	@Column(name = "conteudo")
	private byte[] conteudo;

	/**
	 * Set independently of conteudo. Nothing in this class derives the hash from the bytes, so
	 * callers must keep the two consistent.
	 */
	@Column(name = "conteudo_hash", length = 32)
	private String conteudoHash;

	@Column(name = "tipo_mensagem")
	private Integer tipoArquivo;

	@Column(name = "modelo")
	private Integer modelo;
	
	@Column(name = "numero_rps")
	private String numeroRps;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getNomeArquivo() {
		return nomeArquivo;
	}

	public void setNomeArquivo(String nomeArquivo) {
		this.nomeArquivo = nomeArquivo;
	}

	/**
	 * @param numeroDfe
	 *            the numDfe to set
	 */
	public void setNumDfe(String numeroDfe) {
		this.numDfe = numeroDfe;
	}

	/**
	 * @param serieDfe
	 *            the serieDfe to set
	 */
	public void setSerieDfe(String serieDfe) {
		this.serieDfe = serieDfe;
	}

	/**
	 * Formats number and series as a single label, substituting "-" for null or blank parts. For
	 * example, numDfe "123" with a null serieDfe gives "123/-", and both blank give "-/-".
	 */
	public String getNumDfeSerie() {
		return StringUtils.defaultIfBlank(numDfe, "-") + "/"
				+ StringUtils.defaultIfBlank(serieDfe, "-");
	}

	public Date getDataOcorrencia() {
		return dataOcorrencia;
	}

	public void setDataOcorrencia(Date dataOcorrencia) {
		this.dataOcorrencia = dataOcorrencia;
	}

	public String getMotivo() {
		return motivo;
	}

	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}

	public String getMotivoDetalhes() {
		return motivoDetalhes;
	}

	public void setMotivoDetalhes(String motivoDetalhes) {
		this.motivoDetalhes = motivoDetalhes;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	/**
	 * Returns the stored array itself, so changes made by a caller alter the entity's content.
	 */
	public byte[] getConteudo() {
		return conteudo;
	}

	/**
	 * Stores a copy of the argument. Passing null raises NullPointerException from the clone call.
	 */
	public void setConteudo(byte[] conteudo) {
		this.conteudo = conteudo.clone();
	}

	public String getConteudoHash() {
		return conteudoHash;
	}

	public void setConteudoHash(String conteudoHash) {
		this.conteudoHash = conteudoHash;
	}

	/**
	 * Derived from the persisted integer and not mapped as a column. A null code gives null, and
	 * any other value is resolved by TIPO_ARQUIVO.fromValue.
	 */
	@Transient
	public TIPO_ARQUIVO getTipoArquivoType() {
		return getTipoArquivo() != null ? TIPO_ARQUIVO.fromValue(getTipoArquivo().intValue()) : null;
	}

	public Integer getTipoArquivo() {
		return tipoArquivo;
	}

	public void setTipoArquivo(Integer tipoArquivo) {
		this.tipoArquivo = tipoArquivo;
	}

	/**
	 * A null argument leaves the current code unchanged, whereas setModeloType clears its code on
	 * null.
	 */
	public void setTipoArquivoType(TIPO_ARQUIVO tipoArquivoType) {
		if (tipoArquivoType != null)
			setTipoArquivo(tipoArquivoType.getValor());
	}

	@Transient
	public MODELO_ME getModeloType() {
		// The possibly null Integer goes straight to MODELO_ME.fromCodigo with no guard here, so
		// the result for a null modelo depends on that method.
		return MODELO_ME.fromCodigo(getModelo());
	}

	public Integer getModelo() {
		return modelo;
	}

	public void setModelo(Integer modelo) {
		this.modelo = modelo;
	}

	public void setModeloType(MODELO_ME modeloType) {
		// A null enum clears the stored model code to null.
		setModelo(modeloType != null ? modeloType.getCodigoModeloAsInteger() : null);
	}

	public String getNumeroRps() {
		return numeroRps;
	}

	public void setNumeroRps(String numeroRps) {
		this.numeroRps = numeroRps;
	}
	
}
