/*
 * JPA entity for the cte_autorizado table that ties each row to exactly one CTe through the
 * non-null cte_id foreign key. It binds AutorizadoDFe's generic DFe type to CTe by implementing
 * the id and DFe accessors. The table indexes cte_id and documento_autorizado.
 */
package br.com.zenmeren.model.entidades.cte;

import br.com.zenmeren.model.entidades.dfe.AutorizadoDFe;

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
@Table(name = "cte_autorizado", indexes = {
		@Index(name = "idx_cteautorizado_cteid", columnList = "cte_id"),
		@Index(name = "idx_cteautorizado_docaut", columnList = "documento_autorizado") })
public class AutorizadoCTe extends AutorizadoDFe<CTe> {
	private static final long serialVersionUID = 5092008677810464776L;

	private static final String SEQUENCE = "cte_autorizado_id_seq";

	// Ids come from cte_autorizado_id_seq with allocationSize 1, so each insert takes the next
	// sequence value.
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
	private Long id;

	// @NotNull fails validation before flush, and optional = false tells JPA the association is
	// required.
	@NotNull
	@ManyToOne(optional = false)
	@JoinColumn(name = "cte_id", foreignKey = @ForeignKey(name = "fk_autorizado_cte"))
	private CTe dfe;

	@Override
	public Long getId() {
		return id;
	}
	
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	
	@Override
	public CTe getDFe() {
		return dfe;
	}
	
	@Override
	public void setDFe(CTe dfe) {
		this.dfe = dfe;
	}
}
