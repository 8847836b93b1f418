/*
 * Maps one row of nfcom_iteracao_evento, the EventoNfCom-typed form of IteracaoEventoDFe. It owns
 * a required many-to-one link to an EventoNfCom through evento_nfcom_id. EventoNfCom lists these
 * rows through its iteracoes field, which is mapped by eventoDFe. Indexes on the event id,
 * usuario, tipo_iteracao and data_iteracao serve lookups by those columns.
 */
package br.com.zenmeren.model.entidades.nfcom;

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
@Table(name = "nfcom_iteracao_evento", indexes = {
    @Index(name = "idx_itevnfcom_eventoid", columnList = "evento_nfcom_id"),
    @Index(name = "idx_itevnfcom_usuario", columnList = "usuario"),
    @Index(name = "idx_itevnfcom_tpiter", columnList = "tipo_iteracao"),
    @Index(name = "idx_itevnfcom_dtiter", columnList = "data_iteracao")
})
public class IteracaoEventoNfCom extends IteracaoEventoDFe<EventoNfCom> {

    private static final long serialVersionUID = -7419879795858483743L;
    private static final String SEQUENCE = "nfcom_iteracao_evento_id_seq";

    // allocationSize 1 makes every insert take a single value from nfcom_iteracao_evento_id_seq.
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(
        sequenceName = SEQUENCE,
        name = SEQUENCE,
        allocationSize = 1)
    private Long id;

    // There is no @NotNull here, unlike the document and sharing mappings. Only optional=false
    // marks evento_nfcom_id as required, so a null event is caught by the provider or the database
    // rather than by Bean Validation.
    @ManyToOne(optional = false)
    @JoinColumn(name = "evento_nfcom_id", foreignKey = @ForeignKey(name = "fk_iter_evento_nfcom"))
    private EventoNfCom eventoDFe;

    public IteracaoEventoNfCom() {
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
    public EventoNfCom getEventoDFe() {
        return eventoDFe;
    }

    // Setting this is what places the row in the event's iteracoes list once it is persisted,
    // because that list is the inverse side.
    @Override
    public void setEventoDFe(EventoNfCom eventoNfe) {
        this.eventoDFe = eventoNfe;
    }
    
}
