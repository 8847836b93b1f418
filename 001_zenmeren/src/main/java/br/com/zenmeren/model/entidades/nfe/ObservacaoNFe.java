/*
 * Maps an observation row in table nfe_observacao to the NFe it belongs to. It adds to the shared
 * observation type a sequence-generated id and a required many-to-one link through column nfe_id.
 * The inherited setDFe contract accepts any IDFe, but this class narrows it to NFe at runtime.
 */
package br.com.zenmeren.model.entidades.nfe;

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
@Table(name = "nfe_observacao", indexes = {
        @Index(name = "idx_nfeobs_nfeid", columnList = "nfe_id"),
        @Index(name = "idx_nfeobs_usuario", columnList = "usuario")
})
public class ObservacaoNFe extends ObservacaoDFe {

    private static final long serialVersionUID = -7598758303265448181L;

    private static final String SEQUENCE = "nfe_observacao_id_seq";

    // allocationSize 1 makes each insert take the next value of nfe_observacao_id_seq directly,
    // with no block of ids reserved in memory.
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    @NotNull
    @ManyToOne(optional = false)
    @JoinColumn(name = "nfe_id", foreignKey = @ForeignKey(name = "fk_obs_nfe"))
    private NFe dfe;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public NFe getDFe() {
        return dfe;
    }

    @Override
    public void setDFe(IDFe dfe) {
        // Only NFe instances are stored. Any other IDFe, and also null because instanceof is false
        // for null, raises IllegalArgumentException, so this setter can never clear the required
        // link.
        if (dfe instanceof NFe) {
            this.dfe = (NFe) dfe;
        } else {
            throw new IllegalArgumentException("Nao suportado");
        }
    }
}
