/*
 * Maps nf3e_compartilhamento_evento, where each row ties an EventoNf3e to the inherited sharing
 * data. The foreign key for EventoNf3e's compartilhamentos list is owned here in eventoDFe, so
 * that list only holds rows whose eventoDFe is set.
 */
package br.com.zenmeren.model.entidades.nf3e;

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

/*
 * Classe CompartilhamentoEventoNf3e
 */
@Entity
@Cacheable
@Table(name = "nf3e_compartilhamento_evento", indexes = {
        @Index(name = "idx_compartevnf3e_eventoid", columnList = "evento_nf3e_id"),
        @Index(name = "idx_compartevnf3e_chaveacesso", columnList = "chave_acesso")})
public class CompartilhamentoEventoNf3e extends CompartilhamentoEventoDFe<EventoNf3e> {

        private static final long serialVersionUID = 8337861905511315109L;

        private static final String SEQUENCE = "nf3e_compart_evento_id_seq";

        // One value is taken from nf3e_compart_evento_id_seq for each insert, through the
        // generator named after SEQUENCE.
        @Id
        @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
        @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
        private Long id;

        // Holds the foreign key evento_nf3e_id, and a null value fails validation before the
        // insert.
        @NotNull
        @ManyToOne(optional = false)
        @JoinColumn(name = "evento_nf3e_id", foreignKey = @ForeignKey(name = "fk_compart_evnf3e"))
        private EventoNf3e eventoDFe;

        // No-argument constructor that the persistence provider uses when it loads rows.
        public CompartilhamentoEventoNf3e() {
            super();
        }

        // Sets only the event link, and id stays null until the entity is persisted and the
        // sequence assigns it.
        public CompartilhamentoEventoNf3e(EventoNf3e eventoDFe) {
            super();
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
        public EventoNf3e getEventoDFe() {
            return eventoDFe;
        }

        @Override
        public void setEventoDFe(EventoNf3e eventoDFe) {
            this.eventoDFe = eventoDFe;
        }
}
