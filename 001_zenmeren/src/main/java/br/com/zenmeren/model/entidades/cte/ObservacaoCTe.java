/*
 * Maps one observation on a CTe to table cte_observacao, with a sequence id and a required
 * many-to-one link to CTe. The setter accepts the general IDFe type from ObservacaoDFe but stores
 * only CTe instances.
 */
package br.com.zenmeren.model.entidades.cte;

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
@Table(name = "cte_observacao", indexes = {
        @Index(name = "idx_cteobs_cteid", columnList = "cte_id"),
        @Index(name = "idx_cteobs_usuario", columnList = "usuario") })
public class ObservacaoCTe extends ObservacaoDFe {

    private static final long serialVersionUID = -7598758303265448181L;
    private static final String SEQUENCE = "cte_observacao_id_seq";

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    // The link is eager by default and has no cascade. Both optional false and @NotNull demand a
    // CTe before insert.
    @ManyToOne(optional = false)
    @JoinColumn(name = "cte_id", foreignKey = @ForeignKey(name = "fk_observacao_cte"))
    @NotNull
    private CTe dfe;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public CTe getDFe() {
        return dfe;
    }

    @Override
    public void setDFe(IDFe dfe) {
        // instanceof is false for null, so setDFe(null) also throws and the link cannot be cleared
        // through this method. Any other IDFe implementation is rejected the same way.
        if (dfe instanceof CTe) {
            this.dfe = (CTe) dfe;
        } else {
            throw new IllegalArgumentException("Nao suportado");
        }
    }
}
