/*
 * Persists one Nf3e document in the nf3e table on top of the shared DFe mapping. It adds
 * contingency data, recipient data, tax totals, billing fields and the child collections.
 * Autorizados, documentos and conteudoCustomizado cascade with the document and are deleted when
 * dropped from it; observacoes, compartilhamentos and iteracoes are saved separately through the
 * dfe field on each child. Several setters accept the generic parent types and cast them down, so
 * callers must pass the Nf3e-specific subclasses.
 */
package br.com.zenmeren.model.entidades.nf3e;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.mensagem.internal.MensagemNf3e;
import br.com.zenmeren.model.dfe.IDFe;
import br.com.zenmeren.model.dfe.support.DocPessoa;
import br.com.zenmeren.model.dfe.support.IDocPessoa;
import br.com.zenmeren.model.entidades.dfe.AutorizadoDFe;
import br.com.zenmeren.model.entidades.dfe.ConteudoCustomizadoDFe;
import br.com.zenmeren.model.entidades.dfe.DFe;
import br.com.zenmeren.model.entidades.dfe.DocumentoDFe;
import br.com.zenmeren.model.entidades.dfe.IteracaoSefazDFe;
import br.com.zenmeren.model.nf3e.INf3e;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UF;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.Size;

/**
 * The unique key lets a chave_acesso repeat only under different tipo_ambiente values. A second
 * row with the same pair fails at the database.
 */
@Entity
@Cacheable
@Table(
    name = "nf3e",
    indexes = {
        @Index(name = "idx_nf3e_chaveacesso",  columnList = "chave_acesso"),
        @Index(name = "idx_nf3e_chaveunica",   columnList = "chave_unica"),
        @Index(name = "idx_nf3e_emit",         columnList = "emitente_documento"),
        @Index(name = "idx_nf3e_dest",         columnList = "destinatario_documento"),
        @Index(name = "idx_nf3e_idlote",       columnList = "id_lote_erp"),
        @Index(name = "idx_nf3e_tpemis",       columnList = "tipo_emissao"),
        @Index(name = "idx_nf3e_numero",       columnList = "numero"),
        @Index(name = "idx_nf3e_stsarq",       columnList = "status_arquivo"),
        @Index(name = "idx_nf3e_stsdfe",       columnList = "status_dfe"),
        @Index(name = "idx_nf3e_dtemis",       columnList = "data_hora_emissao"),
        @Index(name = "idx_nf3e_competfat",    columnList = "competencia_fatura"),
        @Index(name = "idx_nf3e_dtproc",       columnList = "data_processamento")
    },
    uniqueConstraints = @UniqueConstraint(
        name = "uk_nf3e_chaveacesso_tpamb",
        columnNames = {"chave_acesso", "tipo_ambiente"}
    )
)
@AttributeOverrides({
    // Narrows the inherited chaveUnica attribute to the chave_unica column with length 34, for
    // this table only.
    @AttributeOverride(
        name = "chaveUnica",
        column = @Column(
            name = "chave_unica",
            length = 34
        )
    )
})
public class Nf3e extends DFe implements INf3e {
    
    private static final String SEQUENCE = "nf3e_id_seq";

    // Ids come from nf3e_id_seq, one value per insert, since allocationSize is 1.
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    @Column(name = "finalidade_nf3e")
    private Short finalidade;

    @Column(name = "data_hora_contingencia")
    @Temporal(value = TemporalType.TIMESTAMP)
    private Date dataContingencia;

    /**
	 * Propriedade que representa a justificativa do motivo para o uso da tipo de emissao
	 * em modo de contingencia.
	 */
    @Size(max = 255)
	@Column(name = "justificativa_contingencia")
    private String justificativaContingencia;

    /**
	 * Razao Social ou nome do destinatario
	 */
    @Size(max = 60)
    @Column(name = "destinatario_nome", length = 60)
    private String razaoSocialDestinatario;

    /**
     * Propriedade que representa o CPF ou o CNPJ do destinatario da NF3e.
     */
    @Column(name = "destinatario_documento", length = 60)
    @Size(max = 60) 
    private String documentoDestinatario;

    /**
     * Codigo da UF do destinatario da NF3e
     * {@link UF}
     */
    @Column(name = "destinatario_uf")
    private Integer ufDestinatario;

	/**
	 * Propriedade que representa o Email do destinatario.
	 * Tipo: Caractere, TAMANHO 0-1.000
	 */
    @Size(max = 1000)
    @Column(name = "destinatario_email", length = 1000)
    private String emailDestinatario;

    /**
	 * Propriedade que representa o codigo da unidade consumidora
	 */
    @Size(max = 60)
    @Column(name = "codigo_unidade_consumidora", length = 60)
    private String codigoUnidadeConsumidora;
    
    // This is a nullable Double. Null means no value was set, which is different from 0.0.
    @Column(name = "valor_icms")
    private Double valorIcms;
    
    @Column(name = "valor_icms_subst")
    private Double valorIcmsSubstituicao;
    
    // Capped at 600 characters by @Size, matching the column length.
    @Size(max = 600)
    @Column(name = "qrcode", length = 600)
    private String qrCode;
    
    // Not cascaded and not initialized, so the list stays null on a new Nf3e until it is set or
    // loaded. Each ObservacaoNf3e must be persisted with its own dfe pointing at this document.
    @OneToMany(mappedBy = "dfe")
    private List<ObservacaoNf3e> observacoes;

    // With cascade ALL, persisting or merging the Nf3e also saves these children. With
    // orphanRemoval, removing one from the list deletes its row. Each AutorizadoNf3e still needs
    // its dfe set, because the child side owns the foreign key.
    @OneToMany(
        mappedBy = "dfe",
        cascade = CascadeType.ALL,
        orphanRemoval = true
    )
    private List<AutorizadoNf3e> autorizados = new ArrayList<>();

    // Same cascade and orphan-removal rules as autorizados, applied to DocumentoNf3e rows.
    @OneToMany(
        mappedBy = "dfe",
        cascade = CascadeType.ALL,
        orphanRemoval = true
    )
    private List<DocumentoNf3e> documentos = new ArrayList<>();
    
    // Like observacoes, not cascaded and null until set or loaded.
    @OneToMany(mappedBy = "dfe" )
    private List<CompartilhamentoNf3e> compartilhamentos;

    // Loaded newest first by dataIteracao. With no cascade, each IteracaoSefazNf3e is saved
    // separately with its dfe set to this document.
    @OrderBy(value = "dataIteracao DESC")
    @OneToMany(mappedBy = "dfe")
    private List<IteracaoSefazNf3e> iteracoes;

    // Cascade and orphanRemoval on this one-to-one mean that setting the field to null deletes the
    // stored custom-content row on flush.
    @OneToOne(
        mappedBy = "dfe",
        cascade = CascadeType.ALL,
        orphanRemoval = true
    )
    private ConteudoCustomizadoNf3e conteudoCustomizado;

    // @Transient means JPA never stores or loads this field, so it is null after a fetch until
    // setUltimaIteracao is called. This class does not compute it from iteracoes.
    @Transient
    private IteracaoSefazNf3e ultimaIteracao;
    
    @Size(max = 20)
    @Column(name = "codigo_identificacao_cliente", length = 20)
    private String codigoIdentificacaoCliente;
    
    @Size(max = 100)
    @Column(name = "codigo_roteiro_leitura", length = 100)
    private String codigoRoteiroLeitura;
    
    // Limited to 6 characters and indexed by idx_nf3e_competfat for queries on this value.
    @Size(max = 6)
    @Column(name = "competencia_fatura", length = 6)
    private String competenciaFatura;
    
    @Column(name = "data_vencimento_fatura")
    private Date dataVencimentoFatura;

    @Column(name = "valor_bc_icms")
    private Double valorBcIcms;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Short getFinalidade() {
		return finalidade;
	}

	public void setFinalidade(Short finalidade) {
		this.finalidade = finalidade;
	}

	// Both the getter and the setter route the value through Data.cloneSafe; the plain field is
	// what JPA maps to data_hora_contingencia.
	public Date getDataContingencia() {
		return Data.cloneSafe(this.dataContingencia);
	}

	public void setDataContingencia(Date dataContingencia) {
		this.dataContingencia = Data.cloneSafe(dataContingencia);
	}

	public String getJustificativaContingencia() {
		return justificativaContingencia;
	}

	public void setJustificativaContingencia(
			String justificativaContingencia) {

		this.justificativaContingencia = justificativaContingencia;
	}

	// Wraps the raw CPF/CNPJ string in a new DocPessoa on every call. The field itself stays a
	// plain string.
	public IDocPessoa getDocumentoDestinatarioType() {
		return new DocPessoa(getDocumentoDestinatario());
	}

	public String getDocumentoDestinatario() {
		return documentoDestinatario;
	}

	public void setDocumentoDestinatario(String documentoDestinatario) {
		this.documentoDestinatario = documentoDestinatario;
	}

	public String getRazaoSocialDestinatario() {
		return razaoSocialDestinatario;
	}

	public void setRazaoSocialDestinatario(String razaoSocialDestinatario) {
		this.razaoSocialDestinatario = razaoSocialDestinatario;
	}

	// Converts the stored numeric code with UF.fromCodigo on every call. The result for a null or
	// unknown code depends on that method.
	public UF getUfDestinatarioType() {
		return UF.fromCodigo(getUfDestinatario());
	}
	
	public Integer getUfDestinatario() {
		return ufDestinatario;
	}

	public void setUfDestinatario(Integer ufDestinatario) {
		this.ufDestinatario = ufDestinatario;
	}

	public String getEmailDestinatario() {
		return emailDestinatario;
	}

	public void setEmailDestinatario(String emailDestinatario) {
		this.emailDestinatario = emailDestinatario;
	}

	public Double getValorIcms() {
		return valorIcms;
	}

	public void setValorIcms(Double valorIcms) {
		this.valorIcms = valorIcms;
	}

	public Double getValorIcmsSubstituicao() {
		return valorIcmsSubstituicao;
	}

	public void setValorIcmsSubstituicao(Double valorIcmsSubstituicao) {
		this.valorIcmsSubstituicao = valorIcmsSubstituicao;
	}

	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}
	
	// Narrows the parent's status to MensagemNf3e by cast, so the parent must hold a MensagemNf3e,
	// or null, for this document. @JsonIgnore keeps the value out of Jackson output.
	@Override
	@JsonIgnore
	public MensagemNf3e getCstatType() {
		return (MensagemNf3e) super.getCstatType();
	}

	@Override
	public List<DocumentoNf3e> getDocumentos() {
		return documentos;
	}

	// The cast is unchecked, so elements are not verified here. A non-DocumentoNf3e element fails
	// with ClassCastException only when it is later read as DocumentoNf3e, so pass only
	// DocumentoNf3e lists.
	@Override
	public void setDocumentos(List<? extends DocumentoDFe> documentos) {
		this.documentos = (List<DocumentoNf3e>) documentos;
	}

	// Always returns NF3E, whatever the document's data.
	@Override
	public MODELO_ME getModeloType() {
		return MODELO_ME.NF3E;
	}

	@Override
	public List<AutorizadoNf3e> getAutorizados() {
		return autorizados;
	}

	// Same unchecked cast as setDocumentos, applied here to AutorizadoNf3e elements.
	@Override
	public void setAutorizados(List<? extends AutorizadoDFe> autorizados) {
		this.autorizados = (List<AutorizadoNf3e>) autorizados;
	}

    @Override
	public List<ObservacaoNf3e> getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(List<ObservacaoNf3e> observacoes) {
		this.observacoes = observacoes;
	}

	@Override
	public List<CompartilhamentoNf3e> getCompartilhamentos() {
		return compartilhamentos;
	}

	public void setCompartilhamentos(
			List<CompartilhamentoNf3e> compartilhamentos) {
		this.compartilhamentos = compartilhamentos;
	}

	@Override
	public List<IteracaoSefazNf3e> getIteracoes() {
		return iteracoes;
	}

	public void setUltimaIteracao(IteracaoSefazNf3e ultimaIteracao) {
		this.ultimaIteracao = ultimaIteracao;
	}

	// The return type is the parent's wildcard, so callers get an IteracaoSefazDFe and must cast
	// it to reach members specific to IteracaoSefazNf3e.
	@Override
	public IteracaoSefazDFe<? extends IDFe> getUltimaIteracao() {
		return ultimaIteracao;
	}

	public void setIteracoes(List<IteracaoSefazNf3e> iteracoes) {
		this.iteracoes = iteracoes;
	}

    @Override
    public ConteudoCustomizadoNf3e getConteudoCustomizado() {
        return this.conteudoCustomizado;
    }

    // This is a checked cast, so any other ConteudoCustomizadoDFe subclass throws
    // ClassCastException here. Null passes and, through orphanRemoval, clears the stored row.
    @Override
    public void setConteudoCustomizado(
            ConteudoCustomizadoDFe<? extends DFe> conteudoCustomizado) {
        this.conteudoCustomizado = (ConteudoCustomizadoNf3e) conteudoCustomizado;
    }

    // The property name and field name differ: this pair reads and writes
    // codigoUnidadeConsumidora, stored in column codigo_unidade_consumidora with at most 60
    // characters.
    public String getIdUnicoUnidadeConsumidoraOuPontoDeAcesso() {
    	return codigoUnidadeConsumidora;
    }
    
    public void setIdUnicoUnidadeConsumidoraOuPontoDeAcesso(String idUnicoUnidadeConsumidoraOuPontoDeAcesso) {
    	this.codigoUnidadeConsumidora = idUnicoUnidadeConsumidoraOuPontoDeAcesso;
    }

    public String getCodigoIdentificacaoCliente() {
        return codigoIdentificacaoCliente;
    }
    
    public void setCodigoIdentificacaoCliente(String codigoIdentificacaoCliente) {
        this.codigoIdentificacaoCliente = codigoIdentificacaoCliente;
    }

    public String getCodigoRoteiroLeitura() {
        return codigoRoteiroLeitura;
    }
    
    public void setCodigoRoteiroLeitura(String codigoRoteiroLeitura) {
        this.codigoRoteiroLeitura = codigoRoteiroLeitura;
    }

    public String getCompetenciaFatura() {
        return competenciaFatura;
    }
    
    public void setCompetenciaFatura(String competenciaFatura) {
        this.competenciaFatura = competenciaFatura;
    }

    public Date getDataVencimentoFatura() {
        return dataVencimentoFatura;
    }

    public void setDataVencimentoFatura(Date dataVencimentoFatura) {
        this.dataVencimentoFatura = dataVencimentoFatura;
    }

    public Double getValorBcIcms() {
        return valorBcIcms;
    }
    
    public void setValorBcIcms(Double valorBcIcms) {
        this.valorBcIcms = valorBcIcms;
    }

}
