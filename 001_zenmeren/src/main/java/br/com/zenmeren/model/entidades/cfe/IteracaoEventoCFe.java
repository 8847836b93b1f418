/*
 * Stores one history entry of a CF-e event in cfe_iteracao_evento. Each entry points to exactly
 * one EventoCFe through evento_cfe_id, and its other indexed columns come from IteracaoEventoDFe.
 */
package br.com.zenmeren.model.entidades.cfe;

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
 * A classe {@code IteracaoEventoCFe} faz o vínculo com eventos (Ex: cancelamento) de CF-e. O evento de CF-e servirá para modelar
 * o histórico de cada evento realizado sobre o seu respectivo CF-e.
 */
@Entity
@Cacheable
@Table(name = "cfe_iteracao_evento", indexes = {
        @Index(name = "idx_itevcfe_eventoid", columnList = "evento_cfe_id"),
        @Index(name = "idx_itevcfe_usuario", columnList = "usuario"),
        @Index(name = "idx_itevcfe_tpiter", columnList = "tipo_iteracao"),
        @Index(name = "idx_itevcfe_dtiter", columnList = "data_iteracao")})
public class IteracaoEventoCFe extends IteracaoEventoDFe<EventoCFe> {

    private static final long serialVersionUID = -7419879795858483743L;

    private static final String SEQUENCE = "cfe_iteracao_evento_id_seq";

    // Ids come one at a time from cfe_iteracao_evento_id_seq because allocationSize is 1.
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    // This side owns the relation that EventoCFe.iteracoes mirrors, and optional = false forbids a
    // null event. No cascade is declared, so the event must already be persisted or managed when
    // the iteration is flushed.
    @ManyToOne(optional = false)
    @JoinColumn(name = "evento_cfe_id", foreignKey = @ForeignKey(name = "fk_iter_evento_cfe"))
    private EventoCFe eventoDFe;

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public EventoCFe getEventoDFe() {
        return this.eventoDFe;
    }

    @Override
    public void setEventoDFe(EventoCFe eventoDFe) {
        this.eventoDFe = eventoDFe;
    }

}
