/*
 * Base mapping for event documents attached to a DF-e. It adds a Long event-type code and a
 * migration tag that starts as ORIGINAL and cannot be updated. Subclasses supply the concrete
 * event through getEventoDFe/setEventoDFe. Equality and hashing extend the parent's key with
 * tipoEvento, so events of different types for the same access key stay distinct.
 */
package br.com.zenmeren.model.entidades.dfe;

import br.com.zenmeren.model.support.Migravel;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.validation.constraints.NotNull;

@MappedSuperclass
public abstract class DocumentoEventoDFe<E extends EventoDFe> extends Documento implements Migravel
{
	private static final long serialVersionUID = -3546537483382460875L;

	@NotNull
	@Column(name = "tipo_evento", nullable = false)
	private Long tipoEvento;

	@NotNull
	@Column(name = "tipo_migracao", updatable = false)
	private TIPO tipoMigracao = TIPO.ORIGINAL;

	public Long getTipoEvento()
	{
		return tipoEvento;
	}

	public void setTipoEvento(final Long tipoEvento)
	{
		this.tipoEvento = tipoEvento;
	}

	public TIPO getTipoMigracao()
	{
		return tipoMigracao;
	}

	public void setTipoMigracao(final TIPO tipo)
	{
		this.tipoMigracao = tipo;
	}

	public abstract E getEventoDFe();
	public abstract void setEventoDFe(E dfe);

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = super.hashCode();
		// Uses Long.hashCode, which folds the high and low 32 bits of the value into the result.
		result = prime * result + (tipoEvento == null ? 0 : tipoEvento.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj)
	{
		if (this == obj)
		{
			return true;
		}

		if (!super.equals(obj))
		{
			return false;
		}

		if (getClass() != obj.getClass())
		{
			return false;
		}

		final DocumentoEventoDFe other = (DocumentoEventoDFe)obj;
		if (tipoEvento == null)
		{
			if (other.tipoEvento != null)
			{
				return false;
			}
		}
		else if (!tipoEvento.equals(other.tipoEvento))
		{
			return false;
		}

		return true;
	}

	@Override
	public String toString()
	{
		return getClass().getSimpleName()
				+ " [tipoEvento=" + tipoEvento
				+ ", " + super.toString() + "]";
	}
}
