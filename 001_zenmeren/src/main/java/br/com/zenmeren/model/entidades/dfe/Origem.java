/*
 * Embedded value describing where a document came from: an identification, creation time, user,
 * protocol and an origin type code. Each column carries an origem_ prefix so the fields can sit
 * inside the owning entity's table. The type is stored as an integer and exposed as TIPO_ORIGEM
 * through accessors hidden from JSON, so serialized output carries only the numeric tipo.
 */
package br.com.zenmeren.model.entidades.dfe;

import br.com.zenmeren.dfeholder.enums.TIPO_ORIGEM;
import br.com.zenmeren.util.Data;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.Range;

@Embeddable
public class Origem implements Serializable {
	private static final long serialVersionUID = 1576236876115569647L;

	@Size(max = 60)
	@Column(name = "origem_identificacao", length = 60)
	private String identificacao;

	/**
	 * updatable = false keeps JPA from writing this column on updates, so a later call to the
	 * setter does not change the stored creation time after insert.
	 */
	@NotNull
	@Column(name = "origem_data_hora", nullable = false, updatable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date dataCriacao;

	@Size(max = 60)
	@Column(name = "origem_usuario", length = 60)
	private String usuario;

	@Size(max = 255)
	@Column(name = "origem_protocolo")
	private String protocolo;

	/**
	 * Codes outside 1 to 9 fail validation. setTipoType writes the enum's code, and passing null
	 * clears it.
	 */
	@NotNull
	@Range(min = 1L, max = 9L)
	@Column(name = "origem_tipo", nullable = false)
	private Integer tipo;

	public String getIdentificacao() {
		return this.identificacao;
	}

	public void setIdentificacao(String identificacao) {
		this.identificacao = identificacao;
	}

	public Date getDataCriacao() {
		return Data.cloneSafe(this.dataCriacao);
	}

	public void setDataCriacao(Date dataCriacao) {
		this.dataCriacao = Data.cloneSafe(dataCriacao);
	}

	public String getUsuario() {
		return this.usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getProtocolo() {
		return this.protocolo;
	}

	public void setProtocolo(String protocolo) {
		this.protocolo = protocolo;
	}

	@JsonIgnore
	public TIPO_ORIGEM getTipoType() {
		return TIPO_ORIGEM.fromCodigo(getTipo());
	}

	public Integer getTipo() {
		return this.tipo;
	}

	public void setTipo(Integer tipo) {
		this.tipo = tipo;
	}

	@JsonIgnore
	public void setTipoType(TIPO_ORIGEM tipo) {
		if (tipo != null) {
			setTipo(tipo.getCodigo());
		} else {
			setTipo(null);
		}
	}
}
