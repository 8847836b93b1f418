/*
 * Holds the fields shared by a movement record: when it happened, the user's login and display
 * name, and a justification. As a mapped superclass it has no table of its own. Its fields land in
 * whichever entity or embeddable extends it, and a subclass such as SaidaDFe renames the columns
 * through attribute overrides.
 */
package br.com.zenmeren.model.entidades.dfe;

import br.com.zenmeren.util.Data;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;

@MappedSuperclass
public abstract class Movimentacao implements Serializable {
	private static final long serialVersionUID = -7749110324214625250L;

	@Temporal(TemporalType.TIMESTAMP)
	private Date data;

	@Size(max = 60)
	@Column(length = 60)
	private String usuario;

	@Size(max = 2048)
	@Column(length = 2048)
	private String justificativa;

	/**
	 * Unlike usuario and justificativa, this has no size limit and no column mapping of its own,
	 * so its length comes from the mapping default or a subclass override.
	 */
	private String nomeUsuario;

	public Date getData() {
		return Data.cloneSafe(this.data);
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

	public String getJustificativa() {
		return justificativa;
	}

	public void setJustificativa(String justificativa) {
		this.justificativa = justificativa;
	}

	public String getNomeUsuario() {
		return nomeUsuario;
	}

	public void setNomeUsuario(String nomeUsuario) {
		this.nomeUsuario = nomeUsuario;
	}

}
