/*
 * Maps the nfse_documento table, the document record of an NFSe, storing the access key in
 * chave_acesso_nfse, not null and up to 40 characters. The unique constraint on key and
 * environment allows one document per key in each environment, for example the same key once in
 * each of two environments. The constructor that takes an NFSe copies its identifying fields and
 * registers the document in the NFSe's own list, so both sides of the relation agree in memory.
 */
package br.com.zenmeren.model.entidades.nfse;

import br.com.zenmeren.dfeholder.util.ChaveAcessoNFSe;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.model.entidades.dfe.DocumentoDFe;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.CascadeType;
import javax.persistence.Column;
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
@Table(name = "nfse_documento", indexes = { //
		@Index(name = "idx_docnfse_nfseid", columnList = "nfse_id"), //
		@Index(name = "idx_docnfse_chaveacesso", columnList = "chave_acesso_nfse") //
}, uniqueConstraints = { //
		@UniqueConstraint(name = "uk_docnfse_chave_tpamb", columnNames = { "chave_acesso_nfse", "tipo_ambiente" }) //
})
@AttributeOverrides(value = { //
		@AttributeOverride(name = "chaveAcesso", column = @Column(name = "chave_acesso_nfse", nullable = false, length = 40)) //
})
public class DocumentoNFSe extends DocumentoDFe<NFSe> {

	private static final long serialVersionUID = -7398398589413508115L;

	private static final String SEQUENCE = "nfse_documento_id_seq";

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
	private Long id;

	// Lazily loaded owner link; with cascade ALL, persisting or removing this document is applied
	// to its NFSe too.
	@NotNull
	@ManyToOne(optional = false, fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	@JoinColumn(name = "nfse_id", foreignKey = @ForeignKey(name = "fk_doc_nfse"))
	private NFSe dfe;

	public DocumentoNFSe() {
		super();
	}

	/**
	 * Cria um identificador de um documento ja dentro de um {@link NFSe}
	 * 
	 * @param nfse
	 *            a {@link NFSe} do documento
	 */
	public DocumentoNFSe(NFSe nfse) {
		// Requires a non-null NFSe, since copying key, environment and emission type dereferences
		// it. Adding to getDocumentos keeps the in-memory collection in step without reloading.
		this.dfe = nfse;
		this.setChaveAcesso(dfe.getChaveAcesso());
		this.setTipoAmbiente(dfe.getTipoAmbiente());
		this.setTipoEmissao(dfe.getTipoEmissao());
		this.dfe.getDocumentos().add(this);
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
	public NFSe getDFe() {
		return dfe;
	}

	@Override
	public void setDFe(NFSe dfe) {
		this.dfe = dfe;
	}

	@Override
	public ChaveAcessoNFSe getChaveAcessoType() {
		return ChaveAcessoNFSe.tryParse(getChaveAcesso());
	}

	@Override
	public void setChaveAcessoType(IChaveAcesso chaveAcesso) {
		// instanceof is false for null as well, so a null key or a key of another document type is
		// rejected with IllegalArgumentException before the superclass stores anything.
		if (!(chaveAcesso instanceof ChaveAcessoNFSe)) {
			throw new IllegalArgumentException("Era esperada uma ChaveAcessoNFSe");
		}

		super.setChaveAcessoType(chaveAcesso);
	}
}
