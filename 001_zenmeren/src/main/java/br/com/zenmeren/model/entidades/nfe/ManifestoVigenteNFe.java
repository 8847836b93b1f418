/*
 * Embedded value for the current manifest state. Its columns, all prefixed manifesto_vigente_, sit
 * in the table of whichever entity embeds it. The status is kept as a numeric code, and
 * getStatusType and setStatusType convert it through STATUS_MANIFESTO_VIGENTE.
 */
package br.com.zenmeren.model.entidades.nfe;

import br.com.zenmeren.dfeholder.enums.STATUS_MANIFESTO_VIGENTE;
import br.com.zenmeren.util.Data;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.Range;

@Embeddable
public class ManifestoVigenteNFe implements Serializable {

	private static final long serialVersionUID = -4253660849055844610L;

	@Column(name = "manifesto_vigente_data_hora")
	@Temporal(TemporalType.TIMESTAMP)
	private Date data;

	/**
	 * The limit of 60 matches the column length.
	 */
	@Size(max = 60)
	@Column(name = "manifesto_vigente_usuario", length = 60)
	private String usuario;

	@Range(min = 1, max = 4)
	@Column(name = "manifesto_vigente_status")
	private Integer status;

	@Column(name = "manifesto_vigente_nome_usuario")
	private String nomeUsuario;

	public ManifestoVigenteNFe() {
		super();
	}

	public Date getData() {
		return Data.cloneSafe(data);
	}

	public void setData(Date data) {
		this.data = Data.cloneSafe(data);
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	@JsonIgnore
	public STATUS_MANIFESTO_VIGENTE getStatusType() {
		return STATUS_MANIFESTO_VIGENTE.fromCodigo(getStatus());
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * A null status throws NullPointerException at getCodigo.
	 */
	@JsonIgnore
	public void setStatusType(STATUS_MANIFESTO_VIGENTE status) {
		setStatus(status.getCodigo());
	}

	public String getNomeUsuario() {
		return nomeUsuario;
	}

	public void setNomeUsuario(String nomeUsuario) {
		this.nomeUsuario = nomeUsuario;
	}
	
}
