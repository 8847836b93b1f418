/*
 * Persists one stored document of a CTeOS in table cteos_documento. uk_doccteos_chave_tpamb allows
 * each access key and environment pair in only one row of the whole table, so storing the same
 * document twice fails. This entity owns the link to CTeOS, and the CTeOS documentos list is its
 * inverse.
 */
package br.com.zenmeren.model.entidades.cteos;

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

@Entity
@Cacheable
@Table(name  = "cteos_documento",
	   indexes = {@Index(name = "idx_doccteos_cteosid", columnList = "cteos_id"),
	   		      @Index(name = "idx_doccteos_chaveacesso", columnList = "chave_acesso"),
	   		      @Index(name = "idx_doccteos_tpdoc", columnList = "tipo_documento")},
	   uniqueConstraints = {
			   @UniqueConstraint(name = "uk_doccteos_chave_tpamb",
	   						     columnNames = {"chave_acesso", "tipo_ambiente"})
	   	})
public class DocumentoCTeOS extends DocumentoDFe<CTeOS> {

	private static final long serialVersionUID = -3780437066309114723L;
	
	private static final String SEQUENCE = "cteos_documento_id_seq";

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)	
	private Long id;
	
	// Lazy, so the parent loads only when accessed. Cascade ALL passes every operation on this
	// document, including remove, on to its CTeOS.
	@NotNull
	@ManyToOne(optional = false, fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	@JoinColumn(name = "cteos_id", foreignKey = @ForeignKey(name = "fk_doc_cteos"))
	private CTeOS dfe;
	
	public DocumentoCTeOS() {
		super();
	}
	
	// Sets only this side. The caller must also add the document to the parent's documentos list
	// for the in-memory graph to match.
	public DocumentoCTeOS(CTeOS dfe) {
		this.dfe = dfe;
	}

	@Override
	public Long getId() {
		return this.id;
	}
	
	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public CTeOS getDFe() {
		return this.dfe;
	}

	@Override
	public void setDFe(CTeOS cteos) {
		this.dfe = cteos;
	}
	
	// Delegates to DocumentoDFe, so equality follows the superclass rules rather than this id.
	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}
	
}
