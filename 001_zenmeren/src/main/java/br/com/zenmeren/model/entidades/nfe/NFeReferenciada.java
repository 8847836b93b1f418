/*
 * Maps one access key referenced by an NF-e to the nfe_referenciada table, linked to its owning
 * NFe and marked cacheable. Two indexes serve lookups by owning NF-e and by referenced key.
 * Equality and hash use only the key, so references with the same key are equal whatever their id
 * or owner.
 */
package br.com.zenmeren.model.entidades.nfe;

import br.com.zenmeren.model.entidades.support.AbstractBaseEntity;

import java.util.Objects;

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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Chave de acesso de uma NF-e referenciada (NFref/refNFe) por uma NF-e
 */
@Entity
@Cacheable
@Table(name = "nfe_referenciada",
	   indexes = { @Index(name = "idx_nferef_nfeid", columnList = "nfe_id"),
	   			   @Index(name = "idx_nferef_chave", columnList = "chave_acesso") })
public class NFeReferenciada extends AbstractBaseEntity {

	private static final long serialVersionUID = 5471320566287713415L;
	private static final String SEQUENCE = "nfe_referenciada_id_seq";

	// There is no @Column, so the id column takes the default name. Values come one at a time from
	// nfe_referenciada_id_seq.
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
	private Long id;

	@NotNull
	@ManyToOne(optional = false)
	@JoinColumn(name = "nfe_id", foreignKey = @ForeignKey(name = "fk_nferef_nfe"))
	private NFe nfe;

	// An access key is 44 characters. Longer text fails validation, and a null key is rejected
	// both by validation and by the column.
	@NotNull
	@Size(max = 44)
	@Column(name = "chave_acesso", nullable = false, length = 44)
	private String chaveAcesso;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public NFe getNFe() {
		return nfe;
	}

	public void setNFe(NFe nfe) {
		this.nfe = nfe;
	}

	public String getChaveAcesso() {
		return chaveAcesso;
	}

	public void setChaveAcesso(String chaveAcesso) {
		this.chaveAcesso = chaveAcesso;
	}

	@Override
	public int hashCode() {
		// Objects.hashCode gives 0 for a null key, so references without a key share one bucket.
		return Objects.hashCode(chaveAcesso);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		return Objects.equals(chaveAcesso, ((NFeReferenciada) obj).chaveAcesso);
	}
}
