/*
 * Maps nf3e_compartilhamento, with one row for each sharing of an Nf3e and the common fields
 * coming from CompartilhamentoDFe. The class adds only the sequence-generated id and the required
 * many-to-one link to the Nf3e, so many sharing rows may point at the same Nf3e.
 */
package br.com.zenmeren.model.entidades.nf3e;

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

/**
 * Entidade que representa a tabela <strong>nf3e_compartilhamento</strong>.
 *
 */
@Entity
@Cacheable
@Table(name = "nf3e_compartilhamento", indexes = {
		@Index(name = "idx_compartnf3e_nf3eid", columnList = "nf3e_id"),
		@Index(name = "idx_compartnf3e_chaveacesso", columnList = "chave_acesso")})
public class CompartilhamentoNf3e extends CompartilhamentoDFe<Nf3e> {

	private static final String SEQUENCE = "nf3e_compartilhamento_id_seq";

	// allocationSize 1 makes every insert read the next value of nf3e_compartilhamento_id_seq
	// directly.
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
	private Long id;

	// Required link stored in nf3e_id, and validation rejects a null value before the insert.
	@NotNull
	@ManyToOne(optional = false)
	@JoinColumn(name = "nf3e_id", foreignKey = @ForeignKey(name = "fk_compart_nf3e"))
	private Nf3e dfe;

	// Needed by the persistence provider to instantiate the rows it reads.
	public CompartilhamentoNf3e() {

	}

	// Convenience constructor that fills only the Nf3e link, while the other inherited fields keep
	// their defaults.
	public CompartilhamentoNf3e(Nf3e nf3e) {
		this.dfe = nf3e;
	}

	/* ************************************************************************
	 *  GETTERS/SETTERS - COMPARTILHAMENTO DFE
	 **************************************************************************/

	@Override
	public Long getId() {
	    return id;
	}

	@Override
	public void setId(Long id) {
        this.id = id;
	}

    /* ************************************************************************
     *  GETTERS/SETTERS
     **************************************************************************/

	@Override
	public Nf3e getDFe() {
		return dfe;
	}

	@Override
	public void setDFe(Nf3e dfe) {
		this.dfe = dfe;
	}
}
