/*
 * Persists share records for an NF-e in nfe_compartilhamento, each tied to one NFe through nfe_id.
 * Ids come from nfe_compartilhamento_id_seq, and indexes support lookups by invoice and by
 * chave_acesso.
 */
package br.com.zenmeren.model.entidades.nfe;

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
@Table( name = "nfe_compartilhamento", indexes = { 
	@Index( name = "idx_compartnfe_nfeid", columnList = "nfe_id" ),
	@Index( name = "idx_compartnfe_chaveacesso", columnList = "chave_acesso" )
} )
public class CompartilhamentoNFe extends CompartilhamentoDFe< NFe > {

	private static final long serialVersionUID = 8337861905511315109L;
	
	private static final String SEQUENCE = "nfe_compartilhamento_id_seq";

	@Id
	@GeneratedValue( strategy = GenerationType.AUTO, generator = SEQUENCE )
	@SequenceGenerator( sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1 )
	private Long id;

	// Mandatory link: null fails @NotNull validation and optional = false; several share rows can
	// point to the same NFe.
	@NotNull
	@ManyToOne( optional = false )
	@JoinColumn( name = "nfe_id", foreignKey = @ForeignKey( name = "fk_compart_nfe" ) )
	private NFe dfe;
	
	public CompartilhamentoNFe() {
	}
	
	// Sets only the invoice link. The id stays null until the sequence assigns one on persist, and
	// JPA uses the no-argument constructor when loading rows.
	public CompartilhamentoNFe( final NFe nfe ) {
		this.dfe = nfe;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId( Long id ) {
		this.id = id;
	}

	@Override
	public NFe getDFe() {
		return dfe;
	}

	@Override
	public void setDFe( NFe nfe ) {
		this.dfe = nfe;
	}
}
