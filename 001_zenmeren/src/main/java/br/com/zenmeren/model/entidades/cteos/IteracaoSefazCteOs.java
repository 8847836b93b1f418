/*
 * Maps a JPA entity, stored in table cteos_iteracao, that records one interaction tied to a single
 * CTeOS. The generic base IteracaoSefazDFe is bound to CTeOS, and this class supplies the
 * identifier and the concrete many-to-one link behind getDFe/setDFe. The declared indexes cover
 * the usuario, tipo_iteracao and data_iteracao columns and the cteos_id join column, which suits
 * lookups by user, type, date or document.
 */
package br.com.zenmeren.model.entidades.cteos;

import br.com.zenmeren.model.entidades.dfe.IteracaoSefazDFe;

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

@Entity
@Cacheable
@Table(name = "cteos_iteracao",
indexes = {
	@Index(name = "idx_itcteos_usuario", columnList = "usuario"),
	@Index(name = "idx_itcteos_tpiter", columnList = "tipo_iteracao"),
	@Index(name = "idx_itcteos_dtiter", columnList = "data_iteracao"),
	@Index(name = "idx_itcteos_dfe", columnList = "cteos_id")
})
public class IteracaoSefazCteOs extends IteracaoSefazDFe<CTeOS>
{

	// One name serves as both the generator name and the database sequence. With allocationSize 1,
	// each insert takes exactly one sequence value and no block is preallocated.
	private static final String SEQUENCE = "cteos_iteracao_id_seq";
	private static final long serialVersionUID = 1600997033520357687L;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
	private Long id;
	
	// Because optional is false, the row cannot be persisted without its CTeOS. The cteos_id join
	// column is the one covered by idx_itcteos_dfe.
	@ManyToOne(optional = false)
	@JoinColumn(name = "cteos_id", foreignKey = @ForeignKey(name = "fk_iter_sefaz_cteos"))
	private CTeOS dfe;

	// JPA needs this no-argument constructor to build instances when loading rows.
	public IteracaoSefazCteOs() 
	{
		super();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.zenmeren.model.entidades.support.AbstractBaseEntity#getId()
	 */
	@Override
	public Long getId()
	{
		return id;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * br.com.zenmeren.model.entidades.support.AbstractBaseEntity#setId(java.lang.
	 * Long)
	 */
	@Override
	public void setId(Long id)
	{
		this.id = id;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.zenmeren.model.entidades.dfe.IteracaoSefazDFe#getDFe()
	 */
	@Override
	public CTeOS getDFe()
	{
		return dfe;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * br.com.zenmeren.model.entidades.dfe.IteracaoSefazDFe#setDFe(br.com.zenmeren.model
	 * .entidades.cteos.CTeOS)
	 */
	@Override
	public void setDFe(CTeOS dfe)
	{
		this.dfe = dfe;
	}

	/**
	 * @param dfe
	 *            the <code>CTeOS</code>.
	 */
	public IteracaoSefazCteOs(CTeOS dfe) 
	{
		super();
		// Assigns the field directly, which gives the same result as calling setDFe because that
		// setter is a plain assignment.
		this.dfe = dfe;
	}

}//end IteracaoSefazCteOs
