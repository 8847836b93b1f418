/*
 * Maps a note attached to an Nf3e into the nf3e_observacao table, implementing the id and document
 * link that ObservacaoDFe leaves abstract. setDFe accepts any IDFe but keeps only Nf3e instances,
 * so each stored note belongs to one Nf3e.
 */
package br.com.zenmeren.model.entidades.nf3e;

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
@Table(
    name = "nf3e_observacao",
    indexes = {
        @Index(name = "idx_nf3eobs_nf3eid",  columnList = "nf3e_id"),
        @Index(name = "idx_nf3eobs_usuario", columnList = "usuario")
    }
)
public class ObservacaoNf3e extends ObservacaoDFe {
    private static final long serialVersionUID = -1727672338693218093L;
    private static final String SEQUENCE = "nf3e_observacao_id_seq";

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    // @NotNull and optional = false both forbid saving a note without its Nf3e. This field owns
    // nf3e_id, the key behind Nf3e.observacoes.
    @NotNull
    @ManyToOne(optional = false)
    @JoinColumn(
        name = "nf3e_id", 
        foreignKey = @ForeignKey(name = "fk_obs_nf3e")
    )
    private Nf3e dfe;
    
    @Override
	public Long getId() { 
		return this.id; 
	}
	@Override
	public void setId(Long id) {
		this.id = id; 
	}
    @Override
    public Nf3e getDFe() {
        return this.dfe;
    }
    @Override
    public void setDFe(IDFe dfe) {
    	// instanceof is false for null, so both null and any other IDFe type throw
    	// IllegalArgumentException and leave the current dfe unchanged.
    	if (dfe instanceof Nf3e) {
    		this.dfe = (Nf3e) dfe;
    	} else throw new IllegalArgumentException("Nao suportado");
    }

}
