/*
 * Base entity tracking three integration flags for one document of type I: pre-note, posted note
 * and billing title posting. Each flag is paired with the date it was last checked. Subclasses
 * bind the concrete document through getDfe and setDfe. The flags are Boolean, so each can be null
 * as well as true or false. hashCode and equals define identity with their own rules rather than
 * relying on the base entity.
 */
package br.com.zenmeren.model.entidades.dfe;

import br.com.zenmeren.model.entidades.support.AbstractBaseEntity;
import br.com.zenmeren.model.entidades.support.Entityable;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@MappedSuperclass
public abstract class StatusWinthorDfe<I extends DFe> extends AbstractBaseEntity implements Entityable {

	@Column(name = "pre_nota")
	private Boolean preNota;

	@Column(name = "data_pre_nota")
	private Date dataConsultaPreNota;

	@Column(name = "nota_lancada")
	private Boolean notaLancada;

	@Column(name = "data_nota_lancada")
	private Date dataConsultaNotaLancada;

	@Column(name = "lancamento_titulo_cobranca")
	private Boolean lancamentoTituloCobranca;

	@Column(name = "data_lancam_titulo_cobranca")
	private Date dataConsultaLancamentoTituloCobranca;

	public abstract I getDfe();

	public abstract void setDfe(I dfe);

	public Boolean isPreNota() {
		return this.preNota;
	}

	public void setPreNota(Boolean preNota) {
		this.preNota = preNota;
	}

	public Date getDataConsultaPreNota() {
		return this.dataConsultaPreNota;
	}

	public void setDataConsultaPreNota(Date dataConsultaPreNota) {
		this.dataConsultaPreNota = dataConsultaPreNota;
	}

	public Boolean isNotaLancada() {
		return this.notaLancada;
	}

	public void setNotaLancada(Boolean notaLancada) {
		this.notaLancada = notaLancada;
	}

	public Date getDataConsultaNotaLancada() {
		return this.dataConsultaNotaLancada;
	}

	public void setDataConsultaNotaLancada(Date dataConsultaNotaLancada) {
		this.dataConsultaNotaLancada = dataConsultaNotaLancada;
	}

	public Boolean isLancamentoTituloCobranca() {
		return this.lancamentoTituloCobranca;
	}

	public void setLancamentoTituloCobranca(Boolean lancamentoTituloCobranca) {
		this.lancamentoTituloCobranca = lancamentoTituloCobranca;
	}

	public Date getDataConsultaLancamentoTituloCobranca() {
		return this.dataConsultaLancamentoTituloCobranca;
	}

	public void setDataConsultaLancamentoTituloCobranca(Date dataConsultaLancamentoTituloCobranca) {
		this.dataConsultaLancamentoTituloCobranca = dataConsultaLancamentoTituloCobranca;
	}

	@Override
	public int hashCode() {
		// Seeding with the class name keeps hashes of different subclasses apart. An instance with
		// no id hashes on that name alone, so all unsaved instances of one subclass share a hash.
		HashCodeBuilder hashCodeBuilder = new HashCodeBuilder().append(getClass().getName());
		if (getId() != null) {
			// Once an id exists, the hash also includes the version and the linked document's id,
			// so the hash changes when the id is assigned or when the version moves.
			hashCodeBuilder.append("{").append("id : ").append(getId()).append(",version : ").append(getVersion())
					.append(",nfeId: ").append(getDfe().getId()).append("}");
		}

		return hashCodeBuilder.toHashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (obj != null && obj.getClass() == getClass()) {
			StatusWinthorDfe sw = (StatusWinthorDfe) obj;
			// Equality requires the exact same class and compares the id plus the three flags. The
			// check dates, version and document are ignored, so two instances with equal id and
			// flags match even if their dates differ.
			return new EqualsBuilder().append(getId(), sw.getId()).append(isPreNota(), sw.isPreNota())
					.append(isLancamentoTituloCobranca(), sw.isLancamentoTituloCobranca())
					.append(isNotaLancada(), sw.isNotaLancada()).isEquals();
		} else {
			return false;
		}
	}
}
