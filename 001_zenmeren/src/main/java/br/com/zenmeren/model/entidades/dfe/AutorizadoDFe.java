/*
 * Mapped superclass for an entity that names a document authorized on a DFe of type I, together
 * with a Migravel migration type. Subclasses provide the identifier and the concrete association
 * behind getDFe/setDFe. Equality and hashing depend only on the exact runtime class and
 * documentoAutorizado, so two instances with the same document and class are equal whatever their
 * ids or linked DFe.
 */
package br.com.zenmeren.model.entidades.dfe;

import br.com.zenmeren.model.dfe.IDFe;
import br.com.zenmeren.model.entidades.support.AbstractBaseEntity;
import br.com.zenmeren.model.support.Migravel;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.NotEmpty;

@MappedSuperclass
public abstract class AutorizadoDFe<I extends IDFe> extends AbstractBaseEntity implements Migravel {

	private static final long serialVersionUID = 8427653775141614162L;
	/**
	 * Validation requires a non-empty value of 10 to 14 characters, and the column allows at most
	 * 14.
	 */
	@NotEmpty
	@Size(min = 10, max = 14)
	@Column(name = "documento_autorizado", nullable = false, length = 14)
	private String documentoAutorizado;

	/**
	 * Defaults to ORIGINAL and is written only on insert, because updatable is false.
	 */
	@NotNull
	@Column(name = "tipo_migracao", updatable = false)
	private Migravel.TIPO tipoMigracao = Migravel.TIPO.ORIGINAL;
	
	/**
	 * @return documentoAutorizado
	 */
	public String getDocumentoAutorizado() {
		return documentoAutorizado;
	}
	/**
	 * @param documentoAutorizado documentoAutorizado a ser atribuido
	 */
	public void setDocumentoAutorizado(String documentoAutorizado) {
		this.documentoAutorizado = documentoAutorizado;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Computes 31 plus the document's hash, or exactly 31 when the document is null, which
		// keeps it consistent with equals.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((documentoAutorizado == null) ? 0 : documentoAutorizado.hashCode());
		return result;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison means that instances of two different subclasses are never equal,
		// even when they share a document.
		if (getClass() != obj.getClass())
			return false;
		AutorizadoDFe<?> other = (AutorizadoDFe<?>) obj;
		// Two instances whose documents are both null count as equal, so a hash-based set keeps
		// only one such unsaved entry.
		if (documentoAutorizado == null) {
			if (other.documentoAutorizado != null)
				return false;
		} else if (!documentoAutorizado.equals(other.documentoAutorizado))
			return false;
		return true;
	}
	/**
	 * @return dF
	 */
	public abstract I getDFe();
	/**
	 * @param dF a ser atribuido
	 */
	public abstract void setDFe(I dF);

	public TIPO getTipoMigracao() {
		return this.tipoMigracao;
	}

	public void setTipoMigracao(Migravel.TIPO tipo) {
		this.tipoMigracao = tipo;
	}
	
	
}//end AutorizadoDFe
