/*
 * Abstract JPA base entity holding the columns shared by every electronic fiscal document: access
 * key, layout version, environment, emission data, issuer data, authorization protocol, the SEFAZ
 * return code and several status codes. Most statuses are stored as raw Integer columns and
 * exposed through paired "Type" accessors that convert to and from enums. Subclasses supply the
 * document model and the related collections through abstract methods. Several typed accessors
 * (version, emission type, current document, model code) depend on the model the subclass returns
 * from getModeloType. Lifecycle callbacks fill the integration status before insert and update,
 * and date fields pass through Data.cloneSafe on both get and set.
 */
package br.com.zenmeren.model.entidades.dfe;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.OPERACAO;
import br.com.zenmeren.dfeholder.enums.STATUS_ARQUIVO;
import br.com.zenmeren.dfeholder.enums.STATUS_DFE;
import br.com.zenmeren.dfeholder.enums.STATUS_NOOV;
import br.com.zenmeren.dfeholder.enums.StatusImpressao;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EMISSAO;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.mensagem.MensagemBuilder;
import br.com.zenmeren.model.dfe.IDFe;
import br.com.zenmeren.model.dfe.IDFeEntregavel;
import br.com.zenmeren.model.entidades.admin.Arquivo;
import br.com.zenmeren.model.entidades.support.AbstractBaseEntity;
import br.com.zenmeren.model.entidades.support.Entityable;
import br.com.zenmeren.model.support.Migravel;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;
import org.hibernate.validator.constraints.Range;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * As a mapped superclass it has no table of its own, so these columns are repeated in each
 * concrete entity's table.
 */
@MappedSuperclass
public abstract class DFe extends AbstractBaseEntity implements IDFeEntregavel, Migravel, Entityable {

    private static final Logger LOG = LoggerFactory.getLogger(DFe.class);

    private static final long serialVersionUID = 3637752677167422008L;

    /**
     * SLF4J template whose two placeholders receive the concrete class's simple name and the
     * Arquivo simple name in the four file-relation accessors at the end.
     */
    private static final String NAO_EXISTE_RELACIONAMENTO_ENTRE = "Não existe relacionamento entre {} e {}";

    /**
     * lote, origem and registroSaida are created by init, so a newly constructed entity starts
     * with non-null embedded values until a setter replaces them.
     */
    @Embedded
    @Getter
    @Setter
    private Lote lote;

    @Embedded
    private Origem origem;

    @Embedded
    @Getter
    @Setter
    private SaidaDFe registroSaida;

    /**
     * Holds the key without mask; setChaveAcessoType stores getNoMask of the key object, and
     * validation accepts 40 to 44 characters.
     */
    @Length(min = 40, max = 44)
    @NotEmpty
    @Column(name = "chave_acesso", nullable = false, length = 44)
    private String chaveAcesso;

    @Length(min = 33, max = 48)
    @NotEmpty
    @Column(name = "chave_unica", length = 33)
    @Getter
    @Setter
    private String chaveUnica;

    @NotNull
    @Size(max = 5)
    @Column(name = "versao", nullable = false, length = 5)
    private String versao;

    /**
     * Environment code limited to 1 or 2 and converted to TIPO_AMBIENTE by getTipoAmbienteType.
     */
    @NotNull
    @Range(min = 1, max = 2)
    @Column(name = "tipo_ambiente", nullable = false)
    private Integer tipoAmbiente;

    @Column(name = "data_hora_emissao")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataEmissao;

    @Column(name = "data_hora_recebimento")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataRecebimento;

    @Column(name = "numero", nullable = false)
    private Long numero;

    /**
     * Series number validated to the range 0 to 999.
     */
    @NotNull
    @Range(min = 0, max = 999)
    @Column(name = "serie", nullable = false)
    private Integer serie;

    /**
     * Emission type code from 1 to 9, interpreted together with the model in getTipoEmissaoType.
     */
    @NotNull
    @Range(min = 1, max = 9)
    @Column(name = "tipo_emissao", nullable = false)
    private Integer tipoEmissao;

    @Column(name = "versao_aplicativo_emitente")
    private String versaoAplicativoEmitente;

    @Column(name = "valor_total")
    @Getter
    @Setter
    private Double valorTotal;

    @Size(max = 60)
    @Column(name = "emitente_nome", length = 60)
    private String razaoSocialEmitente;

    @Transient
    @Getter
    @Setter
    private String nomeFantasiaEmitente;

    /**
     * Issuer document of 10 to 14 characters, wrapped into UCpfCnpj by getDocumentoEmitenteType
     * when not blank.
     */
    @NotEmpty
    @Size(min = 10, max = 14)
    @Column(name = "emitente_documento", nullable = false, length = 14)
    private String documentoEmitente;

    @Column(name = "emitente_uf")
    @Getter
    @Setter
    private Integer ufEmitente;

    @Column(name = "emitente_crt")
    @Getter
    @Setter
    private Integer regimeTributarioEmitente;

    @Size(max = 20)
    @Column(name = "emitente_ie", length = 20)
    private String inscricaoEstadualEmitente;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "data_processamento")
    private Date dataProcessamento;

    @Column(name = "protocolo_autorizacao", length = 20)
    private String numeroProtocolo;

    @Size(max = 100)
    @Column(name = "digest_value", length = 100)
    private String digestValue;

    @Column(name = "tempo_autorizacao")
    private Long tempoAutorizacao;

    /**
     * cstat and motivo form a pair: setCstatType writes both at once and getCstatType reads both
     * back into one Mensagem.
     */
    @Column(name = "cstat_sefaz")
    private Integer cstat;

    @Column(name = "motivo_sefaz", length = 350)
    private String motivo;

    @NotNull
    @Column(name = "status_arquivo", nullable = false)
    private Integer statusArquivo;

    /**
     * Document status code validated to 0 to 22 and exposed as STATUS_DFE by getStatusDFeType.
     */
    @NotNull
    @Range(min = 0, max = 22)
    @Column(name = "status_dfe", nullable = false)
    private Integer statusDFe;

    @Column(name = "dt_hr_ult_cons_sefaz")
    @Temporal(TemporalType.TIMESTAMP)
    @Getter
    @Setter
    private Date dataHoraUltimaConsultaSefaz;

    @Size(max = 255)
    @Column(name = "versao_aplicativo_sefaz")
    @Getter
    @Setter
    private String versaoAplicativoSefaz;

    /**
     * Bean validation requires a value, but the column accepts null; preInsert and preUpdate put
     * NAO_ENVIADO here when it is still null.
     */
    @NotNull
    @Range(min = 0, max = 2)
    @Column(name = "status_integracao_noov")
    private Integer noovStatus;

    /**
     * Starts as TIPO.ORIGINAL from init; updatable = false means a later change is not written
     * once the row exists.
     */
    @NotNull
    @Setter
    @Column(name = "tipo_migracao", updatable = false)
    private TIPO tipoMigracao;

    @Column(name = "timezone_data_hora_emissao", length = 5)
    @Getter
    @Setter
    private String timezoneDataHoraEmissao;

    @Column(name = "timezone_data_processamento", length = 5)
    @Getter
    @Setter
    private String timeZoneDataProcessamento;

    /**
     * Initialised here and again in init to NAO_SOLICITADO; validated to 0 to 23.
     */
    @NotNull
    @Range(min = 0, max = 23)
    @Column(name = "status_impressao", nullable = false)
    private Integer statusImpressao = StatusImpressao.NAO_SOLICITADO.getCodigo();

    @Column(name = "emitente_codigo_municipio")
    @Getter
    @Setter
    private Integer codigoMunicipioEmitente;

    /**
     * Raw operation code, converted by getTipoOperacaoKillType through the enum constant name.
     */
    @Column(name = "operacao_kill")
    private Integer operacaoKill;

    @Size(max = 100)
    @Column(name = "digest_value_sefaz", length = 100)
    @Getter
    @Setter
    private String digestValueSefaz;

    /**
     * init runs after the superclass constructor, so every instance gets its embedded objects and
     * defaults before any setter is called.
     */
    public DFe() {
        super();
        init();
    }

    private void init() {
        lote = new Lote();
        origem = new Origem();
        registroSaida = new SaidaDFe();
        tipoMigracao = TIPO.ORIGINAL;
        statusImpressao = StatusImpressao.NAO_SOLICITADO.getCodigo();
    }

    public String getNumeroProtocolo() {
        return numeroProtocolo;
    }

    public void setNumeroProtocolo(String numeroProtocolo) {
        this.numeroProtocolo = numeroProtocolo;
    }

    public String getDigestValue() {
        return digestValue;
    }

    public void setDigestValue(String digestValue) {
        this.digestValue = digestValue;
    }

    public Long getTempoAutorizacao() {
        return tempoAutorizacao;
    }

    public void setTempoAutorizacao(Long tempoAutorizacao) {
        this.tempoAutorizacao = tempoAutorizacao;
    }

    /**
     * Builds a new Mensagem on each call from cstat, motivo and the subclass model; JsonIgnore
     * keeps this derived view out of JSON so only the raw fields are serialized.
     */
    @JsonIgnore
    public Mensagem getCstatType() {
        return MensagemBuilder.mensagem(getCstat(), getMotivo(), getModeloType());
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

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    /**
     * A null message clears both cstat and motivo together, so the pair never keeps half of an old
     * value.
     */
    public void setCstatType(Mensagem mensagemType) {
        if (mensagemType != null) {
            setCstat(mensagemType.getCodigo());
            setMotivo(mensagemType.getDescricao());
        } else {
            setCstat(null);
            setMotivo(null);
        }
    }

    /**
     * Returns null when the stored key is null, empty or only whitespace; otherwise the key is
     * built with getVersaoType, which can itself be null when versao or the model is missing.
     */
    @JsonIgnore
    public IChaveAcesso getChaveAcessoType() {
        if (StringUtils.isNotBlank(getChaveAcesso())) {
            return new ChaveAcesso(getChaveAcesso(), getVersaoType());
        }

        return null;
    }

    @Override
    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    /**
     * Both the version text and the subclass model are needed to resolve the enum; if either is
     * missing the result is null.
     */
    @JsonIgnore
    public VERSAO_ME getVersaoType() {
        if (getVersao() != null && getModeloType() != null) {
            return VERSAO_ME.from(getVersao(), getModeloType());
        }

        return null;
    }

    /**
     * A null code gives null instead of being passed to STATUS_ARQUIVO.fromValue.
     */
    @Override
    public STATUS_ARQUIVO getStatusArquivoType() {
        if (getStatusArquivo() == null) {
            return null;
        }
        return STATUS_ARQUIVO.fromValue(getStatusArquivo());
    }

    public Integer getStatusArquivo() {
        return statusArquivo;
    }

    public void setStatusArquivo(Integer statusArquivo) {
        this.statusArquivo = statusArquivo;
    }

    /**
     * Null clears the stored code; otherwise the enum's numeric code is stored.
     */
    public void setStatusArquivoType(STATUS_ARQUIVO statusArquivo) {
        if (statusArquivo != null) {
            setStatusArquivo(statusArquivo.getCodigo());
        } else {
            setStatusArquivo(null);
        }
    }

    /**
     * A null code gives null; otherwise STATUS_DFE.fromCodigo resolves it.
     */
    @Override
    public STATUS_DFE getStatusDFeType() {
        if (getStatusDFe() == null) {
            return null;
        }
        return STATUS_DFE.fromCodigo(getStatusDFe());
    }

    public Integer getStatusDFe() {
        return statusDFe;
    }

    public void setStatusDFe(Integer statusDFe) {
        this.statusDFe = statusDFe;
    }

    /**
     * Unlike the other status getters, a null code here is reported as NAO_SOLICITADO rather than
     * null.
     */
    @Override
    public StatusImpressao getStatusImpressaoType() {
        if (getStatusImpressao() == null) {
            return StatusImpressao.NAO_SOLICITADO;
        }
        return StatusImpressao.fromCodigo(getStatusImpressao());
    }

    /**
     * A null argument is ignored and leaves the current code unchanged, whereas
     * setStatusArquivoType and setStatusDFeType clear the field on null.
     */
    public void setStatusImpressaoType(StatusImpressao statusImpressao) {
        if (statusImpressao != null) {
            setStatusImpressao(statusImpressao.getCodigo());
        }
    }

    /**
     * Scans the documents in list order and returns the first whose emission type and access key
     * both equal this entity's. Returns null when the list is null or nothing matches. equals is
     * called on this entity's values, so the access key must already be set.
     */
    @Override
    public DocumentoDFe getDocumentoVigente() {
        if (getDocumentos() != null) {
            for (DocumentoDFe documento : getDocumentos()) {
                if (getTipoEmissaoType().equals(documento.getTipoEmissaoType()) && getChaveAcesso().equals(documento.getChaveAcesso())) {
                    return documento;
                }
            }
        }
        return null;
    }

    @Override
    public Origem getOrigem() {
        return origem;
    }

    public void setOrigem(Origem origem) {
        this.origem = origem;
    }

    /**
     * Both the getter and setter route the date through Data.cloneSafe, the same treatment used
     * for the emission and processing dates.
     */
    @Override
    public Date getDataRecebimento() {
        return Data.cloneSafe(dataRecebimento);
    }

    public void setDataRecebimento(Date dataRecebimento) {
        this.dataRecebimento = Data.cloneSafe(dataRecebimento);
    }

    @Override
    public Date getDataProcessamento() {
        return Data.cloneSafe(dataProcessamento);
    }

    public void setDataProcessamento(Date dataProcessamento) {
        this.dataProcessamento = Data.cloneSafe(dataProcessamento);
    }

    /**
     * Each subclass provides its own document list, which getDocumentoVigente scans.
     */
    public abstract List<? extends DocumentoDFe> getDocumentos();

    public Integer getTipoEmissao() {
        return tipoEmissao;
    }

    public void setTipoEmissao(Integer tipoEmissao) {
        this.tipoEmissao = tipoEmissao;
    }

    public abstract void setDocumentos(List<? extends DocumentoDFe> documentos);

    public Integer getStatusImpressao() {
        return statusImpressao;
    }

    public void setStatusImpressao(Integer statusImpressao) {
        this.statusImpressao = statusImpressao;
    }

    /**
     * Null clears the stored status; otherwise the enum code is stored.
     */
    public void setStatusDFeType(STATUS_DFE statusFe) {
        if (statusFe != null) {
            setStatusDFe(statusFe.getCodigo());
        } else {
            setStatusDFe(null);
        }
    }

    /**
     * Stores the unmasked form of the key, matching the 44-character column.
     */
    public void setChaveAcessoType(IChaveAcesso chaveAcesso) {
        if (chaveAcesso != null) {
            setChaveAcesso(chaveAcesso.getNoMask());
        } else {
            setChaveAcesso(null);
        }
    }

    /**
     * Delegates to the subclass model, so it needs getModeloType to return a non-null value.
     */
    public Integer getModelo() {
        return getModeloType().getCodigoModeloAsInteger();
    }

    public abstract MODELO_ME getModeloType();

    public Long getNumero() {
        return numero;
    }

    public void setNumero(Long numero) {
        this.numero = numero;
    }

    public Integer getSerie() {
        return serie;
    }

    public Integer getTipoAmbiente() {
        return tipoAmbiente;
    }

    public void setTipoAmbiente(Integer tipoAmbiente) {
        this.tipoAmbiente = tipoAmbiente;
    }

    /**
     * Passes the raw Integer straight to TIPO_AMBIENTE.fromValue, so how a null environment is
     * handled depends on that method.
     */
    public TIPO_AMBIENTE getTipoAmbienteType() {
        return TIPO_AMBIENTE.fromValue(getTipoAmbiente());
    }

    public Date getDataEmissao() {
        return Data.cloneSafe(dataEmissao);
    }

    public void setDataEmissao(Date dataEmissao) {
        this.dataEmissao = Data.cloneSafe(dataEmissao);
    }

    public String getVersaoAplicativoEmitente() {
        return versaoAplicativoEmitente;
    }

    public void setVersaoAplicativoEmitente(String versaoAplicativoEmitente) {
        this.versaoAplicativoEmitente = versaoAplicativoEmitente;
    }

    /**
     * The stored code is resolved against the model returned by the subclass, so both must be
     * available.
     */
    public TIPO_EMISSAO getTipoEmissaoType() {
        return TIPO_EMISSAO.fromValue(getTipoEmissao(), getModeloType());
    }

    public void setSerie(Integer serie) {
        this.serie = serie;
    }

    /**
     * Returns null for a blank issuer document instead of building a UCpfCnpj.
     */
    public UCpfCnpj getDocumentoEmitenteType() {
        if (StringUtils.isNotBlank(getDocumentoEmitente())) {
            return new UCpfCnpj(getDocumentoEmitente());
        }
        return null;
    }

    public String getRazaoSocialEmitente() {
        return razaoSocialEmitente;
    }

    public void setRazaoSocialEmitente(String razaoSocialEmitente) {
        this.razaoSocialEmitente = razaoSocialEmitente;
    }

    /**
     * Converts the stored state code through UF.fromCodigo on each call.
     */
    public UF getUfEmitenteType() {
        return UF.fromCodigo(getUfEmitente());
    }

    public String getInscricaoEstadualEmitente() {
        return inscricaoEstadualEmitente;
    }

    public void setInscricaoEstadualEmitente(String inscricaoEstadualEmitente) {
        this.inscricaoEstadualEmitente = inscricaoEstadualEmitente;
    }

    public String getDocumentoEmitente() {
        return documentoEmitente;
    }

    public void setDocumentoEmitente(String documentoEmitente) {
        this.documentoEmitente = documentoEmitente;
    }

    public Integer getNoovStatus() {
        return noovStatus;
    }

    public void setNoovStatus(Integer noovStatus) {
        this.noovStatus = noovStatus;
    }

    /**
     * Reads the field directly, so before the first persist it can still see null.
     */
    public STATUS_NOOV getNoovStatusType() {
        return STATUS_NOOV.fromCodigo(noovStatus);
    }

    /**
     * Runs before the first insert so the row is written with an integration status even when
     * callers never set one.
     */
    @PrePersist
    void preInsert() {
        setValorDefaultEmNoovStatusQuandoNulo();
    }

    private void setValorDefaultEmNoovStatusQuandoNulo() {
        if (noovStatus == null) {
            noovStatus = STATUS_NOOV.NAO_ENVIADO.getCodigo();
        }
    }

    /**
     * Applies the same default before an update, covering rows loaded or modified with a null
     * status.
     */
    @PreUpdate
    void preUpdate() {
        setValorDefaultEmNoovStatusQuandoNulo();
    }

    /**
     * Subclasses supply the authorized parties, notes, shares and SEFAZ interactions tied to their
     * own document type.
     */
    public abstract List<? extends AutorizadoDFe> getAutorizados();

    public abstract void setAutorizados(List<? extends AutorizadoDFe> autorizados);

    public abstract List<? extends ObservacaoDFe> getObservacoes();

    public abstract List<? extends CompartilhamentoDFe<? extends IDFe>> getCompartilhamentos();

    public abstract List<? extends IteracaoSefazDFe<? extends IDFe>> getIteracoes();

    public abstract IteracaoSefazDFe<? extends IDFe> getUltimaIteracao();

    public TIPO getTipoMigracao() {
        return tipoMigracao;
    }

    /**
     * Each subclass links its own custom content entity.
     */
    public abstract ConteudoCustomizadoDFe<? extends DFe> getConteudoCustomizado();

    public abstract void setConteudoCustomizado(ConteudoCustomizadoDFe<? extends DFe> conteudoCustomizado);

    /**
     * The base class has no file relation, so these four accessors only log at info level; the
     * getters return null and the setters discard their argument. A subclass needs to override
     * them to keep a real relation.
     */
    public ArquivoDFe getOriginal() {
        LOG.info(NAO_EXISTE_RELACIONAMENTO_ENTRE, this.getClass().getSimpleName(), Arquivo.class.getSimpleName());
        return null;
    }

    public void setOriginal(ArquivoDFe original) {
        LOG.info(NAO_EXISTE_RELACIONAMENTO_ENTRE, this.getClass().getSimpleName(), Arquivo.class.getSimpleName());
    }

    public ArquivoDFe getConvertido() {
        LOG.info(NAO_EXISTE_RELACIONAMENTO_ENTRE, this.getClass().getSimpleName(), Arquivo.class.getSimpleName());
        return null;
    }

    public void setConvertido(ArquivoDFe convertido) {
        LOG.info(NAO_EXISTE_RELACIONAMENTO_ENTRE, this.getClass().getSimpleName(), Arquivo.class.getSimpleName());
    }

    public Integer getOperacaoKill() {
        return operacaoKill;
    }

    public void setOperacaoKill(Integer operacaoKill) {
        this.operacaoKill = operacaoKill;
    }

    /**
     * Looks up the OPERACAO constant whose name is the decimal text of the stored code, for
     * example 3 becomes "3"; a null code gives null.
     */
    public OPERACAO getTipoOperacaoKillType() {
        return operacaoKill != null ? OPERACAO.valueOf(operacaoKill.toString()) : null;
    }

}
