/*
 * Adds the emission-type code, a migration tag and a print flag to Documento for DF-e documents.
 * The type parameter ties each subclass to its own DF-e model object, supplied through
 * getDFe/setDFe. That model object is also one of the sources getTipoEmissaoType uses to decode
 * the emission code. Equality and hashing extend the parent's key fields with tipoEmissao.
 */
package br.com.zenmeren.model.entidades.dfe;

import br.com.zenmeren.dfeholder.enums.TIPO_EMISSAO;
import br.com.zenmeren.model.dfe.IDFe;
import br.com.zenmeren.model.support.Migravel;

import com.fasterxml.jackson.annotation.JsonIgnore;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Range;

@MappedSuperclass
public abstract class DocumentoDFe<I extends IDFe> extends Documento implements Migravel
{
	private static final long serialVersionUID = 5858766637469486627L;

	@NotNull
	@Range(min = 0, max = 9)
	@Column(name = "tipo_emissao", nullable = false)
	private Integer tipoEmissao;

	/**
	 * Starts as ORIGINAL and is not updatable, so the value present at insert is the one kept.
	 */
	@NotNull
	@Column(name = "tipo_migracao", updatable = false)
	private TIPO tipoMigracao = TIPO.ORIGINAL;

	/**
	 * Not persisted; it stays null after loading until something sets it.
	 */
	@Transient
	private Boolean permiteImpressao;

	/**
	 * A null code returns null without consulting any model. Otherwise the model is taken from the
	 * document type first, then from getDFe(). If neither gives one, the code is decoded without a
	 * model.
	 */
	@JsonIgnore
	public TIPO_EMISSAO getTipoEmissaoType()
	{
		if (getTipoEmissao() != null)
		{
			if ((getTipoDocumentoType() != null) && (getTipoDocumentoType().getModelo() != null))
			{
				return TIPO_EMISSAO.fromValue(getTipoEmissao(), getTipoDocumentoType().getModelo());
			}
			else if (getDFe() != null)
			{
				return TIPO_EMISSAO.fromValue(getTipoEmissao(), getDFe().getModeloType());
			}
			else
			{
				return TIPO_EMISSAO.fromValue(getTipoEmissao());
			}
		}

		return null;
	}

	public Integer getTipoEmissao()
	{
		return tipoEmissao;
	}

	public void setTipoEmissao(final Integer tipoEmissao)
	{
		this.tipoEmissao = tipoEmissao;
	}

	@JsonIgnore
	public void setTipoEmissaoType(final TIPO_EMISSAO tipoEmissao)
	{
		if (tipoEmissao != null)
		{
			setTipoEmissao(tipoEmissao.getValue());
		}
		else
		{
			setTipoEmissao(null);
		}
	}

	public abstract I getDFe();
	public abstract void setDFe(I dfe);

	@Override
	public int hashCode()
	{
		final int prime = 31;
		// Builds on the parent hash: for example, parent 29791 and tipoEmissao 1 give 31*29791 + 1
		// = 923522.
		int result = super.hashCode();
		result = prime * result + (tipoEmissao == null ? 0 : tipoEmissao.hashCode());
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

		final DocumentoDFe other = (DocumentoDFe)obj;
		if (tipoEmissao == null)
		{
			if (other.tipoEmissao != null)
			{
				return false;
			}
		}
		else if (!tipoEmissao.equals(other.tipoEmissao))
		{
			return false;
		}

		return true;
	}

	@Override
	public String toString()
	{
		// Produces, for example, "Name[tipoEmissao=1,  chaveAcesso=k, tipoAmbiente=2,
		// tipoDocumento=3]". The double space comes from the parent's leading space.
		return getClass().getSimpleName() + "[" +
				"tipoEmissao=" + tipoEmissao
				+ ", " + super.toString()
				+ "]";
	}

	public TIPO getTipoMigracao()
	{
		return tipoMigracao;
	}

	public void setTipoMigracao(final TIPO tipo)
	{
		this.tipoMigracao = tipo;
	}

	public Boolean getPermiteImpressao()
	{
		return permiteImpressao;
	}

	public void setPermiteImpressao(final Boolean permiteImpressao)
	{
		this.permiteImpressao = permiteImpressao;
	}
}
