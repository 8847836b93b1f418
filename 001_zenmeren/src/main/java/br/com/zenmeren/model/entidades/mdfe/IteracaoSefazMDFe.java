/*
 * Logs an interaction with Sefaz for one MDFe in mdfe_iteracao, many rows per MDFe, indexed by
 * usuario, tipo_iteracao, data_iteracao and mdfe_id. It implements the abstract id and DFe
 * accessors of IteracaoSefazDFe.
 */
package br.com.zenmeren.model.entidades.mdfe;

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
@Table(name = "mdfe_iteracao", indexes = { @Index(name = "idx_itmdfe_usuario", columnList = "usuario"),
		@Index(name = "idx_itmdfe_tpiter", columnList = "tipo_iteracao"),
		@Index(name = "idx_itmdfe_dtiter", columnList = "data_iteracao"),
		@Index(name = "idx_itmdfe_dfe", columnList = "mdfe_id") })
public class IteracaoSefazMDFe extends IteracaoSefazDFe<MDFe> {

	private static final long serialVersionUID = -7698199191690937452L;

	private static final String SEQUENCE = "mdfe_iteracao_id_seq";

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
	private Long id;

	// As in IteracaoEventoMDFe, the link is required only through optional=false, with no @NotNull
	// for bean validation to check.
	@ManyToOne(optional = false)
	@JoinColumn(name = "mdfe_id", foreignKey = @ForeignKey(name = "fk_iter_sefaz_mdfe"))
	private MDFe dfe;

	public IteracaoSefazMDFe() {
		super();
	}

	// Binds the interaction to its MDFe at construction; the association has no cascade, so that
	// MDFe must already be managed or persisted.
	public IteracaoSefazMDFe(MDFe mdfe) {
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
	public void setDFe(MDFe dfe) {
		this.dfe = dfe;
	}

}
