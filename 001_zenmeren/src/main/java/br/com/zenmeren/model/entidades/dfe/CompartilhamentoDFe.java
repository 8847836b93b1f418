/*
 * Generic mapped base for sharing records that point at one deliverable document of type I, which
 * each subclass maps and exposes.
 */
package br.com.zenmeren.model.entidades.dfe;

import br.com.zenmeren.model.dfe.IDFeEntregavel;

import javax.persistence.MappedSuperclass;

@MappedSuperclass
public abstract class CompartilhamentoDFe<I extends IDFeEntregavel> extends Compartilhamento {

  private static final long serialVersionUID = -2033791323820596132L;

  public abstract I getDFe();

  public abstract void setDFe(I dfe);

}
