/*
 * Records one sharing of an MDFe in mdfe_compartilhamento, with many rows allowed per MDFe and
 * lookups indexed by mdfe_id and chave_acesso. It implements the abstract id and DFe accessors of
 * CompartilhamentoDFe.
 */
package br.com.zenmeren.model.entidades.mdfe;

import br.com.zenmeren.model.entidades.dfe.CompartilhamentoDFe;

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
@Table(name = "mdfe_compartilhamento", indexes = {
		@Index(name = "idx_compartmdfe_mdfeid", columnList = "mdfe_id"),
		@Index(name = "idx_compartmdfe_chaveacesso", columnList = "chave_acesso") })
public class CompartilhamentoMDFe extends CompartilhamentoDFe<MDFe> {

	private static final long serialVersionUID = 8337861905511315109L;

	private static final String SEQUENCE = "mdfe_compartilhamento_id_seq";

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
	private Long id;

	@NotNull
	@ManyToOne(optional = false)
	@JoinColumn(name = "mdfe_id", foreignKey = @ForeignKey(name = "fk_compart_mdfe"))
	private MDFe dfe;

	// Starts with a new empty MDFe, so getDFe is not null after default construction; the
	// association has no cascade, so that MDFe must be persisted or replaced by a managed one
	// before this row is saved.
	public CompartilhamentoMDFe() {
		super();
		this.dfe = new MDFe();
	}

	// Binds the sharing to the given MDFe; the same no-cascade rule applies, so pass an MDFe that
	// is already managed.
	public CompartilhamentoMDFe(MDFe mdfe) {
		super();
		this.dfe = mdfe;
	}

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
	public void setDFe(MDFe mdfe) {
		this.dfe = mdfe;
	}

}
