/*
 * Maps the nfse_conteudo_customizado table, which holds customized content for one NFSe. The
 * unique constraint allows a single row per combination of access key, environment and customized
 * XML type, all columns inherited from ConteudoCustomizadoDFe.
 */
package br.com.zenmeren.model.entidades.nfse;

import br.com.zenmeren.model.entidades.dfe.ConteudoCustomizadoDFe;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

/**
 * Entidade responsavel por armazenar os dados customizados para a NFse
 * 
 */
@Entity
@Cacheable
@Table(name = "nfse_conteudo_customizado", uniqueConstraints = {@UniqueConstraint(name = "uk_cc_nfse_chvacess_tpamb_tpcc" , columnNames = {"chave_acesso", "tipo_ambiente", "tipo_xml_customizado"})})
public class ConteudoCustomizadoNfse extends ConteudoCustomizadoDFe<NFSe> {

	private static final long serialVersionUID = -3895062021743116146L;

	private static final String SEQUENCE = "conteudo_customizado_nfse_seq";

	// Each insert takes one value from conteudo_customizado_nfse_seq.
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
	private Long id;

	// Lazily loaded one-to-one link to the NFSe via nfse_id; with cascade ALL, saving, merging or
	// removing this row does the same to the linked NFSe.
	@NotNull
	@OneToOne(optional = false, fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	@JoinColumn(name = "nfse_id", foreignKey = @ForeignKey(name = "fk_cc_nfse"))
	private NFSe dfe;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public NFSe getDfe() {
		return dfe;
	}

	public void setDfe(NFSe dfe) {
		this.dfe = dfe;
	}

	// Equality and hashing are exactly the superclass's, so id and dfe, declared here, take no
	// part in them.
	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}
}
