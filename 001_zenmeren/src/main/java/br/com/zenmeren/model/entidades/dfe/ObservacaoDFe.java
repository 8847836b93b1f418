/*
 * Base for free-text notes attached to a fiscal document entity: a required timestamp, the user,
 * an optional input file name and the note text. Subclasses supply the link to the document
 * through getDFe and setDFe, so each concrete note type owns its own relation while sharing the
 * column names declared here.
 */
package br.com.zenmeren.model.entidades.dfe;

import br.com.zenmeren.model.dfe.IDFe;
import br.com.zenmeren.model.entidades.support.AbstractBaseEntity;
import br.com.zenmeren.util.Data;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.NotEmpty;

@MappedSuperclass
public abstract class ObservacaoDFe extends AbstractBaseEntity {
	private static final long serialVersionUID = -3068262154314293825L;

	@NotNull
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "data_hora_observacao", nullable = false)
	private Date data;

	@Size(max = 60)
	@Column(length = 60)
	private String usuario;

	@Size(max = 255)
	@Column(name = "nome_arquivo_entrada")
	private String nomeArquivo;

	/**
	 * Named descricao in Java but stored in the observacao column. NotEmpty rejects both null and
	 * the empty string at validation time, and the 1024 limit matches the column length.
	 */
	@NotEmpty
	@Size(max = 1024)
	@Column(name = "observacao", nullable = false, length = 1024)
	private String descricao;

	public Date getData() {
		return Data.cloneSafe(this.data);
	}

	public void setData(Date data) {
		this.data = Data.cloneSafe(data);
	}

	public String getUsuario() {
		return this.usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getNomeArquivo() {
		return this.nomeArquivo;
	}

	public void setNomeArquivo(String nomeArquivo) {
		this.nomeArquivo = nomeArquivo;
	}

	public String getDescricao() {
		return this.descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public abstract IDFe getDFe();

	public abstract void setDFe(IDFe dfe);
}
