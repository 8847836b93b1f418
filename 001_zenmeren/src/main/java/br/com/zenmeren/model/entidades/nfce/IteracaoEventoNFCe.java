/*
 * Maps one step of the user's interaction history for an NFC-e event to nfce_iteracao_evento, each
 * row tied to one event. Indexes on event, user, iteration type and date support history queries
 * that filter or sort by those columns. EventoNFCe.iteracoes reads these rows back as the inverse
 * side.
 */
package br.com.zenmeren.model.entidades.nfce;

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

/**
 * Armazena o histórico de iterações realizadas pelo usuário relacionadas a um evento de NFC-e.
 * 
 */
@Entity
@Cacheable
@Table(name = "nfce_iteracao_evento", indexes = {
    @Index(name = "idx_itevnfce_eventoid", columnList = "evento_nfce_id"),
    @Index(name = "idx_itevnfce_usuario", columnList = "usuario"),
    @Index(name = "idx_itevnfce_tpiter", columnList = "tipo_iteracao"),
    @Index(name = "idx_itevnfce_dtiter", columnList = "data_iteracao")
})
public class IteracaoEventoNFCe extends IteracaoEventoDFe<EventoNFCe> {
    private static final long   serialVersionUID = -7419879795858483743L;
    private static final String SEQUENCE         = "nfce_iteracao_evento_id_seq";

    // allocationSize 1 draws one value from nfce_iteracao_evento_id_seq per insert, so ids follow
    // the sequence one by one.
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long                id;

    // optional = false marks the event as required for the provider. With no @NotNull here, bean
    // validation does not check it.
    @ManyToOne(optional = false)
    @JoinColumn(name = "evento_nfce_id", foreignKey = @ForeignKey(name = "fk_iter_evento_nfce"))
    private EventoNFCe eventoDFe;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public EventoNFCe getEventoDFe() {
        return eventoDFe;
    }

    // Sets the owning side of the link; for an event already loaded, this call does not add the
    // row to its iteracoes list in memory.
    @Override
    public void setEventoDFe(final EventoNFCe eventoDFe) {
        this.eventoDFe = eventoDFe;
    }

}
