/*
 * Links a CF-e event, such as a cancellation, to its stored document row in cfe_documento_evento.
 * This class owns the one-to-one relation through evento_cfe_id. The foreign key is therefore
 * written from this eventoDFe field, while EventoCFe.documento only mirrors it.
 */
package br.com.zenmeren.model.entidades.cfe;

import br.com.zenmeren.model.entidades.dfe.DocumentoEventoDFe;

import javax.persistence.AttributeOverride;
import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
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
 * A classe {@code DocumentoEventoCFe} será o vínculo entre um evento de CF-e (Ex: cancelamento) e a entidade
 * {@link EventoCFe}.
 */
@Entity
@Cacheable
@Table(name = "cfe_documento_evento", indexes = {
        @Index(name = "idx_docevcfe_eventocfeid", columnList = "evento_cfe_id"),
        @Index(name = "idx_docevcfe_chaveacesso", columnList = "chave_acesso"),
        @Index(name = "idx_docevcfe_tpdoc", columnList = "tipo_documento")})
@AttributeOverride(name = "tipoAmbiente", column = @Column(name = "tipo_ambiente"))
public class DocumentoEventoCFe extends DocumentoEventoDFe<EventoCFe> {

    private static final long serialVersionUID = -7161951941144766631L;
    private static final String SEQUENCE = "cfe_documento_evento_id_seq";

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    // The event is fetched eagerly with its document. Because of CascadeType.ALL, saving or
    // removing this row also saves or removes the EventoCFe, and optional = false with @NotNull
    // forbids a null event.
    @NotNull
    @OneToOne(optional = false, fetch = FetchType.EAGER, cascade = CascadeType.ALL)
    @JoinColumn(name = "evento_cfe_id", foreignKey = @ForeignKey(name = "fk_evento_cfe_documento"))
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

    // Setting only this side writes the foreign key. Callers that also hold the event should call
    // EventoCFe.setDocumento, so the in-memory graph matches what is stored.
    @Override
    public void setEventoDFe(EventoCFe eventoNFe) {
        this.eventoDFe = eventoNFe;
    }

}
