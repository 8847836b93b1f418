/*
 * Declares the invoice columns shared by the concrete NF-e entities. As a @MappedSuperclass it has
 * no table of its own, and each persistent field becomes a column of whichever entity extends it.
 * Values move only through plain getters and setters, with no checks across fields. State codes
 * and raw document strings are stored exactly as given. The *Type getters turn them into UF,
 * UCpfCnpj or IDocPessoa values again on every call, with no caching. The three embedded objects
 * are non-null when the object is built, and getManifestoVigente recreates its own if the field
 * becomes null.
 */
package br.com.zenmeren.model.entidades.nfe;

import br.com.zenmeren.model.dfe.IRegistroEntradaDFe;
import br.com.zenmeren.model.dfe.support.DocPessoa;
import br.com.zenmeren.model.dfe.support.IDocPessoa;
import br.com.zenmeren.model.entidades.dfe.ConfirmacaoRecebimentoDFe;
import br.com.zenmeren.model.entidades.dfe.DFe;
import br.com.zenmeren.model.entidades.dfe.EntradaDFe;
import br.com.zenmeren.model.nfe.INFe;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.FetchType;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.validation.constraints.Size;

@MappedSuperclass
public abstract class AbstractNFe extends DFe implements INFe, IRegistroEntradaDFe {

	private static final long serialVersionUID = -4880856671403416559L;

	/**
	 * Integer codes such as this one and the indicator fields are stored exactly as set; nothing
	 * here checks their range, so null or an unknown code reaches the database unchanged.
	 */
	@Column(name = "tipo_nfe")
	private Integer tipo;

	@Column(name = "finalidade_nfe")
	private Integer finalidade;
	
	@Column(name = "cfop")
	private String cfop;

	@Size(max = 60)
	@Column(name = "natureza_operacao", length = 60)
	private String naturezaOperacao;

	@Column(name = "indicador_pagamento")
	private Integer indicadorPagamento;

	@Column(name = "indicador_consumidor_final")
	private Integer indicadorConsumidorFinal;

	@Column(name = "indicador_presenca")
	private Integer indicadorPresenca;

	/**
	 * Amounts are nullable Double, so null means unset and is distinct from 0.0; unboxing a null
	 * here into a double throws NullPointerException.
	 */
	@Column(name = "valor_icms")
	private Double valorIcms;

	@Column(name = "valor_icms_subst")
	private Double valorIcmsSubstituicao;

	@Column(name = "valor_total_trib")
	private Double valorTributos;

	@Column(name = "modalidade_frete")
	private Integer modalidadeFrete;

	@Size(max = 10)
	@Column(name = "transporte_veiculo_placa", length = 10)
	private String placaVeiculo;

	@Column(name = "transporte_veiculo_uf")
	private Integer ufVeiculo;

	@Size(max = 60)
	@Column(name = "destinatario_nome", length = 60)
	private String razaoSocialDestinatario;

	/**
	 * Unlike the carrier and issuing-body documents, this one has no minimum length and accepts up
	 * to 60 characters, and getDocumentoDestinatarioType parses it with DocPessoa rather than
	 * UCpfCnpj.
	 */
	@Size(max = 60)
	@Column(name = "destinatario_documento", length = 60)
	private String documentoDestinatario;

	@Column(name = "destinatario_uf")
	private Integer ufDestinatario;

	@Size(max = 1000)
	@Column(name = "destinatario_email", length = 1000)
	private String emailDestinatario;

	@Size(max = 60)
	@Column(name = "transportador_nome", length = 60)
	private String razaoSocialTransportador;
	
	/**
	 * Not mapped to any column, so the value lives only in this in-memory instance and is null
	 * again in any instance loaded from the database.
	 */
	@Transient
	private String nomeFantasiaTransportador;

	/**
	 * A non-null value must be 10 to 14 characters long, so a 9-character string fails validation;
	 * null still passes.
	 */
	@Size(min = 10, max = 14)
	@Column(name = "transportador_documento", length = 14)
	private String documentoTransportador;

	@Column(name = "transportador_uf")
	private Integer ufTransportador;

	@Size(max = 60)
	@Column(name = "avulsa_orgao", length = 60)
	private String nomeOrgaoAvulsa;

	/**
	 * Exactly 14 characters when present: a 13-character string fails validation, while null is
	 * accepted.
	 */
	@Size(min = 14, max = 14)
	@Column(name = "avulsa_orgao_documento", length = 14)
	private String documentoOrgaoAvulsa;

	@Column(name = "avulsa_orgao_uf")
	private Integer ufOrgaoAvulsa;

	/**
	 * Stored with both date and time. The LAZY fetch here and on the next field is only a hint the
	 * provider may ignore, so code must not depend on these values staying unloaded.
	 */
	@Column(name = "data_hora_contingencia")
	@Temporal(TemporalType.TIMESTAMP)
	@Basic(fetch = FetchType.LAZY)
	private Date dataContingencia;

	@Size(max = 255)
	@Column(name = "justificativa_contingencia")
	@Basic(fetch = FetchType.LAZY)
	private String justificativaContingencia;

	@Column(name = "status_diagnostico_trib")
	private Integer statusDiagnosticoTributario;

	@Column(name = "numero_pedido")
	private Long numeroPedido;

	/**
	 * The column has no explicit length, so the schema gets the JPA default of 255, while
	 * validation caps the text at 200 characters.
	 */
	@Column(name = "mensagem_fisco")
	@Size(max = 200)
	private String mensagemFisco;

	@Column(name = "codigo_mensagem_fisco")
	@Size(max = 4)
	private String codigoMensagemFisco;

	/**
	 * These embedded objects are created with each new instance. Only getManifestoVigente guards
	 * against a null field; the getters for the other two return the field as it is.
	 */
	@Embedded
	private ConfirmacaoRecebimentoDFe confirmacaoRecebimento = new ConfirmacaoRecebimentoDFe();

	@Embedded
	private ManifestoVigenteNFe manifestoVigente = new ManifestoVigenteNFe();

	@Embedded
	private EntradaDFe registroEntrada = new EntradaDFe();

	public Integer getTipo() {
		return tipo;
	}

	public void setTipo( Integer tipo ) {
		this.tipo = tipo;
	}

	public String getCfop() {
		return cfop;
	}

	public void setCfop( String cfop ) {
		this.cfop = cfop;
	}

	public String getNaturezaOperacao() {
		return naturezaOperacao;
	}

	public Integer getFinalidade() {
		return finalidade;
	}

	public void setFinalidade( Integer finalidade ) {
		this.finalidade = finalidade;
	}

	public Integer getIndicadorConsumidorFinal() {
		return indicadorConsumidorFinal;
	}

	public Double getValorIcms() {
		return valorIcms;
	}

	public void setValorIcms( Double valorIcms ) {
		this.valorIcms = valorIcms;
	}

	public Double getValorIcmsSubstituicao() {
		return valorIcmsSubstituicao;
	}

	public void setValorIcmsSubstituicao( Double valorIcmsSubstituicao ) {
		this.valorIcmsSubstituicao = valorIcmsSubstituicao;
	}

	public Double getValorTributos() {
		return valorTributos;
	}

	public Integer getIndicadorPagamento() {
		return indicadorPagamento;
	}

	public void setIndicadorPagamento( Integer indicadorPagamento ) {
		this.indicadorPagamento = indicadorPagamento;
	}

	public Integer getIndicadorPresenca() {
		return indicadorPresenca;
	}

	public void setIndicadorPresenca( Integer indicadorPresenca ) {
		this.indicadorPresenca = indicadorPresenca;
	}

	public void setValorTributos( Double valorTributos ) {
		this.valorTributos = valorTributos;
	}

	public void setIndicadorConsumidorFinal( Integer indicadorConsumidorFinal ) {
		this.indicadorConsumidorFinal = indicadorConsumidorFinal;
	}

	public void setNaturezaOperacao( String naturezaOperacao ) {
		this.naturezaOperacao = naturezaOperacao;
	}
	
	public Integer getModalidadeFrete() {
		return modalidadeFrete;
	}
	
	public void setModalidadeFrete( Integer modalidadeFrete ) {
		this.modalidadeFrete = modalidadeFrete;
	}
	
	public String getPlacaVeiculo() {
		return placaVeiculo;
	}

	public void setPlacaVeiculo( String placaVeiculo ) {
		this.placaVeiculo = placaVeiculo;
	}

	/**
	 * Converts the stored state code through UF.fromCodigo on every call. The recipient, carrier
	 * and issuing-body state getters work the same way, so a new code set through the setter is
	 * reflected at once.
	 */
	public UF getUfVeiculoType() {
		return UF.fromCodigo( getUfVeiculo() );
	}

	public Integer getUfVeiculo() {
		return ufVeiculo;
	}

	public void setUfVeiculo( Integer ufVeiculo ) {
		this.ufVeiculo = ufVeiculo;
	}

	public String getNomeOrgaoAvulsa() {
		return nomeOrgaoAvulsa;
	}

	public void setNomeOrgaoAvulsa( String nomeOrgaoAvulsa ) {
		this.nomeOrgaoAvulsa = nomeOrgaoAvulsa;
	}

	/**
	 * The setter stores any string unparsed; UCpfCnpj.parse runs only when this getter is called,
	 * and again on every call.
	 */
	public UCpfCnpj getDocumentoOrgaoAvulsaType() {
		return UCpfCnpj.parse( getDocumentoOrgaoAvulsa() );
	}

	public String getDocumentoOrgaoAvulsa() {
		return documentoOrgaoAvulsa;
	}

	public void setDocumentoOrgaoAvulsa( String documentoOrgaoAvulsa ) {
		this.documentoOrgaoAvulsa = documentoOrgaoAvulsa;
	}

	public UF getUfOrgaoAvulsaType() {
		return UF.fromCodigo( getUfOrgaoAvulsa() );
	}

	public Integer getUfOrgaoAvulsa() {
		return ufOrgaoAvulsa;
	}

	public void setUfOrgaoAvulsa( Integer ufOrgaoAvulsa ) {
		this.ufOrgaoAvulsa = ufOrgaoAvulsa;
	}

	/**
	 * Both this getter and the setter pass the Date through Data.cloneSafe, so the field is only
	 * ever read or written via that helper; keep both directions in step if the Date handling
	 * changes.
	 */
	public Date getDataContingencia() {
		return Data.cloneSafe( dataContingencia );
	}

	public void setDataContingencia( Date dataContingencia ) {
		this.dataContingencia = Data.cloneSafe( dataContingencia );
	}

	public String getJustificativaContingencia() {
		return justificativaContingencia;
	}

	public void setJustificativaContingencia( String justificativaContingencia ) {
		this.justificativaContingencia = justificativaContingencia;
	}

	public Integer getStatusDiagnosticoTributario() {
		return statusDiagnosticoTributario;
	}

	public void setStatusDiagnosticoTributario( Integer statusDiagnosticoTributario ) {
		this.statusDiagnosticoTributario = statusDiagnosticoTributario;
	}

	public ConfirmacaoRecebimentoDFe getConfirmacaoRecebimento() {
		return confirmacaoRecebimento;
	}

	public void setConfirmacaoRecebimento( ConfirmacaoRecebimentoDFe confirmacaoRecebimento ) {
		this.confirmacaoRecebimento = confirmacaoRecebimento;
	}

	/**
	 * Replaces a null field with a new ManifestoVigenteNFe and keeps it, so callers can chain on
	 * the result. After setManifestoVigente(null), the next call creates and stores a fresh, empty
	 * one.
	 */
	public ManifestoVigenteNFe getManifestoVigente() {
		if ( manifestoVigente == null ) {
			manifestoVigente = new ManifestoVigenteNFe();
		}
		return manifestoVigente;
	}

	public void setManifestoVigente( ManifestoVigenteNFe manifestoVigente ) {
		this.manifestoVigente = manifestoVigente;
	}

	/**
	 * Satisfies IRegistroEntradaDFe by returning the embedded object itself, so changes made
	 * through the returned reference change this entity's embedded state.
	 */
	@Override
	public EntradaDFe getRegistroEntrada() {
		return registroEntrada;
	}

	@Override
	public void setRegistroEntrada( EntradaDFe registroEntrada ) {
		this.registroEntrada = registroEntrada;
	}

	public IDocPessoa getDocumentoDestinatarioType() {
		return DocPessoa.parse( getDocumentoDestinatario() );
	}

	public String getRazaoSocialDestinatario() {
		return razaoSocialDestinatario;
	}

	public void setRazaoSocialDestinatario( String razaoSocialDestinatario ) {
		this.razaoSocialDestinatario = razaoSocialDestinatario;
	}

	public UF getUfDestinatarioType() {
		return UF.fromCodigo( getUfDestinatario() );
	}

	public Integer getUfDestinatario() {
		return ufDestinatario;
	}

	public void setUfDestinatario( Integer ufDestinatario ) {
		this.ufDestinatario = ufDestinatario;
	}

	public String getEmailDestinatario() {
		return emailDestinatario;
	}

	public void setEmailDestinatario( String emailDestinatario ) {
		this.emailDestinatario = emailDestinatario;
	}

	public String getDocumentoDestinatario() {
		return documentoDestinatario;
	}

	public void setDocumentoDestinatario( String documentoDestinatario ) {
		this.documentoDestinatario = documentoDestinatario;
	}

	public UCpfCnpj getDocumentoTransportadorType() {
		return UCpfCnpj.parse( getDocumentoTransportador() );
	}

	public String getRazaoSocialTransportador() {
		return razaoSocialTransportador;
	}

	public void setRazaoSocialTransportador( String razaoSocialTransportador ) {
		this.razaoSocialTransportador = razaoSocialTransportador;
	}

	public UF getUfTransportadorType() {
		return UF.fromCodigo( getUfTransportador() );
	}

	public Integer getUfTransportador() {
		return ufTransportador;
	}

	public void setUfTransportador( Integer ufTransportador ) {
		this.ufTransportador = ufTransportador;
	}

	public String getDocumentoTransportador() {
		return documentoTransportador;
	}

	public void setDocumentoTransportador( String documentoTransportador ) {
		this.documentoTransportador = documentoTransportador;
	}

	public Long getNumeroPedido() {
		return numeroPedido;
	}

	public void setNumeroPedido( Long numeroPedido ) {
		this.numeroPedido = numeroPedido;
	}

	public String getMensagemFisco() {
		return mensagemFisco;
	}

	public void setMensagemFisco( String mensagemFisco ) {
		this.mensagemFisco = mensagemFisco;
	}

	public String getCodigoMensagemFisco() {
		return codigoMensagemFisco;
	}

	public void setCodigoMensagemFisco( String codigoMensagemFisco ) {
		this.codigoMensagemFisco = codigoMensagemFisco;
	}
}
