/*
 * Maps one contributor observation attached to a CTe to table cte_observacoes_contrib, with a
 * sequence id and a required many-to-one link through cte_id. The superclass is typed on CTe, so
 * setDFe takes a CTe directly and needs no runtime type check. The index on chave covers a column
 * mapped outside this class.
 */
package br.com.zenmeren.model.entidades.cte;

import br.com.zenmeren.model.entidades.dfe.ObservacaoContribuinteDFe;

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
@Table(name = "cte_observacoes_contrib", indexes = {
        @Index(name = "idx_cteobscnt_cteid", columnList = "cte_id"),
        @Index(name = "idx_cteobscnt_chave", columnList = "chave") })
public class ObservacaoContribuinteCTe extends ObservacaoContribuinteDFe<CTe> {

    private static final long serialVersionUID = 1079606019788538810L;
    private static final String SEQUENCE = "cte_observacoes_contrib_id_seq";

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    // The link is eager by default and has no cascade, so the CTe must already be managed when the
    // observation is saved.
    @ManyToOne(optional = false)
    @JoinColumn(name = "cte_id", foreignKey = @ForeignKey(name = "fk_obscont_cte"))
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
    public void setDFe(CTe cte) {
        this.dfe = cte;
    }

}
