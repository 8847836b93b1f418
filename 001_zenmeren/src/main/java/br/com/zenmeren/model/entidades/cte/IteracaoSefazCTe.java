/*
 * Maps one iteration recorded directly on a CTe to table cte_iteracao, numbered from its own
 * sequence and linked by a required many-to-one cte_id column. The CTe constructor sets the link
 * at creation. The no-argument constructor, also needed by JPA, leaves the link null until setDFe
 * is called.
 */
package br.com.zenmeren.model.entidades.cte;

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
@Table(name = "cte_iteracao", indexes = {
        @Index(name = "idx_itcte_usuario", columnList = "usuario"),
        @Index(name = "idx_itcte_tpiter", columnList = "tipo_iteracao"),
        @Index(name = "idx_itcte_dtiter", columnList = "data_iteracao"),
        @Index(name = "idx_itcte_dfe", columnList = "cte_id") })
public class IteracaoSefazCTe extends IteracaoSefazDFe<CTe> {

    private static final long serialVersionUID = -7698199191690937452L;
    private static final String SEQUENCE = "cte_iteracao_id_seq";

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    // The link is fetched eagerly by default and has no cascade, so the CTe must already be
    // persisted or managed when this iteration is saved.
    @ManyToOne(optional = false)
    @JoinColumn(name = "cte_id", foreignKey = @ForeignKey(name = "fk_iter_sefaz_cte"))
    private CTe dfe;

    public IteracaoSefazCTe() {
    }

    // Creates an iteration that is already attached to its CTe.
    public IteracaoSefazCTe(CTe cte) {
        this.dfe = cte;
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
    public CTe getDFe() {
        return dfe;
    }

    @Override
    public void setDFe(CTe dfe) {
        this.dfe = dfe;
    }
}
