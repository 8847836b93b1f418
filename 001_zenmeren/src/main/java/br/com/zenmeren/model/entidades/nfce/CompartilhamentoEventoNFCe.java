/*
 * Maps a record that an NFC-e event was shared to nfce_compartilhamento_evento, tying each row to
 * exactly one EventoNFCe through evento_nfce_id. EventoNFCe lists these rows in its
 * compartilhamentos collection, which is the inverse side, so the link is written only from this
 * entity's eventoDFe field. The second constructor sets that field up front for new records.
 */
package br.com.zenmeren.model.entidades.nfce;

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

/**
 * Armazena os compartilhamentos de eventos de NFC-e.
 * 
 */
@Entity
@Cacheable
@Table(name = "nfce_compartilhamento_evento", indexes = {
    @Index(name = "idx_compartevnfe_eventonfceid", columnList = "evento_nfce_id"),
    @Index(name = "idx_compartevnfce_chaveacesso", columnList = "chave_acesso")
})
public class CompartilhamentoEventoNFCe extends CompartilhamentoEventoDFe<EventoNFCe> {
    private static final long   serialVersionUID = 8337861905511315109L;
    private static final String SEQUENCE         = "nfce_compart_evento_id_seq";

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long        id;

    // Owning side of the event link. Setting this field, not adding to
    // EventoNFCe.compartilhamentos, is what writes the foreign key.
    @NotNull
    @ManyToOne(optional = false)
    @JoinColumn(name = "evento_nfce_id", foreignKey = @ForeignKey(name = "fk_compart_evnfce"))
    private EventoNFCe eventoDFe;

    // No-argument constructor kept for the JPA provider, which instantiates entities reflectively
    // when loading rows.
    public CompartilhamentoEventoNFCe() {

    }

    public CompartilhamentoEventoNFCe(final EventoNFCe evento) {
        eventoDFe = evento;
    }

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

    @Override
    public void setEventoDFe(final EventoNFCe eventoDFe) {
        this.eventoDFe = eventoDFe;
    }

}
