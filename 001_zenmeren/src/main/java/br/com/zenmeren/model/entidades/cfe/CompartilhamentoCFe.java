/*
 * Links one CFe row to the shared-coupon model defined in CompartilhamentoDFe, which is typed to
 * CFe here. This subclass supplies the table with its indexes, a sequence-based id and the
 * required many-to-one link to the coupon, which it exposes through getDFe and setDFe.
 */
package br.com.zenmeren.model.entidades.cfe;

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
@Table(name = "cfe_compartilhamento", indexes = {
        @Index(name = "idx_compartcfe_cfeid", columnList = "cfe_id"),
        @Index(name = "idx_compartcfe_chaveacesso", columnList = "chave_acesso") })
public class CompartilhamentoCFe extends CompartilhamentoDFe<CFe> {
	private static final long serialVersionUID = 8337861905511315109L;
	// One value is taken from this sequence per insert, because allocationSize is 1.
	private static final String SEQUENCE = "cfe_compartilhamento_id_seq";

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
	private Long id;

	// Required both by validation and by optional = false; the cfe_id foreign key fk_compart_cfe
	// ties each row to one CFe, while a CFe may have many rows.
	@NotNull
	@ManyToOne(optional = false)
	@JoinColumn(name = "cfe_id", foreignKey = @ForeignKey(name = "fk_compart_cfe"))
	private CFe dfe;

	public CompartilhamentoCFe() {
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long CompartilhamentoCFeId) {
		this.id = CompartilhamentoCFeId;
	}

	// The generic accessors of the base class are backed by this typed field.
	@Override
	public CFe getDFe() {
		return this.dfe;
	}

	@Override
	public void setDFe(CFe nfe) {
		this.dfe = nfe;
	}
}
