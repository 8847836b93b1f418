/*
 * Maps one iteration recorded on a CTe event to table cte_iteracao_evento, with its own sequence
 * id and a required many-to-one link to EventoCTe. It is the owning side of EventoCTe.iteracoes,
 * so the evento_cte_id column is written from setEventoDFe here and not from the event's list.
 */
package br.com.zenmeren.model.entidades.cte;

import br.com.zenmeren.model.entidades.dfe.IteracaoEventoDFe;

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
@Table(name = "cte_iteracao_evento", indexes = {
        @Index(name = "idx_itevcte_eventoid", columnList = "evento_cte_id"),
        @Index(name = "idx_itevcte_usuario", columnList = "usuario"),
        @Index(name = "idx_itevcte_tpiter", columnList = "tipo_iteracao"),
        @Index(name = "idx_itevcte_dtiter", columnList = "data_iteracao") })
@Cacheable
public class IteracaoEventoCTe extends IteracaoEventoDFe<EventoCTe> {

    private static final long serialVersionUID = -7419879795858483743L;
    private static final String SEQUENCE = "cte_iteracao_evento_id_seq";
    // allocationSize 1 draws each id straight from cte_iteracao_evento_id_seq at insert time.
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    // Many-to-one defaults to eager fetching, so loading an iteration also loads its event.
    // optional false makes the join required.
    @ManyToOne(optional = false)
    @JoinColumn(name = "evento_cte_id", foreignKey = @ForeignKey(name = "fk_iter_evento_cte"))
    private EventoCTe eventoDFe;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public EventoCTe getEventoDFe() {
        return eventoDFe;
    }

    @Override
    public void setEventoDFe(EventoCTe eventoCTe) {
        this.eventoDFe = eventoCTe;
    }

}
