/*
 * Persists one share record of an EventoCTe in table cte_compartilhamento_evento, linked through
 * the required evento_cte_id foreign key. It has the same shape as CompartilhamentoCTe, except
 * that the parent is an event rather than the CTe itself. Indexes on the event id and on
 * chave_acesso support lookups by either one.
 */
package br.com.zenmeren.model.entidades.cte;

import br.com.zenmeren.model.entidades.dfe.CompartilhamentoEventoDFe;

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
@Table(name = "cte_compartilhamento_evento", indexes = { @Index(name = "idx_compartevnfe_eventocteid", columnList = "evento_cte_id"), @Index(name = "idx_compartevcte_chaveacesso", columnList = "chave_acesso") })
public class CompartilhamentoEventoCTe extends CompartilhamentoEventoDFe<EventoCTe> {
    private static final long serialVersionUID = 8337861905511315109L;

    // Serves as both the generator name and the database sequence name; allocationSize 1 reads one
    // sequence value per insert.
    private static final String SEQUENCE = "cte_compart_evento_id_seq";

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    // optional=false and @NotNull both forbid a null event, so an instance from the no-argument
    // constructor needs setEventoDFe before it is persisted.
    @NotNull
    @ManyToOne(optional = false)
    @JoinColumn(name = "evento_cte_id", foreignKey = @ForeignKey(name = "fk_compart_evcte"))
    private EventoCTe eventoDFe;

    public CompartilhamentoEventoCTe() {
        super();
    }

    // Sets only the parent event reference and leaves the id to the sequence on insert.
    public CompartilhamentoEventoCTe(EventoCTe eventoDFe) {
        this.eventoDFe = eventoDFe;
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
    public EventoCTe getEventoDFe() {
        return eventoDFe;
    }

    @Override
    public void setEventoDFe(EventoCTe eventoDFe) {
        this.eventoDFe = eventoDFe;
    }

}
