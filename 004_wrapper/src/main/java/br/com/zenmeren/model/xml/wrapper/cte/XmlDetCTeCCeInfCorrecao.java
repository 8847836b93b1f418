/*
 * Mutable holder for one InfCorrecao entry, implementing IXmlDetCTeCCe.InfCorrecao. Each getter
 * returns the value last passed to its setter, and returns null until that setter is called. The
 * setters store values exactly as given, with no validation or trimming.
 */
package br.com.zenmeren.model.xml.wrapper.cte;

public class XmlDetCTeCCeInfCorrecao implements IXmlDetCTeCCe.InfCorrecao {

  private String grupoAlterado;
  private String campoAlterado;
  private String valorAlterado;
  /**
   * This is a boxed Integer, so an unset item number stays null instead of defaulting to 0.
   */
  private Integer numeroItemAlterado;

  @Override
  public String getGrupoAlterado() {
    return grupoAlterado;
  }

  public void setGrupoAlterado(String grupoAlterado) {
    this.grupoAlterado = grupoAlterado;
  }

  @Override
  public String getCampoAlterado() {
    return campoAlterado;
  }

  public void setCampoAlterado(String campoAlterado) {
    this.campoAlterado = campoAlterado;
  }

  @Override
  public String getValorAlterado() {
    return valorAlterado;
  }

  public void setValorAlterado(String valorAlterado) {
    this.valorAlterado = valorAlterado;
  }

  @Override
  public Integer getNumeroItemAlterado() {
    return numeroItemAlterado;
  }

  public void setNumeroItemAlterado(Integer numeroItemAlterado) {
    this.numeroItemAlterado = numeroItemAlterado;
  }

}
