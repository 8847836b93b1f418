/*
 * Persists one NFe document record and links it to its NFe; the access key, payload, emission type
 * and document type belong to the DocumentoDFe base and are set through its setters. The table
 * indexes nfe_id, chave_acesso and tipo_documento. Its unique constraint allows one row per pair
 * of access key and environment type, whatever the document type.
 */
package br.com.zenmeren.model.entidades.nfe;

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
@Table(name = "nfe_documento", indexes = { @Index(name = "idx_docnfe_nfeid", columnList = "nfe_id"),
		@Index(name = "idx_docnfe_chaveacesso", columnList = "chave_acesso"),
		@Index(name = "idx_docnfe_tpdoc", columnList = "tipo_documento") }, uniqueConstraints = {
				@UniqueConstraint(name = "uk_docnfe_chave_tpamb", columnNames = { "chave_acesso", "tipo_ambiente" }) })
public class DocumentoNFe extends DocumentoDFe<NFe> {

	private static final long serialVersionUID = -3780437066309114723L;

	private static final String SEQUENCE = "nfe_documento_id_seq";

	// allocationSize 1 makes each insert take exactly one value from nfe_documento_id_seq, so ids
	// follow the sequence with no reserved blocks.
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
	private Long id;

	// Both @NotNull and optional=false require an NFe before flush. Cascade ALL means that
	// persisting, merging or removing this document is carried on to that NFe.
	@NotNull
	@ManyToOne(optional = false, fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	@JoinColumn(name = "nfe_id", foreignKey = @ForeignKey(name = "fk_doc_nfe"))
	private NFe dfe;

	public DocumentoNFe() {
		super();
	}

	// Leaves dfe null, so setDFe must be called before this row can be saved.
	public DocumentoNFe(Long id, String chaveAcesso, String dados, Integer tipoEmissao, Integer tipoDocumento) {
		super();
		this.id = id;
		setChaveAcesso(chaveAcesso);
		setDados(dados);
		setTipoEmissao(tipoEmissao);
		setTipoDocumento(tipoDocumento);
	}

	// Sets only the NFe; id and the base fields stay unset until their setters are called.
	public DocumentoNFe(NFe nfe) {
		dfe = nfe;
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
	public NFe getDFe() {
		return dfe;
	}

	@Override
	public void setDFe(NFe nfe) {
		this.dfe = nfe;
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}
}
