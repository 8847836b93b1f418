/*
 * Holds the shared fields that every persisted sharing record inherits. Each enum-like value
 * (environment, status, origin, sharing type, document type) is stored as an Integer code. Each
 * one is paired with a typed getter that converts the code back through the enum's lookup, and a
 * typed setter that writes the enum's code or null. The access key is kept as a raw string and
 * wrapped in ChaveAcesso only on demand. setTipoType also overwrites descricao, so the two fields
 * move together when the typed setter is used.
 */
package br.com.zenmeren.model.entidades.dfe;

import br.com.zenmeren.dfeholder.enums.ORIGEM_COMPARTILHAMENTO;
import br.com.zenmeren.dfeholder.enums.STATUS_COMPARTILHAMENTO;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_COMPARTILHAMENTO;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.entidades.support.AbstractBaseEntity;
import br.com.zenmeren.model.support.Migravel;
import br.com.zenmeren.util.Data;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.validator.constraints.NotEmpty;
import org.hibernate.validator.constraints.Range;

/**
 * As a JPA mapped superclass it has no table of its own; each concrete subclass's table receives
 * these columns.
 */
@MappedSuperclass
public abstract class Compartilhamento extends AbstractBaseEntity implements Migravel {

  private static final long serialVersionUID = 7890601511890035420L;

  @NotEmpty
  @Size(max = 1024)
  @Column(name = "descricao", length = 1024, nullable = false)
  private String     descricao;

  @NotNull
  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "data_compartilhamento", nullable = false)
  private Date       data;

  @NotEmpty
  @Size(max = 60)
  @Column(name = "usuario", length = 60, nullable = false)
  private String     usuario;

  @NotEmpty
  @Size(max = 60)
  @Column(name = "chave_acesso", length = 60, nullable = false)
  private String     chaveAcesso;

  /**
   * Bean Validation accepts only codes 1 and 2; getTipoAmbienteType turns the code back into
   * TIPO_AMBIENTE.
   */
  @NotNull
  @Range(min = 1, max = 2)
  @Column(name = "tipo_ambiente", nullable = false)
  private Integer    tipoAmbiente;

  @Size(max = 50)
  @Column(name = "conversor", length = 50)
  private String     conversor;

  @Size(max = 50)
  @Column(name = "renomeador", length = 50)
  private String     renomeador;

  @Size(max = 1000)
  @Column(name = "condicoes", length = 1000)
  private String     condicoes;

  @Size(max = 150)
  @Column(name = "entregador", length = 150)
  private String     entregador;

  @Column(name = "automatico")
  private Boolean    automatico;                                 // o compartilhamento se deu por ação automática?

  @NotNull
  @Column(name = "compartilhou_xml", nullable = false)
  private Boolean    compartilhouXml         = false;            // o compartilhamento compartilhou o arquivo XML?

  @NotNull
  @Column(name = "compartilhou_pdf", nullable = false)
  private Boolean    compartilhouPdf         = false;            // o compartilhamento compartilhou o arquivo PDF?

  @Size(max = 1024)
  @Column(name = "descricao_status", length = 1024)
  private String     descricaoStatus;

  @Size(max = 2048)
  @Column(name = "propriedades", length = 2048)
  private String     propriedades;                               // campo que guarda informações dependendo do
                                                                 // tipo de compartilhamento escolhido

  @Range(min = 1, max = 3)
  @NotNull
  @Column(name = "status_compartilhamento", nullable = false)
  private Integer    status;

  @NotNull
  @Column(name = "origem_compartilhamento", nullable = false)
  private Integer    origem;

  /**
   * Holds a TIPO_COMPARTILHAMENTO code in 1..22, normally written through setTipoType so that
   * descricao is filled at the same time.
   */
  @NotNull
  @Range(min = 1, max = 22)
  @Column(name = "tipo_compartilhamento", nullable = false)
  private Integer    tipo;

  /**
   * Defaults to TIPO.ORIGINAL; updatable = false means JPA writes it on insert only, so a later
   * setTipoMigracao is not saved on update.
   */
  @NotNull
  @Column(name = "tipo_migracao", updatable = false)
  private TIPO       tipoMigracao            = TIPO.ORIGINAL;

  /**
   * Has no validation annotation, so it may stay null; the typed accessors further down convert it
   * to and from TIPO_DOCUMENTO.
   */
  @Column(name = "tipo_documento")
  private Integer    tipoDocumento;

  public String getDescricao() {
    return descricao;
  }

  public void setDescricao(String descricao) {
    this.descricao = descricao;
  }

  public Date getData() {
    // Both the getter and the setter route data through Data.cloneSafe, while the string fields
    // are handed back exactly as stored.
    return Data.cloneSafe(data);
  }

  public void setData(Date data) {
    this.data = Data.cloneSafe(data);
  }

  public String getUsuario() {
    return usuario;
  }

  public void setUsuario(String usuario) {
    this.usuario = usuario;
  }

  public String getConversor() {
    return conversor;
  }

  public void setConversor(String conversor) {
    this.conversor = conversor;
  }

  public String getRenomeador() {
    return renomeador;
  }

  public void setRenomeador(String renomeador) {
    this.renomeador = renomeador;
  }

  public Boolean getAutomatico() {
    return automatico;
  }

  public void setAutomatico(Boolean automatico) {
    this.automatico = automatico;
  }

  public Boolean getCompartilhouXml() {
    return compartilhouXml;
  }

  public void setCompartilhouXml(Boolean compartilhouXml) {
    this.compartilhouXml = compartilhouXml;
  }

  public Boolean getCompartilhouPdf() {
    return compartilhouPdf;
  }

  public void setCompartilhouPdf(Boolean compartilhouPdf) {
    this.compartilhouPdf = compartilhouPdf;
  }

  public String getDescricaoStatus() {
    return descricaoStatus;
  }

  public void setDescricaoStatus(String descricaoStatus) {
    this.descricaoStatus = descricaoStatus;
  }

  public String getPropriedades() {
    return propriedades;
  }

  public void setPropriedades(String propriedades) {
    this.propriedades = propriedades;
  }

  public String getCondicoes() {
    return condicoes;
  }

  public void setCondicoes(String condicoes) {
    this.condicoes = condicoes;
  }

  public String getEntregador() {
    return entregador;
  }

  public void setEntregador(String entregador) {
    this.entregador = entregador;
  }

  @Override
  @JsonIgnore
  public IChaveAcesso getChaveAcessoType() {
    // A null, empty or whitespace-only key yields null instead of a ChaveAcesso. @JsonIgnore keeps
    // this derived view out of JSON, leaving only the raw chaveAcesso string there.
    return StringUtils.isNotBlank(getChaveAcesso()) ? new ChaveAcesso(getChaveAcesso()) : null;
  }

  /** @see #getChaveAcessoType() */
  public String getChaveAcesso() {
    return chaveAcesso;
  }

  /** @see #getChaveAcessoType() */
  public void setChaveAcesso(String chaveAcesso) {
    this.chaveAcesso = chaveAcesso;
  }

  /** @see #getChaveAcessoType() */
  public void setChaveAcessoType(IChaveAcesso chaveAcesso) {
    if (chaveAcesso != null) {
      // Stores the key in its getNoMask form, so the column holds the unmasked text; a null
      // argument clears the key.
      setChaveAcesso(chaveAcesso.getNoMask());
    } else {
      setChaveAcesso(null);
    }
  }

  public TIPO_AMBIENTE getTipoAmbienteType() {
    // Checks for null before calling fromValue, so an unset environment gives null rather than
    // reaching the lookup.
    return getTipoAmbiente() != null ? TIPO_AMBIENTE.fromValue(getTipoAmbiente()) : null;
  }

  public Integer getTipoAmbiente() {
    return tipoAmbiente;
  }

  public void setTipoAmbiente(Integer tipoAmbiente) {
    this.tipoAmbiente = tipoAmbiente;
  }

  public void setTipoAmbienteType(TIPO_AMBIENTE ambiente) {
    if (ambiente != null) {
      setTipoAmbiente(ambiente.getValue());
    } else {
      setTipoAmbiente(null);
    }
  }

  public STATUS_COMPARTILHAMENTO getStatusType() {
    // Passes status to fromCodigo with no null check, so an unset status yields whatever
    // fromCodigo returns for null; getOrigemType and getTipoType below do the same.
    return STATUS_COMPARTILHAMENTO.fromCodigo(getStatus());
  }

  public Integer getStatus() {
    return status;
  }

  public void setStatus(Integer status) {
    this.status = status;
  }

  public void setStatusType(STATUS_COMPARTILHAMENTO status) {
    if (status != null) {
      // Stores only the enum's numeric code, which must fall in 1..3 to pass the @Range check on
      // status.
      setStatus(status.getCodigo());
    } else {
      setStatus(null);
    }
  }

  public ORIGEM_COMPARTILHAMENTO getOrigemType() {
    return ORIGEM_COMPARTILHAMENTO.fromCodigo(getOrigem());
  }

  public Integer getOrigem() {
    return origem;
  }

  public void setOrigem(Integer origem) {
    this.origem = origem;
  }

  public void setOrigemType(ORIGEM_COMPARTILHAMENTO origem) {
    if (origem != null) {
      setOrigem(origem.getCodigo());
    } else {
      setOrigem(null);
    }
  }

  public TIPO_COMPARTILHAMENTO getTipoType() {
    return TIPO_COMPARTILHAMENTO.fromCodigo(getTipo());
  }

  public Integer getTipo() {
    return tipo;
  }

  public void setTipo(Integer tipo) {
    this.tipo = tipo;
  }

  public void setTipoType(TIPO_COMPARTILHAMENTO tipo) {
    if (tipo != null) {
      // The sharing type's own description replaces descricao. Clearing the type with null also
      // nulls descricao, which is @NotEmpty, so validation fails until a description is set again.
      setTipo(tipo.getCodigo());
      setDescricao(tipo.getDescricao());
    } else {
      setTipo(null);
      setDescricao(null);
    }
  }

  public TIPO getTipoMigracao() {
    return tipoMigracao;
  }

  public void setTipoMigracao(TIPO tipo) {
    this.tipoMigracao = tipo;
  }

  public Integer getTipoDocumento() {
    return tipoDocumento;
  }

  public void setTipoDocumento(Integer tipoDocumento) {
    this.tipoDocumento = tipoDocumento;
  }

  public TIPO_DOCUMENTO getTipoDocumentoType() {
    // Reads the field directly and passes it to fromValue with no null check.
    return TIPO_DOCUMENTO.fromValue(this.tipoDocumento);
  }

  public void setTipoDocumentoType(TIPO_DOCUMENTO tipoDocumento) {
    if (tipoDocumento != null) {
      // Writes getCodigo of the enum; the environment setter above uses getValue instead.
      this.setTipoDocumento(tipoDocumento.getCodigo());
    } else {
      this.setTipoDocumento(null);
    }
  }

}
