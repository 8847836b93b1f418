/*
 * Persists custom content for an NF-e in nfe_conteudo_customizado. The unique constraint allows at
 * most one row per combination of chave_acesso, tipo_ambiente and tipo_xml_customizado, so
 * inserting a second row with the same three values fails in the database.
 */
package br.com.zenmeren.model.entidades.nfe;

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

@Entity
@Cacheable
@Table( name = "nfe_conteudo_customizado"
, uniqueConstraints = @UniqueConstraint( name = "uk_cc_nfe_chvacess_tpamb_tpcc"
	, columnNames = { "chave_acesso", "tipo_ambiente", "tipo_xml_customizado" }
) )
public class ConteudoCustomizadoNFe extends ConteudoCustomizadoDFe< NFe > {

	private static final long serialVersionUID = 765714077524689961L;

	private static final String SEQUENCE = "conteudo_customizado_nfe_seq";
	
	@Id
	@GeneratedValue( strategy = GenerationType.AUTO, generator = SEQUENCE )
	@SequenceGenerator( sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1 )
	private Long id;
	
	// One-to-one and lazily fetched, so the NFe may be loaded only on first access. Cascade ALL
	// applies persist, merge, refresh and remove on this row to the linked NFe as well, so
	// deleting this entity also deletes its invoice.
	@NotNull
	@OneToOne( optional = false, fetch = FetchType.LAZY, cascade = CascadeType.ALL )
	@JoinColumn( name = "nfe_id", foreignKey = @ForeignKey( name = "fk_cc_nfe" ) )
	private NFe dfe;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId( Long id ) {
		this.id = id;
	}

	public NFe getDfe() {
		return dfe;
	}

	public void setDfe( NFe dfe ) {
		this.dfe = dfe;
	}
}
