/*
 * Maps one IteracaoEventoNf3e row to the nf3e_iteracao_evento table, supplying the id and the
 * EventoNf3e link that the generic IteracaoEventoDFe parent declares as abstract accessors. Each
 * row must point at one event through evento_nf3e_id. The usuario, tipo_iteracao and data_iteracao
 * columns are indexed but are not declared in this class.
 */
package br.com.zenmeren.model.entidades.nf3e;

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
@Cacheable
@Table(
    name = "nf3e_iteracao_evento",
    indexes = {
        @Index(name = "idx_itevnf3e_eventoid", columnList = "evento_nf3e_id"),
        @Index(name = "idx_itevnf3e_usuario",  columnList = "usuario"),
        @Index(name = "idx_itevnf3e_tpiter",   columnList = "tipo_iteracao"),
        @Index(name = "idx_itevnf3e_dtiter",   columnList = "data_iteracao")
    }
)
public class IteracaoEventoNf3e extends IteracaoEventoDFe<EventoNf3e> {
    private static final long serialVersionUID = -7419879795858483743L;
    private static final String SEQUENCE = "nf3e_iteracao_evento_id_seq";
    
    // Ids come from nf3e_iteracao_evento_id_seq. Because allocationSize is 1, each new row takes
    // one sequence value and no block of ids is held in memory.
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
	private Long id;
    
    // optional = false forbids a row without its event. This field owns the evento_nf3e_id foreign
    // key, so the link is written only through it.
    @ManyToOne(optional = false)    
    @JoinColumn(
        name = "evento_nf3e_id", 
        foreignKey = @ForeignKey(name = "fk_iter_evento_nf3e")
    )
    private EventoNf3e eventoDFe;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

    @Override
    public EventoNf3e getEventoDFe() {
        return eventoDFe;
    }

    // The parameter is named eventoNf3e, but it sets the eventoDFe property that the parent's
    // accessors expose.
    @Override
    public void setEventoDFe(EventoNf3e eventoNf3e) {
        this.eventoDFe = eventoNf3e;
    }
}
