/*
 * Extends the sharing record for records tied to an event rather than a document. It adds a
 * required Long event-type column, converted to a TipoEvento through TIPO_EVENTO_DFE.fromDynamic.
 * Subclasses map and expose the event itself.
 */
package br.com.zenmeren.model.entidades.dfe;

import br.com.zenmeren.dfeholder.enums.TIPO_EVENTO_DFE;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.model.dfe.IEventoDFe;

import com.fasterxml.jackson.annotation.JsonIgnore;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.validation.constraints.NotNull;

@MappedSuperclass
public abstract class CompartilhamentoEventoDFe<I extends IEventoDFe> extends Compartilhamento {

  private static final long serialVersionUID = -2033791323820596132L;

  @NotNull
  @Column(name = "tipo_evento", nullable = false)
  private Long              tipoEvento;

  public Long getTipoEvento() {
    return tipoEvento;
  }

  public void setTipoEvento(Long tipoEvento) {
    this.tipoEvento = tipoEvento;
  }

  public TipoEvento getTipoEventoType() {
    // Passes both the id and its string form to fromDynamic; tipoEvento must be set first, because
    // with null the toString() call throws NullPointerException.
    return TIPO_EVENTO_DFE.fromDynamic(getTipoEvento(), getTipoEvento().toString());
  }

  @JsonIgnore
  public void setTipoEventoType(TipoEvento tipoEventoType) {
    if (tipoEventoType != null) {
      // Stores the event's getTipoId; null clears the column, which then fails @NotNull
      // validation.
      setTipoEvento(tipoEventoType.getTipoId());
    } else {
      setTipoEvento(null);
    }
  }

  public abstract I getEventoDFe();

  public abstract void setEventoDFe(I eventoDFe);

}
