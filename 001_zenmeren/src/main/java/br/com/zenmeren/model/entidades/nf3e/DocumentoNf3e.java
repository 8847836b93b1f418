/*
 * Maps nf3e_documento, which stores documents that belong to an Nf3e, with the shared fields of
 * DocumentoDFe. Several documents may refer to the same Nf3e. The unique constraint permits only
 * one row per pair of chave_acesso and tipo_ambiente, so inserting a second document with the same
 * key in the same environment fails in the database.
 */
package br.com.zenmeren.model.entidades.nf3e;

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
 * Entidade que representa a tabela <strong>nf3e_documento</strong>.
 *
 */
@Entity
@Cacheable
@Table(name = "nf3e_documento",
		indexes = {
				@Index(name = "idx_docnf3e_mdfeid", columnList = "nf3e_id"),
				@Index(name = "idx_docnf3e_chaveacesso", columnList = "chave_acesso"),
				@Index(name = "idx_docnf3e_tpdoc", columnList = "tipo_documento")},
		uniqueConstraints= @UniqueConstraint(name = "uk_docnf3e_chave_tpamb",
				columnNames = {"chave_acesso", "tipo_ambiente"}))
public class DocumentoNf3e extends DocumentoDFe<Nf3e> {

	private static final String SEQUENCE = "nf3e_documento_id_seq";

	// allocationSize 1 makes each insert fetch its own value from nf3e_documento_id_seq.
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
	private Long id;

	// Cascade ALL on this many-to-one carries persist, merge and remove over to the Nf3e, so
	// removing a document also removes the Nf3e it points to. Lazy fetch loads the Nf3e only when
	// its state is read.
	@NotNull
	@ManyToOne(optional = false, fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	@JoinColumn(name = "nf3e_id", foreignKey = @ForeignKey(name = "fk_doc_nf3e"))
	private Nf3e dfe;

	public DocumentoNf3e() {

	}

	// Fills only the Nf3e link, and the id is assigned on persist.
	public DocumentoNf3e(Nf3e nf3e) {
		this.dfe = nf3e;
	}

	/* ************************************************************************
	 *  GETTERS/SETTERS - DOCUMENTO DFE
	 **************************************************************************/

	@Override
	public Nf3e getDFe() {
		return dfe;
	}

	@Override
	public void setDFe(Nf3e dfe) {
		this.dfe = dfe;
	}

    /* ************************************************************************
     *  GETTERS/SETTERS
     **************************************************************************/

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
        this.id = id;
	}

}
