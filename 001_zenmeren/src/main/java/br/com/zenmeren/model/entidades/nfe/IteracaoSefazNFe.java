/*
 * Persists one iteration record for an NFe in nfe_iteracao, linked to that NFe through nfe_id. Its
 * indexes serve lookups by user, iteration type, date and NFe. Of those columns, only nfe_id is
 * declared here.
 */
package br.com.zenmeren.model.entidades.nfe;

import br.com.zenmeren.model.entidades.dfe.IteracaoSefazDFe;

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

@Entity
@Cacheable
@Table(name = "nfe_iteracao", indexes = { @Index(name = "idx_itnfe_usuario", columnList = "usuario"),
		@Index(name = "idx_itnfe_tpiter", columnList = "tipo_iteracao"),
		@Index(name = "idx_itnfe_dtiter", columnList = "data_iteracao"),
		@Index(name = "idx_itnfe_dfe", columnList = "nfe_id") })
public class IteracaoSefazNFe extends IteracaoSefazDFe<NFe> {

	private static final long serialVersionUID = -7698199191690937452L;

	private static final String SEQUENCE = "nfe_iteracao_id_seq";

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
	private Long id;

	// optional=false, so the NFe must be set through the constructor or setDFe before the row is
	// persisted.
	@ManyToOne(optional = false)
	@JoinColumn(name = "nfe_id", foreignKey = @ForeignKey(name = "fk_iter_sefaz_nfe"))
	private NFe dfe;

	// No-argument constructor for JPA, which instantiates entities reflectively; dfe stays null.
	public IteracaoSefazNFe() {
		super();
	}

	public IteracaoSefazNFe(NFe dfe) {
		super();
		this.dfe = dfe;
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
	public void setDFe(NFe dfe) {
		this.dfe = dfe;
	}
	
}
