/*
 * Maps a JPA entity, stored in table cteos_observacoes_contrib, that keeps a taxpayer observation
 * linked to one CTeOS. Indexes cover the cteos_id join column and the chave column. Unlike
 * ObservacaoCTeOS, the base type is generic over CTeOS, so setDFe is typed at compile time and
 * needs no runtime type check.
 */
package br.com.zenmeren.model.entidades.cteos;

import br.com.zenmeren.model.entidades.dfe.ObservacaoContribuinteDFe;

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
@Table(name = "cteos_observacoes_contrib", indexes = {
		@Index(name = "idx_cteosobscnt_cteosid", columnList = "cteos_id"),
		@Index(name = "idx_cteosobscnt_chave", columnList = "chave")
})
public class ObservacaoContribuinteCTeOS extends ObservacaoContribuinteDFe<CTeOS>{

	private static final long serialVersionUID = 1079606019788538810L;
	

	// Each insert takes a single value from this sequence, because allocationSize is 1.
	private static final String SEQUENCE = "cteos_observacao_contr_id_seq";
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
	private Long id;
	
	// Both @NotNull and optional false require a CTeOS before the row can be saved.
	@NotNull
	@ManyToOne(optional = false)
	@JoinColumn(name = "cteos_id", foreignKey = @ForeignKey(name = "fk_obscont_cteos"))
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
	 * @see br.com.zenmeren.model.entidades.dfe.ObservacaoContribuinteDFe#getDFe()
	 */
	@Override
	public CTeOS getDFe() {
		return this.dfe;
	}

	/* (non-Javadoc)
	 * @see br.com.zenmeren.model.entidades.dfe.ObservacaoContribuinteDFe#setDFe(br.com.zenmeren.model.entidades.cteos.CTeOS)
	 */
	@Override
	public void setDFe(CTeOS cteos){
		// No check is made here, so null is accepted by the setter and only rejected later by
		// validation of the @NotNull field.
		this.dfe = cteos;

	}

}
