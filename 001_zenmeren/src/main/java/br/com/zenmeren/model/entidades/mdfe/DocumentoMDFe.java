/*
 * Stores a document carried by an MDFe in mdfe_documento, with many documents per MDFe, and
 * implements the abstract id and DFe accessors of DocumentoDFe. Rows are indexed for lookup by
 * mdfe_id, chave_acesso and tipo_documento.
 */
package br.com.zenmeren.model.entidades.mdfe;

import br.com.zenmeren.model.entidades.dfe.DocumentoDFe;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

/**
 * The unique constraint permits one row per chave_acesso and tipo_ambiente regardless of mdfe_id,
 * so the same key cannot be stored twice in one environment even under different MDFe.
 */
@Entity
@Cacheable
@Table(name = "mdfe_documento", indexes = { @Index(name = "idx_docmdfe_mdfeid", columnList = "mdfe_id"),
		@Index(name = "idx_docmdfe_chaveacesso", columnList = "chave_acesso"),
		@Index(name = "idx_docmdfe_tpdoc", columnList = "tipo_documento") }, uniqueConstraints = {
				@UniqueConstraint(name = "uk_docmdfe_chave_tpamb", columnNames = { "chave_acesso",
						"tipo_ambiente" }) })
public class DocumentoMDFe extends DocumentoDFe<MDFe> {

	private static final long serialVersionUID = -3780437066309114723L;

	private static final String SEQUENCE = "mdfe_documento_id_seq";

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
	private Long id;

	// Cascade ALL on this many-to-one means persisting, merging or removing one document applies
	// that operation to the MDFe it shares with other documents; lazy fetch leaves the MDFe
	// unloaded until accessed.
	@NotNull
	@ManyToOne(optional = false, fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	@JoinColumn(name = "mdfe_id", foreignKey = @ForeignKey(name = "fk_doc_mdfe"))
	private MDFe dfe;

	public DocumentoMDFe() {
		super();
	}

	public DocumentoMDFe(MDFe dfe) {
		super();
		this.dfe = dfe;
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

	// Delegates to DocumentoDFe, so hashing and equality follow the superclass; keep the two
	// methods consistent if either changes.
	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}

}
