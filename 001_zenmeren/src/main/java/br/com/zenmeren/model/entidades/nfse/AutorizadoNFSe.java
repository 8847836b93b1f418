/*
 * Maps the nfse_autorizado table, whose rows link an NFSe to an authorized document through the
 * inherited AutorizadoDFe fields. The generic accessors expose the NFSe-typed parent, so shared
 * DFe code can handle it without knowing the concrete type. Lookups by NFSe and by authorized
 * document are indexed.
 */
package br.com.zenmeren.model.entidades.nfse;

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
@Table(name = "nfse_autorizado", indexes = { //
		@Index(name = "idx_nfseautorizado_nfseid", columnList = "nfse_id"), //
		@Index(name = "idx_nfseautorizado_docaut", columnList = "documento_autorizado") })
public class AutorizadoNFSe extends AutorizadoDFe<NFSe> {

	private static final long serialVersionUID = -1274499564476717309L;

	private static final String SEQUENCE = "nfse_autorizado_id_seq";

	// Ids come one at a time from nfse_autorizado_id_seq because allocationSize is 1, so no block
	// of values is reserved in memory.
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
	private Long id;

	// Required owning link, joined by nfse_id; one NFSe can have several authorized rows.
	@NotNull
	@ManyToOne(optional = false)
	@JoinColumn(name = "nfse_id", foreignKey = @ForeignKey(name = "fk_autorizado_nfse"))
	private NFSe dfe;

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

}
