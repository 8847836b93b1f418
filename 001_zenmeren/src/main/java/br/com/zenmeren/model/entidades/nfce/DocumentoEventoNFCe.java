/*
 * Maps a document tied to an NFC-e event to nfce_documento_evento, one row per event through
 * evento_nfce_id. This entity owns the one-to-one link, and EventoNFCe.documento is its inverse,
 * mapped by eventoDFe. The foreign key is therefore written only through setEventoDFe, and both
 * sides should be set when an event and its document are built together.
 */
package br.com.zenmeren.model.entidades.nfce;

import br.com.zenmeren.model.entidades.dfe.DocumentoEventoDFe;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * Armazena os documentos relacionados a um evento de NFC-e.
 * 
 */
@Entity
@Cacheable
@Table(name = "nfce_documento_evento", indexes = {
    @Index(name = "idx_docevnfce_eventonfceid", columnList = "evento_nfce_id"),
    @Index(name = "idx_docevnfce_chaveacesso", columnList = "chave_acesso"),
    @Index(name = "idx_docevnfce_tpdoc", columnList = "tipo_documento")
})
public class DocumentoEventoNFCe extends DocumentoEventoDFe<EventoNFCe> {
    private static final long   serialVersionUID = -7161951941144766631L;
    private static final String SEQUENCE         = "nfce_documento_evento_id_seq";

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long                id;

    // Cascade ALL carries persist, merge, refresh, detach and remove from this document to its
    // event. Persisting a new document also persists an unsaved event, and removing a document
    // removes the event with it.
    @NotNull
    @OneToOne(optional = false, fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    @JoinColumn(name = "evento_nfce_id", foreignKey = @ForeignKey(name = "fk_evento_nfce_documento"))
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

    @Override
    public void setEventoDFe(final EventoNFCe eventoNFe) {
        eventoDFe = eventoNFe;
    }
}
