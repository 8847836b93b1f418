/*
 * Mapped base for storing a customized XML alongside a document. The record is identified by the
 * document's access key and the environment code, and it holds the XML text, a free-form type
 * label, a creation timestamp and the migration type. The creation timestamp is written on insert
 * only, as is the migration type. Every field is a plain value set through its setter, with none
 * of the Data.cloneSafe or ChaveAcesso wrapping used in Compartilhamento. The only derived
 * accessor is getTipoAmbienteType, which maps the stored code to TIPO_AMBIENTE.
 */
package br.com.zenmeren.model.entidades.dfe;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.model.entidades.support.AbstractBaseEntity;
import br.com.zenmeren.model.entidades.support.Entityable;
import br.com.zenmeren.model.support.Migravel;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.NotEmpty;
import org.hibernate.validator.constraints.Range;

@MappedSuperclass
public abstract class ConteudoCustomizadoDFe<I extends DFe> extends AbstractBaseEntity implements Migravel,
    Entityable {
  private static final long serialVersionUID = 8690443895073563115L;

  /**
   * Requires 40 to 44 characters and is stored exactly as given, without the getNoMask conversion
   * that Compartilhamento applies.
   */
  @NotEmpty
  @Size(min = 40, max = 44)
  @Column(name = "chave_acesso", length = 44, nullable = false)
  private String            chaveAcesso;

  @NotNull
  @Range(min = 1, max = 2)
  @Column(name = "tipo_ambiente", nullable = false)
  private Integer           tipoAmbiente;

  @NotNull
  @Column(name = "xml_customizado")
  private String            xmlCustomizado;

  @NotNull
  @Column(name = "tipo_xml_customizado")
  private String            tipoXmlCustomizado;

  /**
   * updatable = false means JPA writes the value once on insert, so a later setDataCriacao is not
   * saved on update.
   */
  @NotNull
  @Temporal(value = TemporalType.TIMESTAMP)
  @Column(name = "data_insercao", nullable = false, updatable = false)
  private Date              dataCriacao;

  @NotNull
  @Column(name = "tipo_migracao", updatable = false)
  private TIPO              tipoMigracao = TIPO.ORIGINAL;

  public String getChaveAcesso() {
    return chaveAcesso;
  }

  public void setChaveAcesso(String chaveAcesso) {
    this.chaveAcesso = chaveAcesso;
  }

  public String getXmlCustomizado() {
    return xmlCustomizado;
  }

  public void setXmlCustomizado(String xmlCustomizado) {
    this.xmlCustomizado = xmlCustomizado;
  }

  public String getTipoXmlCustomizado() {
    return tipoXmlCustomizado;
  }

  public void setTipoXmlCustomizado(String tipoXmlCustomizado) {
    this.tipoXmlCustomizado = tipoXmlCustomizado;
  }

  public TIPO getTipoMigracao() {
    return this.tipoMigracao;
  }

  public void setTipoMigracao(TIPO tipo) {
    this.tipoMigracao = tipo;
  }

  public TIPO_AMBIENTE getTipoAmbienteType() {
    // Calls fromValue without the null guard used in Compartilhamento.getTipoAmbienteType.
    return TIPO_AMBIENTE.fromValue(getTipoAmbiente());
  }

  public Integer getTipoAmbiente() {
    return this.tipoAmbiente;
  }

  public void setTipoAmbiente(Integer tipoAmbiente) {
    this.tipoAmbiente = tipoAmbiente;
  }

  public Date getDataCriacao() {
    return dataCriacao;
  }

  public void setDataCriacao(Date dataCriacao) {
    this.dataCriacao = dataCriacao;
  }

}
