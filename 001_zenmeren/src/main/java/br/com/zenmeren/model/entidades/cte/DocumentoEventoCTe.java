/*
 * Maps the stored document of one EventoCTe to table cte_documento_evento, with its own sequence
 * id. It is the owning side of a one-to-one link to the event. The evento_cte_id foreign key lives
 * here, and EventoCTe.documento is the inverse side mapped by this field, so only setEventoDFe
 * here decides what the database stores.
 */
package br.com.zenmeren.model.entidades.cte;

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

@Entity
@Cacheable
@Table(name = "cte_documento_evento", indexes = {
        @Index(name = "idx_docevcte_eventocteid", columnList = "evento_cte_id"),
        @Index(name = "idx_docevcte_chaveacesso", columnList = "chave_acesso"),
        @Index(name = "idx_docevcte_tpdoc", columnList = "tipo_documento") })
public class DocumentoEventoCTe extends DocumentoEventoDFe<EventoCTe> {

    private static final long serialVersionUID = -7161951941144766631L;
    private static final String SEQUENCE = "cte_documento_evento_id_seq";

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    // The link is required and loaded lazily. CascadeType.ALL carries persist and merge of this
    // document on to its event, so a new event can be saved through its document.
    @OneToOne(optional = false, fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    @JoinColumn(name = "evento_cte_id", foreignKey = @ForeignKey(name = "fk_evento_cte_documento"))
    @NotNull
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

    // Equality and hashing are those of DocumentoEventoDFe; this override adds nothing to them.
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

}
