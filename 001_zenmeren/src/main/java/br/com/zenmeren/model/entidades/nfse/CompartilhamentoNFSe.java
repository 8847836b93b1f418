/*
 * Maps the nfse_compartilhamento table, one sharing record per row for an NFSe, and stores the
 * inherited access key in chave_acesso_nfse, not null and at most 40 characters. The named query
 * returns every record matching the :chave and :ambiente parameters. The key is kept as a plain
 * string, and getChaveAcessoType and setChaveAcessoType convert between it and the IChaveAcesso
 * type.
 */
package br.com.zenmeren.model.entidades.nfse;

import br.com.zenmeren.dfeholder.util.ChaveAcessoNFSe;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.model.entidades.dfe.CompartilhamentoDFe;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Cacheable
@Table(name = "nfse_compartilhamento", indexes = { //
		@Index(name = "idx_compartnfse_nfseid", columnList = "nfse_id"), //
		@Index(name = "idx_compartnfse_chaveacesso", columnList = "chave_acesso_nfse")})
@AttributeOverrides(value = { //
		@AttributeOverride(name = "chaveAcesso", column = @Column(name = "chave_acesso_nfse", nullable = false, length = 40)) //
})
@NamedQueries(value = { //
		@NamedQuery(name = "listarCompartilhamentoNFSePorChaveAmbiente", query = "from CompartilhamentoNFSe where chaveAcesso = :chave and tipoAmbiente = :ambiente") //
})
public class CompartilhamentoNFSe extends CompartilhamentoDFe<NFSe> {

	private static final long serialVersionUID = 6495686122414665267L;

	private static final String SEQUENCE = "nfse_compartilhamento_id_seq";

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
	private Long id;

	// Required owning link to the NFSe, joined by nfse_id; several sharing rows can point at one
	// NFSe.
	@NotNull
	@ManyToOne(optional = false)
	@JoinColumn(name = "nfse_id", foreignKey = @ForeignKey(name = "fk_compart_nfse"))
	private NFSe dfe;

	public CompartilhamentoNFSe() {

	}

	/**
	 * Relaciona com a entidade NFSe
	 * 
	 * @param nfse
	 *            base de relacionamento
	 */
	public CompartilhamentoNFSe(NFSe nfse) {
		// Only the parent link is set; the key and environment that the named query filters on
		// must be filled separately.
		this.dfe = nfse;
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
	public void setDFe(NFSe nfse) {
		this.dfe = nfse;
	}

	@Override
	public IChaveAcesso getChaveAcessoType() {
		// The stored string is parsed with ChaveAcessoNFSe.tryParse on every call, and no parsed
		// value is kept on the entity.
		return ChaveAcessoNFSe.tryParse(getChaveAcesso());
	}

	@Override
	public void setChaveAcessoType(IChaveAcesso chaveAcesso) {
		// A null key clears the stored string; otherwise the key's getNoMask form is stored. Since
		// the column is not nullable, a cleared key must be replaced before the row is flushed.
		if (chaveAcesso != null) {
			setChaveAcesso(chaveAcesso.getNoMask());
		} else {
			setChaveAcesso(null);
		}
	}
}
