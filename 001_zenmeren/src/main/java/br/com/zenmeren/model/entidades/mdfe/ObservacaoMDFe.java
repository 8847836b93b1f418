/*
 * Maps a free-text note attached to one manifest, stored in mdfe_observacao. Each note must belong
 * to exactly one MDFe through mdfe_id, and that link is the owning side of MDFe.observacoes. The
 * generic setDFe from the ObservacaoDFe contract takes any IDFe but keeps only an MDFe.
 */
package br.com.zenmeren.model.entidades.mdfe;

import br.com.zenmeren.model.dfe.IDFe;
import br.com.zenmeren.model.entidades.dfe.ObservacaoDFe;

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
@Table(name = "mdfe_observacao", indexes = {
        @Index(name = "idx_mdfeobs_mdfeid", columnList = "mdfe_id"),
        @Index(name = "idx_mdfeobs_usuario", columnList = "usuario"),
})
public class ObservacaoMDFe extends ObservacaoDFe {
    
    private static final long serialVersionUID = -7598758303265448181L;
    
    private static final String SEQUENCE = "mdfe_observacao_id_seq";
    
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

	// The not-null check, optional=false and the mdfe_id foreign key mean setDFe must be called
	// before persisting, or validation or the insert fails.
	@NotNull
	@ManyToOne(optional = false)
	@JoinColumn(name = "mdfe_id", foreignKey = @ForeignKey(name = "fk_obs_mdfe"))
	private MDFe dfe;

    @Override
    public Long getId() {
	return id;
    }
    
    @Override
    public void setId(final Long id) {
	this.id = id;
    }
    
    @Override
    public MDFe getDFe() {
        return dfe;
    }
    
    // Takes the IDFe interface to fit the base contract, but only an MDFe passes; null or any
    // other DFe fails the instanceof test and throws IllegalArgumentException.
    @Override
    public void setDFe(final IDFe dfe) {
	if (dfe instanceof MDFe) {
            this.dfe = (MDFe) dfe;
        } else {
            throw new IllegalArgumentException("Nao suportado");
        }
    }
    
}
