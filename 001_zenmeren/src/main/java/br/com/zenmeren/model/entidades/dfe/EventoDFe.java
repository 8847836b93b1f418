/*
 * Maps a fiscal document event to persisted columns, keeping raw integers and strings (return
 * code, UF, environment, event type, file status). Typed views convert these on every call through
 * enum lookups and MensagemBuilder. The access key is parsed lazily into a cached IChaveAcesso,
 * and getModelo derives the model from it; getCstatType, getTipoEventoType and getVersaoType all
 * depend on that model. JPA callbacks fill in the noov status before insert and update. Subclasses
 * supply the document association and, through the nested Builder, the concrete instance; the
 * Builder fills one object created in its constructor.
 */
package br.com.zenmeren.model.entidades.dfe;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.OPERACAO;
import br.com.zenmeren.dfeholder.enums.STATUS_ARQUIVO;
import br.com.zenmeren.dfeholder.enums.STATUS_EVENTO;
import br.com.zenmeren.dfeholder.enums.STATUS_NOOV;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EVENTO_DFE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.me.reader.ModeloEntidadeUtils;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.mensagem.MensagemBuilder;
import br.com.zenmeren.model.dfe.IEventoDFe;
import br.com.zenmeren.model.entidades.support.AbstractBaseEntity;
import br.com.zenmeren.model.support.Migravel;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.NotEmpty;

@MappedSuperclass
public abstract class EventoDFe extends AbstractBaseEntity implements IEventoDFe, Migravel {

  @Transient
  private String justificativa;
  @Transient
  private String msgWarning;

  private static final long serialVersionUID = 2970121970284207616L;

  @Embedded
  private Origem origem;

  @Size(max = 30)
  @Column(name = "id_lote_erp", length = 30)
  private String idLote;

  @Size(max = 5)
  @NotEmpty
  @Column(name = "versao", nullable = false, length = 5)
  private String versao;

  @NotNull
  @Column(name = "uf_recepcao", nullable = false)
  private Integer ufRecepcao;

  @Column(name = "tipo_ambiente", nullable = false)
  private Integer tipoAmbiente;

  @Size(max = 14)
  @Column(name = "documento_autor", length = 14)
  private String documentoAutor;

  @Size(max = 44)
  @NotEmpty
  @Column(name = "chave_acesso", nullable = false, length = 44)
  private String chaveAcesso;

  /**
   * Filled on the first getChaveAcessoType call and reused after that; setChaveAcesso does not
   * clear it.
   */
  @Transient
  private IChaveAcesso iChaveAcesso;

  @NotNull
  @Column(name = "data_hora_evento", nullable = false)
  @Temporal(TemporalType.TIMESTAMP)
  private Date dataEvento;

  @Column(name = "timezone_data_evento", length = 5)
  private String timezoneDataEvento;

  @Column(name = "timezone_data_registro_evento", length = 5)
  private String timezoneDataRegistroEvento;

  @NotNull
  @Column(name = "tipo_evento", nullable = false)
  private Long tipoEvento;

  @Size(max = 255)
  @NotEmpty
  @Column(name = "descricao_evento", nullable = false)
  private String descricaoEvento;

  @NotNull
  @Column(name = "sequencial", nullable = false)
  private Integer sequencial;

  @Column(name = "data_hora_registro_evento")
  @Temporal(TemporalType.TIMESTAMP)
  private Date dataRegistroEvento;

  @Column(name = "data_hora_tentativa_envio")
  @Temporal(TemporalType.TIMESTAMP)
  private Date dataTentativaEnvio;

  @Size(max = 20)
  @Column(name = "numero_protocolo", length = 20)
  private String protocoloRegistro;

  @Column(name = "codigo_retorno")
  private Integer cstat;

  @Size(max = 255)
  @Column(name = "descricao_retorno")
  private String motivo;

  @Column(name = "status_arquivo", nullable = false)
  private Integer statusArquivo;

  @Column(name = "protocolo_status")
  private Long protocoloAutorizacao;

  /**
   * Stored by ordinal, so reordering the STATUS_NOOV constants changes how rows already saved are
   * read back.
   */
  @NotNull
  @Enumerated(EnumType.ORDINAL)
  @Column(name = "status_integracao_noov")
  private STATUS_NOOV noovStatus;

  /**
   * Starts as ORIGINAL. Because updatable is false, only the value present at insert reaches the
   * column; later changes are never written by an update.
   */
  @NotNull
  @Column(name = "tipo_migracao", updatable = false)
  private Migravel.TIPO tipoMigracao = TIPO.ORIGINAL;


  public EventoDFe() {
    // init is overridable and runs from this constructor, so a subclass override executes before
    // that subclass's own field initializers.
    init();
  }

  protected void init() {
    origem = new Origem();
  }

  /**
   * The checks run in order, so a message matching several predicates takes the first matching
   * status. A null message and a communication failure both give NAO_PROCESSADO. A message
   * matching none of the checks counts as REJEITADO.
   */
  public STATUS_EVENTO getStatusEventoType() {
    Mensagem mensagem = getCstatType();
    if (mensagem == null) {
      return STATUS_EVENTO.NAO_PROCESSADO;
    } else if (mensagem.isEventoRegistrado() || mensagem.isCancelamentoHomologado()) {
      return STATUS_EVENTO.HOMOLOGADO;
    } else if (mensagem.isEventoDuplicado()) {
      return STATUS_EVENTO.REJEITADO_DUPLICADO;
    } else if (mensagem.isLoteEmProcessamento()) {
      return STATUS_EVENTO.EM_PROCESSAMENTO;
    } else if (mensagem.isFalhaComunicacaoProblemaSefazOobj()) {
      return STATUS_EVENTO.NAO_PROCESSADO;
    } else {
      return STATUS_EVENTO.REJEITADO;
    }
  }

  @JsonIgnore
  public Mensagem getCstatType() {
    // A new Mensagem is built on each call from the current cstat, motivo and model, so changing
    // either field is reflected at once.
    return MensagemBuilder.mensagem(getCstat(), getMotivo(), getModelo());
  }

  public Integer getCstat() {
    return cstat;
  }

  public void setCstat(Integer cstat) {
    this.cstat = cstat;
  }

  public String getMotivo() {
    return motivo;
  }

  public String getChaveAcesso() {
    return chaveAcesso;
  }

  public String getVersao() {
    return versao;
  }

  public void setChaveAcesso(String chaveAcesso) {
    this.chaveAcesso = chaveAcesso;
  }

  public void setVersao(String versao) {
    this.versao = versao;
  }

  public void setMotivo(String motivo) {
    this.motivo = motivo;
  }

  /**
   * Copies the code and description of the message into cstat and motivo; a null message clears
   * both.
   */
  public void setCstatType(Mensagem mensagem) {
    if (mensagem != null) {
      setCstat(mensagem.getCodigo());
      setMotivo(mensagem.getDescricao());
    } else {
      setCstat(null);
      setMotivo(null);
    }
  }

  public Origem getOrigem() {
    return origem;
  }

  public void setOrigem(Origem origem) {
    this.origem = origem;
  }

  public String getIdLote() {
    return idLote;
  }

  public void setIdLote(String idLote) {
    this.idLote = idLote;
  }

  public Date getDataRegistroEvento() {
    return Data.cloneSafe(dataRegistroEvento);
  }

  public void setDataRegistroEvento(Date dataRegistroEvento) {
    this.dataRegistroEvento = Data.cloneSafe(dataRegistroEvento);
  }

  public Date getDataTentativaEnvio() {
    return Data.cloneSafe(dataTentativaEnvio);
  }

  public void setDataTentativaEnvio(Date dataTentativaEnvio) {
    this.dataTentativaEnvio = Data.cloneSafe(dataTentativaEnvio);
  }

  public String getProtocoloRegistro() {
    return protocoloRegistro;
  }

  public void setProtocoloRegistro(String protocoloRegistro) {
    this.protocoloRegistro = protocoloRegistro;
  }

  /**
   * These deprecated accessors are aliases: they read and write the same cstat and motivo fields,
   * which are mapped to codigo_retorno and descricao_retorno.
   */
  @Deprecated
  public Integer getCodigoRetorno() {
    return getCstat();
  }

  @Deprecated
  public void setCodigoRetorno(Integer codigoRetorno) {
    setCstat(codigoRetorno);
  }

  @Deprecated
  public String getDescricaoRetorno() {
    return getMotivo();
  }

  @Deprecated
  public void setDescricaoRetorno(String descricaoRetorno) {
    setMotivo(descricaoRetorno);
  }

  /**
   * Converted from the stored integer on every call; nothing is cached.
   */
  public STATUS_ARQUIVO getStatusArquivoType() {
    return STATUS_ARQUIVO.fromValue(getStatusArquivo());
  }

  public Integer getStatusArquivo() {
    return statusArquivo;
  }

  public void setStatusArquivo(Integer statusArquivo) {
    this.statusArquivo = statusArquivo;
  }

  /**
   * Stores the enum's code; null clears the column value.
   */
  public void setStatusArquivoType(STATUS_ARQUIVO statusArquivo) {
    if (statusArquivo != null) {
      setStatusArquivo(statusArquivo.getCodigo());
    } else {
      setStatusArquivo(null);
    }
  }

  /**
   * Looks up the UF from the stored integer code on each call.
   */
  public UF getUfRecepcaoType() {
    return UF.fromCodigo(getUfRecepcao());
  }

  public Integer getUfRecepcao() {
    return ufRecepcao;
  }

  public void setUfRecepcao(Integer ufRecepcao) {
    this.ufRecepcao = ufRecepcao;
  }

  public TIPO_AMBIENTE getTipoAmbienteType() {
    return TIPO_AMBIENTE.fromValue(getTipoAmbiente());
  }

  public Integer getTipoAmbiente() {
    return tipoAmbiente;
  }

  public void setTipoAmbiente(Integer tipoAmbiente) {
    this.tipoAmbiente = tipoAmbiente;
  }

  /**
   * Wraps the stored document in a new UCpfCnpj on each call.
   */
  public UCpfCnpj getDocumentoAutorType() {
    return new UCpfCnpj(getDocumentoAutor());
  }

  public String getDocumentoAutor() {
    return documentoAutor;
  }

  public void setDocumentoAutor(String documentoAutor) {
    this.documentoAutor = documentoAutor;
  }

  public MODELO_ME getModelo() {
    // Both calls to getChaveAcessoType return the same cached instance. When the key yields no
    // model, the model is worked out from this entity's class through ModeloEntidadeUtils.
    return (getChaveAcessoType().getModelo() != null ? getChaveAcessoType().getModelo() : ModeloEntidadeUtils.getModeloFromEntidade(this));
  }

  @Override
  public IChaveAcesso getChaveAcessoType() {
    // Parsed only once; later calls reuse the cached object even if chaveAcesso has changed since.
    if (iChaveAcesso == null) {
      iChaveAcesso = new ChaveAcesso(getChaveAcesso());
    }
    return iChaveAcesso;
  }

  public Date getDataEvento() {
    return Data.cloneSafe(dataEvento);
  }

  public void setDataEvento(Date dataEvento) {
    this.dataEvento = Data.cloneSafe(dataEvento);
  }

  public TipoEvento getTipoEventoType() {
    // Resolving the event type needs the model, the numeric id and the description together, so a
    // change to the access key can change the result.
    return TIPO_EVENTO_DFE.fromId(getModelo(), getTipoEvento(), getDescricaoEvento());
  }

  public Long getTipoEvento() {
    return tipoEvento;
  }

  public VERSAO_ME getVersaoType() {
    // Combines the version text with the model and with getOperacao, which is EVENTO here unless a
    // subclass overrides it.
    return VERSAO_ME.from(getVersao(), getModelo(), getOperacao());
  }

  public void setTipoEvento(Long tipoEvento) {
    this.tipoEvento = tipoEvento;
  }

  public String getDescricaoEvento() {
    return descricaoEvento;
  }

  public void setDescricaoEvento(String descricaoEvento) {
    this.descricaoEvento = descricaoEvento;
  }

  public Integer getSequencial() {
    return sequencial;
  }

  public void setSequencial(Integer sequencial) {
    this.sequencial = sequencial;
  }

  @JsonIgnore
  public void setTipoEventoType(TipoEvento tipoEventoType) {
    // Writes the id and description as a pair so that the two stay consistent; null clears both.
    if (tipoEventoType != null) {
      setTipoEvento(tipoEventoType.getTipoId());
      setDescricaoEvento(tipoEventoType.getDescricao());
    } else {
      setTipoEvento(null);
      setDescricaoEvento(null);
    }
  }


  public Long getProtocoloAutorizacao() {
    return protocoloAutorizacao;
  }

  public void setProtocoloAutorizacao(Long protocoloAutorizacao) {
    this.protocoloAutorizacao = protocoloAutorizacao;
  }


  /**
   * Returns the raw enum, which may still be null before the first insert or update.
   */
  @Transient
  public STATUS_NOOV getNoovStatusEnum() {
    return noovStatus;
  }

  public void setNoovStatusEnum(STATUS_NOOV noovStatus) {
    this.noovStatus = noovStatus;
  }

  /**
   * Never returns null: with no status set it reports the NAO_ENVIADO code, so the result can
   * differ from getNoovStatusEnum, which returns null in that case.
   */
  public Integer getNoovStatus() {
    if (noovStatus != null) {
      return noovStatus.getCodigo();
    }
    return STATUS_NOOV.NAO_ENVIADO.getCodigo();
  }

  /**
   * Converts the code back to an enum through STATUS_NOOV.fromCodigo.
   */
  public void setNoovStatus(Integer noovStatus) {
    this.noovStatus = STATUS_NOOV.fromCodigo(noovStatus);
  }

  public String getJustificativa() {
    return justificativa;
  }

  public void setJustificativa(String justificativa) {
    this.justificativa = justificativa;
  }

  public String getMsgWarning() {
    return msgWarning;
  }

  public void setMsgWarning(String msgWarning) {
    this.msgWarning = msgWarning;
  }

  @PrePersist
  void preInsert() {
    // Runs before insert and gives a missing status the value NAO_ENVIADO, so the persisted column
    // is never left empty by this entity.
    setValorDefaultEmNoovStatusQuandoNulo();
  }

  /**
   * Shared by both lifecycle callbacks; an existing status is left unchanged.
   */
  private void setValorDefaultEmNoovStatusQuandoNulo() {
    if (noovStatus == null) {
      this.noovStatus = STATUS_NOOV.NAO_ENVIADO;
    }
  }

  @PreUpdate
  void preUpdate() {
    // Applies the same default before an update, which covers a status cleared after the entity
    // was loaded.
    setValorDefaultEmNoovStatusQuandoNulo();
  }

  /**
   * Each subclass decides how its document is stored; the generic D lets callers receive the
   * concrete document type without a cast.
   */
  public abstract <D extends DocumentoEventoDFe> D getDocumento();

  public abstract <D extends DocumentoEventoDFe> void setDocumento(D documento);

  /**
   * The constructor calls newInstance from the base class constructor, so a subclass's newInstance
   * runs before that subclass's own fields are initialized and must not rely on them.
   */
  public static abstract class Builder<E extends EventoDFe> {

    /**
     * Created once per Builder; every setter method below changes this single instance.
     */
    protected E eventoDFe;

    public Builder() {
      super();
      eventoDFe = newInstance();
    }

    protected abstract E newInstance();

    public Builder<E> chaveAcesso(String chaveAcesso) {
      eventoDFe.setChaveAcesso(chaveAcesso);
      return this;
    }

    public Builder<E> cstat(Integer cstat) {
      eventoDFe.setCstat(cstat);
      return this;
    }

    public Builder<E> dataEvento(Date dataEvento) {
      eventoDFe.setDataEvento(dataEvento);
      return this;
    }

    public Builder<E> timezoneDataEvento(String timezone) {
      eventoDFe.setTimezoneDataEvento(timezone);
      return this;
    }

    public Builder<E> dataRegistroEvento(Date dataRegistroEvento) {
      eventoDFe.setDataRegistroEvento(dataRegistroEvento);
      return this;
    }

    public Builder<E> dataTentativaEnvio(Date dataTentativaEnvio) {
      eventoDFe.setDataTentativaEnvio(dataTentativaEnvio);
      return this;
    }

    public Builder<E> descricacaoEvento(String descricaoEvento) {
      eventoDFe.setDescricaoEvento(descricaoEvento);
      return this;
    }

    public Builder<E> documentoAutor(String documentoAutor) {
      eventoDFe.setDocumentoAutor(documentoAutor);
      return this;
    }

    public Builder<E> id(Long id) {
      eventoDFe.setId(id);
      return this;
    }

    public Builder<E> idLote() {
      // Uses the current time in milliseconds as decimal text, which fits well within the
      // 30-character column; two calls in the same millisecond give the same id.
      return idLote(String.valueOf(System.currentTimeMillis()));
    }

    public Builder<E> idLote(String idLote) {
      eventoDFe.setIdLote(idLote);
      return this;
    }

    public Builder<E> motivo(String motivo) {
      eventoDFe.setMotivo(motivo);
      return this;
    }

    public Builder<E> origem(Origem origem) {
      eventoDFe.setOrigem(origem);
      return this;
    }

    public Builder<E> protocoloAutorizacao(Long protocoloAutorizacao) {
      eventoDFe.setProtocoloAutorizacao(protocoloAutorizacao);
      return this;
    }

    public Builder<E> protocoloRegistro(String protocoloRegistro) {
      eventoDFe.setProtocoloRegistro(protocoloRegistro);
      return this;
    }

    public Builder<E> statusArquivo(Integer statusArquivo) {
      eventoDFe.setStatusArquivo(statusArquivo);
      return this;
    }

    public Builder<E> sequencial(Integer sequencial) {
      eventoDFe.setSequencial(sequencial);
      return this;
    }

    public Builder<E> tipoAmbiente(Integer tipoAmbiente) {
      eventoDFe.setTipoAmbiente(tipoAmbiente);
      return this;
    }

    public Builder<E> tipoEvento(Long tipoEvento) {
      eventoDFe.setTipoEvento(tipoEvento);
      return this;
    }

    public Builder<E> tipoEventoType(TIPO_EVENTO_DFE tipoEvento) {
      // The TIPO_EVENTO_DFE value goes to setTipoEventoType, which sets the id and the description
      // together.
      eventoDFe.setTipoEventoType(tipoEvento);
      return this;
    }

    public Builder<E> ufRecepcao(Integer ufRecepcao) {
      eventoDFe.setUfRecepcao(ufRecepcao);
      return this;
    }

    public Builder<E> versao(String versao) {
      eventoDFe.setVersao(versao);
      return this;
    }

    public Builder<E> justificativa(String justificativa) {
      eventoDFe.setJustificativa(justificativa);
      return this;
    }

    /**
     * Returns the same instance every time, so calling setter methods after build changes the
     * object already handed out.
     */
    public E build() {
      return eventoDFe;
    }

  }

  public TIPO getTipoMigracao() {
    return tipoMigracao;
  }

  public void setTipoMigracao(TIPO tipoMigracao) {
    this.tipoMigracao = tipoMigracao;
  }

  public String getTimezoneDataEvento() {
    return timezoneDataEvento;
  }

  public void setTimezoneDataEvento(String timezoneDataEvento) {
    this.timezoneDataEvento = timezoneDataEvento;
  }

  public String getTimezoneDataRegistroEvento() {
    return timezoneDataRegistroEvento;
  }

  /**
   * Fixed as EVENTO in this class; getVersaoType passes it into the version lookup.
   */
  public OPERACAO getOperacao() {
    return OPERACAO.EVENTO;
  }

  public void setTimezoneDataRegistroEvento(String timezoneDataRegistroEvento) {
    this.timezoneDataRegistroEvento = timezoneDataRegistroEvento;
  }

  /**
   * Formats the event date using the timezone text stored next to it, through
   * Data.formatarDataComTimeZoneEspecifico.
   */
  public String getDataEventoFormatado() {
    return Data.formatarDataComTimeZoneEspecifico(getDataEvento(), getTimezoneDataEvento());
  }


}
