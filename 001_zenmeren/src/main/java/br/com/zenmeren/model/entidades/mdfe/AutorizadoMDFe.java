/*
 * Persists the links between an MDFe and the documents authorized on it, one row per pair in
 * mdfe_autorizado, indexed by mdfe_id and documento_autorizado, and implements the abstract id and
 * DFe accessors of AutorizadoDFe for the MDFe type.
 */
package br.com.zenmeren.model.entidades.mdfe;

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
@Table(name = "mdfe_autorizado", indexes = { @Index(name = "idx_mdfeautorizado_mdfeid", columnList = "mdfe_id"),
		@Index(name = "idx_mdfeautorizado_docaut", columnList = "documento_autorizado") })
public class AutorizadoMDFe extends AutorizadoDFe<MDFe> {

	private static final long serialVersionUID = 5092008677810464776L;

	private static final String SEQUENCE = "mdfe_autorizado_id_seq";

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
	private Long id;

	// Many rows may point at one MDFe; @NotNull rejects a null link during bean validation, and
	// optional=false marks the join as required for the persistence layer.
	@NotNull
	@ManyToOne(optional = false)
	@JoinColumn(name = "mdfe_id", foreignKey = @ForeignKey(name = "fk_autorizado_mdfe"))
	private MDFe dfe;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public MDFe getDFe() {
		return dfe;
	}

	@Override
	public void setDFe(MDFe dfe) {
		this.dfe = dfe;
	}

}
