/*
 * Base mapping for persisted fiscal documents. It holds the name, size, insertion timestamp, XML
 * body, access key, environment and document-type codes, and where the document is stored. Several
 * codes are kept as raw columns (Integer, or a String for the key) and paired with typed
 * accessors. In each pair a null on one side maps to null on the other. prePersist fills the
 * creation date and storage type just before the first insert. Equality and hashing use only the
 * access key, environment and document type, so two rows with the same three values compare equal
 * whatever their other fields.
 */
package br.com.zenmeren.model.entidades.dfe;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TipoArmazenamentoDocumento;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.entidades.support.AbstractBaseEntity;
import br.com.zenmeren.util.Data;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.Lob;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.annotations.Type;
import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;
import org.hibernate.validator.constraints.Range;

/**
 * Subclasses inherit all these columns into their own tables; nome, tamanho, dados, the dates and
 * the storage fields take no part in equals or hashCode.
 */
@MappedSuperclass
public abstract class Documento extends AbstractBaseEntity
{
	private static final long serialVersionUID = 5681346832857818776L;

	@NotEmpty
	@Length(max = 120)
	@Column(name = "nome", nullable = false, length = 120)
	private String nome;

	@NotNull
	@Column(name = "tamanho", nullable = false)
	private Integer tamanho;

	@NotNull
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "data_insercao", nullable = false, updatable = false)
	private Date dataCriacao;

	/**
	 * The XML body is fetched lazily, so loading an entity for its metadata need not read the
	 * text. It is mapped through Hibernate's TextType so it is handled as a plain String.
	 */
	@Lob
	@NotNull
	@Basic(fetch = FetchType.LAZY)
	@Column(name = "dados_xml", nullable = false)
	@Type(type = "org.hibernate.type.TextType")
	private String dados;

	/**
	 * At most 44 characters; setChaveAcessoType stores the key's getNoMask form here.
	 */
	@NotEmpty
	@Size(max = 44)
	@Column(name = "chave_acesso", nullable = false, length = 44)
	private String chaveAcesso;

	/** Tipo de ambiente (vide {@link TIPO_AMBIENTE}). */
	@NotNull
	@Range(min = 1, max = 2)
	@Column(name = "tipo_ambiente", nullable = false)
	private Integer tipoAmbiente;

	@NotNull
	@Column(name = "tipo_documento", nullable = false)
	private Integer tipoDocumento;

	/**
	 * Optional storage code; when still null at insert, prePersist sets it to the BANCO_DE_DADOS
	 * code.
	 */
	@Column(name = "tipo_armazenamento_documento")
	private String tipoArmazenamentoDocumento;

	@Column(name = "referencia_armazenamento_doc", length = 1024)
	private String referenciaArmazenamentoDocumento;

	/**
	 * Runs before insert and keeps any value the caller already set. Because data_insercao is
	 * declared not updatable, the timestamp chosen here is the one that stays in the row.
	 */
	@PrePersist
	public void prePersist()
	{
		if (dataCriacao == null)
		{
			dataCriacao = new Date();
		}

		if (tipoArmazenamentoDocumento == null)
		{
			tipoArmazenamentoDocumento = TipoArmazenamentoDocumento.BANCO_DE_DADOS.getCodigo();
		}
	}

	public String getNome()
	{
		return nome;
	}

	public void setNome(final String nome)
	{
		this.nome = nome;
	}

	public Integer getTamanho()
	{
		return tamanho;
	}

	public void setTamanho(final Integer tamanho)
	{
		this.tamanho = tamanho;
	}

	/**
	 * Both the getter and the setter route the Date through Data.cloneSafe instead of handing over
	 * the field directly.
	 */
	public Date getDataCriacao()
	{
		return Data.cloneSafe(dataCriacao);
	}

	public void setDataCriacao(final Date dataCriacao)
	{
		this.dataCriacao = Data.cloneSafe(dataCriacao);
	}

	public String getDados()
	{
		return dados;
	}

	public void setDados(final String dados)
	{
		this.dados = dados;
	}

	/**
	 * Builds a new ChaveAcesso on every call. A null, empty or whitespace-only key yields null
	 * instead of an object.
	 */
	@Override
	@JsonIgnore
	public IChaveAcesso getChaveAcessoType()
	{
		return StringUtils.isNotBlank(getChaveAcesso()) ? new ChaveAcesso(getChaveAcesso()) : null;
	}

	public String getChaveAcesso()
	{
		return chaveAcesso;
	}

	public void setChaveAcesso(final String chaveAcesso)
	{
		this.chaveAcesso = chaveAcesso;
	}

	public void setChaveAcessoType(final IChaveAcesso chaveAcesso)
	{
		if (chaveAcesso != null)
		{
			setChaveAcesso(chaveAcesso.getNoMask());
		}
		else
		{
			setChaveAcesso(null);
		}
	}

	public TIPO_AMBIENTE getTipoAmbienteType()
	{
		// Conversion goes through TIPO_AMBIENTE.fromValue, and only when a code is stored; the
		// column's @Range limits valid codes to 1 or 2.
		return getTipoAmbiente() != null ? TIPO_AMBIENTE.fromValue(getTipoAmbiente()) : null;
	}

	public Integer getTipoAmbiente()
	{
		return tipoAmbiente;
	}

	public void setTipoAmbiente(final Integer tipoAmbiente)
	{
		this.tipoAmbiente = tipoAmbiente;
	}

	public void setTipoAmbienteType(final TIPO_AMBIENTE ambiente)
	{
		if (ambiente != null)
		{
			setTipoAmbiente(ambiente.getValue());
		}
		else
		{
			setTipoAmbiente(null);
		}
	}

	public TIPO_DOCUMENTO getTipoDocumentoType()
	{
		return getTipoDocumento() != null ? TIPO_DOCUMENTO.fromValue(getTipoDocumento()) : null;
	}

	public Integer getTipoDocumento()
	{
		return tipoDocumento;
	}

	public void setTipoDocumento(final Integer tipoDocumento)
	{
		this.tipoDocumento = tipoDocumento;
	}

	@JsonIgnore
	public void setTipoDocumentoType(final TIPO_DOCUMENTO tipoDocumento)
	{
		if (tipoDocumento != null)
		{
			setTipoDocumento(tipoDocumento.getCodigo());
		}
		else
		{
			setTipoDocumento(null);
		}
	}

	/**
	 * Accepts the older enum by taking its getOldCodigo and resolving that through the reader's
	 * TIPO_DOCUMENTO.fromValue. The stored integer is therefore the reader enum's codigo, not the
	 * old one.
	 */
	@Deprecated
	@JsonIgnore
	public void setTipoDocumentoType(final br.com.zenmeren.dfeholder.enums.TIPO_DOCUMENTO tipoDocumento)
	{
		if (tipoDocumento != null)
		{
			setTipoDocumentoType(TIPO_DOCUMENTO.fromValue(tipoDocumento.getOldCodigo()));
		}
		else
		{
			setTipoDocumento(null);
		}
	}

	public String getTipoArmazenamentoDocumento()
	{
		return tipoArmazenamentoDocumento;
	}

	public void setTipoArmazenamentoDocumento(final String tipoArmazenamentoDocumento)
	{
		this.tipoArmazenamentoDocumento = tipoArmazenamentoDocumento;
	}

	public String getReferenciaArmazenamentoDocumento()
	{
		return referenciaArmazenamentoDocumento;
	}

	public void setReferenciaArmazenamentoDocumento(final String referenciaArmazenamentoDocumento)
	{
		this.referenciaArmazenamentoDocumento = referenciaArmazenamentoDocumento;
	}

	/**
	 * Combines the key, environment and document type in that order, matching equals. With all
	 * three null the result is 31, then 31*31 = 961, then 31*961 = 29791.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 31 + (chaveAcesso == null ? 0 : chaveAcesso.hashCode());
		result = prime * result + (tipoAmbiente == null ? 0 : tipoAmbiente.hashCode());
		result = prime * result + (tipoDocumento == null ? 0 : tipoDocumento.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		// The exact-class check means two different subclasses holding the same key, environment
		// and type are not equal; a null field matches only another null field.
		if ((obj == null) || (getClass() != obj.getClass()))
		{
			return false;
		}
		final Documento other = (Documento)obj;
		if (chaveAcesso == null)
		{
			if (other.chaveAcesso != null)
			{
				return false;
			}
		}
		else if (!chaveAcesso.equals(other.chaveAcesso))
		{
			return false;
		}
		if (tipoAmbiente == null)
		{
			if (other.tipoAmbiente != null)
			{
				return false;
			}
		}
		else if (!tipoAmbiente.equals(other.tipoAmbiente))
		{
			return false;
		}
		if (tipoDocumento == null)
		{
			if (other.tipoDocumento != null)
			{
				return false;
			}
		}
		else if (!tipoDocumento.equals(other.tipoDocumento))
		{
			return false;
		}
		return true;
	}

	@Override
	public String toString()
	{
		// Starts with a space and carries no class name, so subclass toString methods can append
		// it after their own fields.
		return " chaveAcesso=" + chaveAcesso
				+ ", tipoAmbiente=" + tipoAmbiente
				+ ", tipoDocumento=" + tipoDocumento;
	}
}
