/*
 * Maps a JPA entity, stored in table cteos_observacao, that holds an observation attached to one
 * CTeOS, with indexes on the cteos_id join column and on usuario. The base ObservacaoDFe declares
 * setDFe over the general IDFe type, so this class narrows it at runtime by accepting only CTeOS
 * instances. getDFe returns the concrete CTeOS.
 */
package br.com.zenmeren.model.entidades.cteos;

import br.com.zenmeren.model.dfe.IDFe;
import br.com.zenmeren.model.entidades.dfe.ObservacaoDFe;

import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Cacheable
@Table(name = "cteos_observacao", indexes = {
	@Index(name = "idx_cteosobs_cteosid", columnList = "cteos_id"),
	@Index(name = "idx_cteosobs_usuario", columnList = "usuario")
})
public class ObservacaoCTeOS extends ObservacaoDFe {
	private static final long serialVersionUID = -7598758303265448181L;

	// Sequence used as both generator and database sequence name. allocationSize 1 draws one value
	// per insert.
	private static final String SEQUENCE = "cteos_observacao_id_seq";
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
	private Long id;
	
	// Null is rejected in two ways: @NotNull rejects it during bean validation, and optional false
	// marks the association as required for JPA.
	@NotNull
	@ManyToOne(optional = false)
	@JoinColumn(name = "cteos_id", foreignKey = @ForeignKey(name = "fk_observacao_cteos"))
	private CTeOS dfe;

	/* (non-Javadoc)
	 * @see br.com.zenmeren.model.entidades.support.AbstractBaseEntity#getId()
	 */
	@Override
	public Long getId() {
		return this.id;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * br.com.zenmeren.model.entidades.support.AbstractBaseEntity#setId(java.lang.
	 * Long)
	 */
	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/* (non-Javadoc)
	 * @see br.com.zenmeren.model.entidades.dfe.ObservacaoDFe#getDFe()
	 */
	@Override
	public CTeOS getDFe() {
		return this.dfe;
	}

	/* (non-Javadoc)
	 * @see br.com.zenmeren.model.entidades.dfe.ObservacaoDFe#setDFe(br.com.zenmeren.model.dfe.IDFe)
	 */
	@Override
	public void setDFe(IDFe dfe) {
		// A CTeOS argument is stored after the cast. Any other IDFe implementation raises
		// IllegalArgumentException, and so does null, because instanceof is false for null.
		if(dfe instanceof CTeOS){
			this.dfe = (CTeOS) dfe;
		} else {
			throw new IllegalArgumentException("Nao suportado");
		}

	}

}
