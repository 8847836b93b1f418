/*
 * An EventoDFe with no identity and no document: getId and getDocumento always return null, and
 * both setters discard their argument.
 */
package br.com.zenmeren.model.entidades.dfe;

public class EventoDFeFake extends EventoDFe {
  private static final long serialVersionUID = -8535314228693735088L;

  public EventoDFeFake() {
    super();
  }

  @Override
  public Long getId() {
    return null;
  }

  @Override
  public void setId(Long id) {

  }

  @Override
  public <D extends DocumentoEventoDFe> D getDocumento() {
    return null;
  }

  @Override
  public <D extends DocumentoEventoDFe> void setDocumento(D documento) {}

}
