/*
 * Persists one share record of a CTeOS event in table cteos_compartilhamento_evento, linked by
 * evento_cteos_id and indexed by that id and by access key. EventoCTeOS exposes these only as an
 * inverse list, so each record is saved by itself with eventoDFe set. The no-arg constructor
 * leaves the event null, and @NotNull rejects that at validation.
 */
package br.com.zenmeren.model.entidades.cteos;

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
@Table(name = "cteos_compartilhamento_evento", 
		indexes = {@Index(name = "idx_compevcteos_eventocteosid", columnList = "evento_cteos_id"),
				   @Index(name = "idx_compevcteos_chaveacesso", columnList = "chave_acesso")})
public class CompartilhamentoEventoCTeOS extends CompartilhamentoEventoDFe<EventoCTeOS> {

    private static final long serialVersionUID = 8337861905511315109L;
    
    private static final String SEQUENCE = "cteos_compart_evento_id_seq";

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;
    
    // @NotNull is checked during bean validation, and optional=false declares the relation
    // mandatory in the mapping.
    @NotNull
    @ManyToOne(optional = false)
    @JoinColumn(name = "evento_cteos_id", foreignKey = @ForeignKey(name = "fk_compart_evcteos"))
    private EventoCTeOS eventoDFe;

    public CompartilhamentoEventoCTeOS() {
	    super();
    }

    // Binds the share to its event; this field alone writes evento_cteos_id.
    public CompartilhamentoEventoCTeOS(EventoCTeOS eventoDFe) {
	    super();
	    this.eventoDFe = eventoDFe;
    }
    
    @Override
    public Long getId() {
	    return this.id;
    }
    @Override
    public void setId(Long id) {
	    this.id = id;
    }
    @Override
    public EventoCTeOS getEventoDFe() {
        return this.eventoDFe;
    }
    @Override
    public void setEventoDFe(EventoCTeOS eventoDFe) {
        this.eventoDFe = eventoDFe;
    }

}
