/*
 * Stores one SAT/MFE coupon as a row of the cfe table, with its issuer, recipient, totals, SEFAZ
 * return and status codes, plus child lists for authorized parties, attached documents, card
 * payments and events. Codes are stored as raw integers, and each *Type getter converts them to an
 * enum or helper object on every call, while the enum setters store the enum's getCodigo. Date
 * fields pass through Data.cloneSafe on the way in and out. The insert and update callbacks fill
 * noovStatus when it is null. A coupon is unique per access key and environment.
 */
package br.com.zenmeren.model.entidades.cfe;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.STATUS_ARQUIVO;
import br.com.zenmeren.dfeholder.enums.STATUS_DFE;
import br.com.zenmeren.dfeholder.enums.STATUS_NOOV;
import br.com.zenmeren.dfeholder.enums.StatusImpressao;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EMISSAO;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveConsulta;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.mensagem.MensagemBuilder;
import br.com.zenmeren.model.dfe.IDFeEntregavel;
import br.com.zenmeren.model.dfe.support.DocPessoa;
import br.com.zenmeren.model.dfe.support.IDestinatario;
import br.com.zenmeren.model.dfe.support.IDocPessoa;
import br.com.zenmeren.model.entidades.dfe.Origem;
import br.com.zenmeren.model.entidades.support.AbstractBaseEntity;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.util.ArrayList;
import java.util.Date;
import java.util.DoubleSummaryStatistics;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.validator.constraints.NotEmpty;
import org.hibernate.validator.constraints.Range;

/**
 * Representa a mensagem "Arquivo de dados para envio ao Web Service do
 * aplicativo" no caso de SAT/MFE, modelo 59.
 * 
 * <h2>Mapeamento de campos da especificacao oficial para esta implementacao</h2>
 * <table style="border: 1px solid; width:100%; text-align:center;" border="1">
 * <tr bgcolor="#aaaaaa">
 * <th>Tag</th>
 * <th>Descricao</th>
 * <th>Tipo</th>
 * <th>Coluna</th>
 * <th>PropertyName</th>
 * </tr>
 * <tr style="text-align: left;">
 * <td>A02</td>
 * <td>versaoDadosEnt</td>
 * <td>String</td>
 * <td>versao</td>
 * <td>versao</td>
 * </tr>
 * <tr style="text-align: left;">
 * <td>B02</td>
 * <td>chCanc</td>
 * <td>String(44)</td>
 * <td>chave_acesso</td>
 * <td>chaveAcesso</td>
 * </tr>
 * </table>
 */
//@formatter:off
@Entity
@Cacheable
@Table(name = "cfe", uniqueConstraints = @UniqueConstraint(name = "uk_cfe_chaveacesso_tpamb", columnNames = { "chave_acesso", "tipo_ambiente" }), indexes = {
		@Index(name = "idx_cfe_data_emissao", columnList = "data_hora_emissao"),
		@Index(name = "idx_cfe_emitente_documento", columnList = "emitente_documento"),
		@Index(name = "idx_cfe_emitente_nome", columnList = "emitente_nome"),
		@Index(name = "idx_cfe_data_processamento", columnList = "data_processamento"),
		@Index(name = "idx_cfe_status_dfe", columnList = "status_dfe"),
		@Index(name = "idx_cfe_numero_caixa", columnList = "numero_caixa"),
		@Index(name = "idx_cfe_numero_pedido", columnList = "numero_pedido"),
		@Index(name = "idx_cfe_emi_ser_amb_dtemi_num", columnList = "emitente_documento,numero_serie_sat,tipo_ambiente,data_hora_emissao,numero"),
		@Index(name = "idx_cfe_dtcriacao", columnList = "origem_data_hora") })
public class CFe extends AbstractBaseEntity implements IDFeEntregavel, IDestinatario {
//@formatter:on
	private static final long serialVersionUID = 2140138276683917119L;
	// Used as both the generator name and the database sequence name; with allocationSize 1 the
	// provider takes one sequence value per insert, so ids map directly to sequence values.
	private static final String SEQUENCE = "cfe_id_seq";

	// Null until the entity is persisted; the provider then assigns it from cfe_id_seq.
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
	private Long id;

	// Its columns live in the cfe table itself; the constructor creates an empty instance, so
	// getOrigem is non-null on new objects unless setOrigem passes null.
	@Embedded
	private Origem origem;

	// Must be exactly 44 characters when set; a null value passes @Size. Together with
	// tipo_ambiente it forms uk_cfe_chaveacesso_tpamb, so the same key can be stored once per
	// environment.
	@Size(min = 44, max = 44)
	@Column(name = "chave_acesso", length = 44)
	private String chaveAcesso;
	
	// Accepts 33 to 50 characters, so it is not bound to the 44-character access key format.
	@Size(min = 33, max = 50)
	@Column(name = "chave_unica", length = 50)
	private String chaveUnica;

	@Column(name = "numero")
	private Long numero;

	@Size(max = 5)
	@Column(name = "versao", length = 5)
	private String versao;

	// Only 1 or 2 pass validation; getTipoAmbienteType turns it into TIPO_AMBIENTE and returns
	// null when it is unset.
	@Range(min = 1, max = 2)
	@Column(name = "tipo_ambiente")
	private Integer tipoAmbiente;

	// Also part of the composite index idx_cfe_emi_ser_amb_dtemi_num, after issuer document, SAT
	// serial and environment, so lookups by those columns plus a date range can use it.
	@Column(name = "data_hora_emissao")
	@Temporal(TemporalType.TIMESTAMP)
	private Date dataEmissao;

	@Column(name = "numero_serie_sat")
	private Long numeroSerieSat;

	// Required and limited to 0..9; it is read through TIPO_EMISSAO.fromValueCfe rather than a
	// generic conversion.
	@NotNull
	@Range(min = 0, max = 9)
	@Column(name = "tipo_emissao", nullable = false)
	private Integer tipoEmissao;

	@Column(name = "versao_aplicativo_emitente")
	private String versaoAplicativoEmitente;

	// Whole coupon total; the part paid by card is computed separately by getValorTotalCartao.
	@Column(name = "valor_total")
	private Double valorTotal;

	@Size(max = 60)
	@Column(name = "emitente_nome", length = 60)
	private String razaoSocialEmitente;

	// Transient, so it holds a value only for the life of the object and is null again after
	// loading from the database.
	@Transient
	private String nomeFantasiaEmitente;

	// Must be non-empty and 10 to 14 characters long; getDocumentoEmitenteType wraps it in
	// UCpfCnpj only when it is not blank.
	@NotEmpty
	@Size(min = 10, max = 14)
	@Column(name = "emitente_documento", nullable = false, length = 14)
	private String documentoEmitente;

	// Numeric state code, read through UF.fromCodigo by both the issuer and the recipient UF
	// getters.
	@Column(name = "emitente_uf")
	private Integer ufEmitente;

	@Column(name = "emitente_crt")
	private Integer regimeTributarioEmitente;

	@Size(max = 20)
	@Column(name = "emitente_ie", length = 20)
	private String inscricaoEstadualEmitente;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "data_processamento")
	private Date dataProcessamento;

	// Paired with motivo: getCstatType combines the two with the model into a Mensagem.
	@Column(name = "cstat_sefaz")
	private Integer cstat;

	@Column(name = "motivo_sefaz", length = 350)
	private String motivo;

	// Column limited to 6 characters; no bean validation is declared for it.
	@Column(name = "numero_sessao", length = 6)
	private String numeroSessao;

	// campos de persistencia

	@NotNull
	@Column(name = "status_arquivo", nullable = false)
	private Integer statusArquivo;

	// Required and limited to 0..20; getStatusDFeType maps it through STATUS_DFE.fromCodigo.
	@NotNull
	@Range(min = 0, max = 20)
	@Column(name = "status_dfe", nullable = false)
	private Integer statusDFe;

	// When present it must be exactly 4 characters.
	@Size(min = 4, max = 4)
	@Column(name = "cfop", length = 4)
	private String cfop;

	@Column(name = "valor_icms")
	private Double valorIcms;

	@Column(name = "valor_total_trib")
	private Double valorTributos;

	@Size(max = 60)
	@Column(name = "destinatario_nome", length = 60)
	private String razaoSocialDestinatario;

	// Up to 35 characters; getDocumentoDestinatarioType wraps this raw string in a DocPessoa.
	@Size(max = 35)
	@Column(name = "destinatario_documento", length = 35)
	private String documentoDestinatario;

	// The child side owns the link through its dfe field, so a new AutorizadoCFe must point back
	// to this CFe for cfe linkage to be written; cascade ALL carries persist, merge and remove to
	// the children.
	@OneToMany(mappedBy = "dfe", cascade = CascadeType.ALL)
	private List<AutorizadoCFe> autorizados;

	// Required on every insert; it is also indexed for lookups by cash register.
	@NotNull
	@Column(name = "numero_caixa", nullable = false)
	private Integer numeroCaixa;

	/**
	 * nao necessario enviar este campo - Apenas para tratamento posterior das
	 * notas fiscais eletronicas
	 */
	@OneToMany(mappedBy = "dfe", cascade = CascadeType.ALL)
	private List<DocumentoCFe> documentos;

	// Declared non-null and limited to 0..2, but a null here is replaced by
	// STATUS_NOOV.NAO_ENVIADO in the insert and update callbacks.
	@NotNull
	@Range(min = 0, max = 2)
	@Column(name = "status_integracao_noov")
	private Integer noovStatus;

	/**
	 * Campo para armazenar o numero do pedido gerado pelo aplicativo emitente
	 */
	@Column(name = "numero_pedido")
	private Long numeroPedido;

	/**
	 * Campo para armazenar o numero de recibo (PSDSAT) utilizado na autorizaçao de
	 * cupons por meio da api psdsat
	 */
	@Column(name = "numero_recibo", length = 35)
	private String numeroRecibo;

	/**
	 * Campo para armazenar o break up do campo valor total para pagamentos com meio
	 * cartao, podendo uma nota conter varios pagamentos com cartao
	 */
	@OneToMany(mappedBy = "cfe", orphanRemoval = true, fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	private List<PagamentoCartaoCFe> pagamentosCartao = new ArrayList<>();

	/**
	 * Campo para armazenar o identificador de pagamento da resposta com o id que
	 * deve ser repassado pelo pos apos o pagamento
	 */
	@Column(name = "id_resposta_fiscal", length = 30)
	private String idRespostaFiscal;

	/**
	 * Campo para identificar qual maquina (POS) deve ser utilizada para pagar o
	 * cupom
	 */
	@Deprecated
	@Transient
	private String idPos;

	// Joined on chave_acesso instead of the id, so events are linked through the access key
	// column; getEventoCFe exposes only the first one.
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	@JoinColumn(referencedColumnName = "chave_acesso", name = "chave_acesso")
	private List<EventoCFe> eventos;

	// Runs init so that origem exists before any setter or JPA loading touches it.
	public CFe() {
		init();
	}

	private void init() {
		this.origem = new Origem();
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getNumeroSerieSat() {
		return numeroSerieSat;
	}

	public void setNumeroSerieSat(Long numeroSerieSat) {
		this.numeroSerieSat = numeroSerieSat;
	}

	// Kept as an alias: reads and writes go to razaoSocialEmitente.
	@Deprecated
	public String getNomeEmitente() {
		return this.getRazaoSocialEmitente();
	}

	@Deprecated
	public void setNomeEmitente(String nomeEmitente) {
		this.setRazaoSocialEmitente(nomeEmitente);
	}

	public String getVersao() {
		return versao;
	}

	// Built on each call from cstat, motivo and the fixed SAT_CFE model; nothing is cached.
	public Mensagem getCstatType() {
		return MensagemBuilder.mensagem(this.getCstat(), this.getMotivo(), this.getModeloType());
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public Integer getCstat() {
		return this.cstat;
	}

	public void setCstat(Integer cstat) {
		this.cstat = cstat;
	}

	public String getMotivo() {
		return this.motivo;
	}

	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}

	public void setCstatType(Object cstatType) {
		// rever como tratar isso
	}

	// Parsed from the raw access key on each call, so it follows any later setChaveAcesso.
	@Override
	public IChaveAcesso getChaveAcessoType() {
		return ChaveConsulta.tryParse(this.getChaveAcesso());
	}

	@Override
	public String getChaveAcesso() {
		return chaveAcesso;
	}

	public void setChaveAcesso(String chaveAcesso) {
		this.chaveAcesso = chaveAcesso;
	}

	// Converts the stored integer through STATUS_ARQUIVO.fromValue on each call.
	@Override
	public STATUS_ARQUIVO getStatusArquivoType() {
		return STATUS_ARQUIVO.fromValue(this.getStatusArquivo());
	}

	public Integer getStatusArquivo() {
		return statusArquivo;
	}

	public void setStatusArquivo(Integer statusArquivo) {
		this.statusArquivo = statusArquivo;
	}

	// Stores only the code of the enum; a null argument raises NullPointerException at getCodigo.
	public void setStatusArquivoType(STATUS_ARQUIVO statusArquivo) {
		this.setStatusArquivo(statusArquivo.getCodigo());
	}

	@Override
	public STATUS_DFE getStatusDFeType() {
		return STATUS_DFE.fromCodigo(this.getStatusDFe());
	}

	public Integer getStatusDFe() {
		return statusDFe;
	}

	public void setStatusDFe(Integer statusDFe) {
		this.statusDFe = statusDFe;
	}

	// Returns null: this entity keeps no print status.
	@Override
	public StatusImpressao getStatusImpressaoType() {
		return null;
	}

	// Walks every document and keeps the last one, so for [d1, d2, d3] it returns d3; the order is
	// that of the list. With no documents it throws IllegalStateException, since getDocumentos
	// returns an empty list rather than null.
	@Override
	@Transient
	public DocumentoCFe getDocumentoVigente() {
		DocumentoCFe docEscolhido = null;
		for (DocumentoCFe doc : this.getDocumentos()) {
			docEscolhido = doc;
		}
		if (docEscolhido == null)
			throw new IllegalStateException("CFe sem documento anexado");
		return docEscolhido;
	}

	@Override
	public Origem getOrigem() {
		return origem;
	}

	public void setOrigem(Origem origem) {
		this.origem = origem;
	}

	// Returns null: this entity keeps no receipt date.
	@Override
	@Transient
	public Date getDataRecebimento() {
		return null;
	}

	// Both this getter and its setter pass the value through Data.cloneSafe.
	@Override
	public Date getDataProcessamento() {
		return Data.cloneSafe(this.dataProcessamento);
	}

	public void setDataProcessamento(Date dataProcessamento) {
		this.dataProcessamento = Data.cloneSafe(dataProcessamento);
	}

	// Creates and keeps an empty list on first access, so callers can add to the result and the
	// additions stay on the entity.
	public List<DocumentoCFe> getDocumentos() {
		if (documentos == null) {
			documentos = new ArrayList<>();
		}
		return documentos;
	}

	public void setDocumentos(List<DocumentoCFe> documentos) {
		this.documentos = documentos;
	}

	public void setStatusDFeType(STATUS_DFE statusFe) {
		this.setStatusDFe(statusFe.getCodigo());
	}

	public String getChaveUnica() {
		return chaveUnica;
	}

	// Derived from the fixed model SAT_CFE; there is no stored model column.
	public Integer getModelo() {
		return this.getModeloType().getCodigoModeloAsInteger();
	}

	@Override
	public MODELO_ME getModeloType() {
		return MODELO_ME.SAT_CFE;
	}

	
	public Long getNumero() {
		return numero;
	}

	public void setNumero(Long numero) {
		this.numero = numero;
	}

	// Throws on every call; the SAT equipment serial is in getNumeroSerieSat instead.
	public Integer getSerie() {
		throw new UnsupportedOperationException("CFe nao tem serie, apenas numero de serie SAT");
	}

	public Integer getTipoAmbiente() {
		return tipoAmbiente;
	}

	public void setTipoAmbiente(Integer ambiente) {
		this.tipoAmbiente = ambiente;
	}

	// Null-safe: an unset environment yields null instead of reaching fromValue.
	public TIPO_AMBIENTE getTipoAmbienteType() {
		if (this.getTipoAmbiente() != null) {
			return TIPO_AMBIENTE.fromValue(this.getTipoAmbiente());
		} else {
			return null;
		}
	}

	public Date getDataEmissao() {
		return Data.cloneSafe(this.dataEmissao);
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

	// Null-safe like the other *Type getters; it uses the CFe-specific fromValueCfe lookup.
	public TIPO_EMISSAO getTipoEmissaoType() {
		if (this.getTipoEmissao() != null) {
			return TIPO_EMISSAO.fromValueCfe(this.getTipoEmissao());
		} else {
			return null;
		}
	}

	public Integer getTipoEmissao() {
		return tipoEmissao;
	}

	public void setTipoEmissao(Integer tipoEmissao) {
		this.tipoEmissao = tipoEmissao;
	}

	public Double getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(Double valorTotal) {
		this.valorTotal = valorTotal;
	}

	public void setChaveUnica(String chaveUnica) {
		this.chaveUnica = chaveUnica;
	}

	// Blank or null documents give null instead of a UCpfCnpj.
	public UCpfCnpj getDocumentoEmitenteType() {
		if (StringUtils.isNotBlank(this.getDocumentoEmitente())) {
			return new UCpfCnpj(this.getDocumentoEmitente());
		} else {
			return null;
		}
	}

	public String getRazaoSocialEmitente() {
		return razaoSocialEmitente;
	}

	// Resolved from the version string together with the fixed model, so the same text can map per
	// model.
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.from(this.getVersao(), this.getModeloType());
	}

	public void setRazaoSocialEmitente(String razaoSocialEmitente) {
		this.razaoSocialEmitente = razaoSocialEmitente;
	}

	/**
	 * Nao e persistido, o CFe nao possui esta informacao
	 */
	public String getNomeFantasiaEmitente() {
		return nomeFantasiaEmitente;
	}

	public void setNomeFantasiaEmitente(String nomeFantasiaEmitente) {
		this.nomeFantasiaEmitente = nomeFantasiaEmitente;
	}

	// Returns null when the code is unset; otherwise UF.fromCodigo decides the result.
	public UF getUfEmitenteType() {
		if (this.getUfEmitente() != null) {
			return UF.fromCodigo(this.getUfEmitente());
		} else {
			return null;
		}
	}

	public Integer getUfEmitente() {
		return ufEmitente;
	}

	public void setUfEmitente(Integer ufEmitente) {
		this.ufEmitente = ufEmitente;
	}

	public Integer getRegimeTributarioEmitente() {
		return regimeTributarioEmitente;
	}

	public void setRegimeTributarioEmitente(Integer regimeTributarioEmitente) {
		this.regimeTributarioEmitente = regimeTributarioEmitente;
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
	
	// Builds a new DocPessoa on each call, also when the stored document is null.
	@Override
	public IDocPessoa getDocumentoDestinatarioType() {
		return new DocPessoa(this.getDocumentoDestinatario());
	}

	public String getRazaoSocialDestinatario() {
		return razaoSocialDestinatario;
	}

	// CFe nao tem UF de destinatario, usa a UF do emitente
	public UF getUfDestinatarioType() {
		if (this.getUfEmitente() != null) {
			return UF.fromCodigo(this.getUfEmitente());
		} else {
			return null;
		}
	}

	// Throws on every call, so callers that go through IDestinatario must not ask a CFe for an
	// email.
	public String getEmailDestinatario() {
		// NAO EXISTE ESTE DADO EM CFe
		throw new UnsupportedOperationException("CFe nao tem suporte a email de destinatario");
	}

	public void setRazaoSocialDestinatario(String razaoSocialDestinatario) {
		this.razaoSocialDestinatario = razaoSocialDestinatario;
	}

	public String getDocumentoDestinatario() {
		return documentoDestinatario;
	}

	public void setDocumentoDestinatario(String documentoDestinatario) {
		this.documentoDestinatario = documentoDestinatario;
	}

	@Deprecated
	public String getNomeDestinatario() {
		return this.getRazaoSocialDestinatario();
	}

	@Deprecated
	public void setNomeDestinatario(String nomeDestinatario) {
		this.setRazaoSocialDestinatario(nomeDestinatario);
	}

	public String getCfop() {
		return cfop;
	}

	public void setCfop(String cfop) {
		this.cfop = cfop;
	}

	public Double getValorIcms() {
		return valorIcms;
	}

	public void setValorIcms(Double valorIcms) {
		this.valorIcms = valorIcms;
	}

	public Double getValorTributos() {
		return valorTributos;
	}

	public void setValorTributos(Double valorTributos) {
		this.valorTributos = valorTributos;
	}

	// Same lazy creation as getDocumentos: the result is never null and is kept on the entity.
	public List<AutorizadoCFe> getAutorizados() {
		if (this.autorizados == null)
			this.autorizados = new ArrayList<>();
		return autorizados;
	}

	public void setAutorizados(List<AutorizadoCFe> autorizados) {
		this.autorizados = autorizados;
	}

	public Integer getNumeroCaixa() {
		return numeroCaixa;
	}

	public void setNumeroCaixa(Integer numeroCaixa) {
		this.numeroCaixa = numeroCaixa;
	}

	public String getNumeroSessao() {
		return numeroSessao;
	}

	public void setNumeroSessao(String numeroSessao) {
		this.numeroSessao = numeroSessao;
	}

	public Integer getNoovStatus() {
		return noovStatus;
	}

	public void setNoovStatus(Integer noovStatus) {
		this.noovStatus = noovStatus;
	}

	// Fills the default before insert so the non-null noovStatus column receives a value.
	@PrePersist
	void preInsert() {
		this.setValorDefaultEmNoovStatusQuandoNulo();
	}

	// Only replaces null; an existing code, including 0, is kept.
	void setValorDefaultEmNoovStatusQuandoNulo() {
		if (this.noovStatus == null) {
			this.noovStatus = STATUS_NOOV.NAO_ENVIADO.getCodigo();
		}
	}

	// Repeats the default before update, in case the field was set back to null after loading.
	@PreUpdate
	void preUpdate() {
		this.setValorDefaultEmNoovStatusQuandoNulo();
	}

	public Long getNumeroPedido() {
		return numeroPedido;
	}
	
	public void setNumeroPedido(Long numeroPedido) {
		this.numeroPedido = numeroPedido;
	}

	public String getNumeroRecibo() {
		return numeroRecibo;
	}
	
	public void setNumeroRecibo(String numeroRecibo) {
		this.numeroRecibo = numeroRecibo;
	}
	
	// The field starts as an empty list, but setPagamentosCartao can replace it with null.
	// orphanRemoval deletes a payment row once it is removed from this list.
	public List<PagamentoCartaoCFe> getPagamentosCartao() {
		return pagamentosCartao;
	}

	public void setPagamentosCartao(List<PagamentoCartaoCFe> pagamentosCartao) {
		this.pagamentosCartao = pagamentosCartao;
	}

	public String getIdRespostaFiscal() {
		return idRespostaFiscal;
	}

	public void setIdRespostaFiscal(String idRespostaFiscal) {
		this.idRespostaFiscal = idRespostaFiscal;
	}

	@Deprecated
	public String getIdPos() {
		return idPos;
	}

	@Deprecated
	public void setIdPos(String idPos) {
		this.idPos = idPos;
	}

	// Returns 0.0 for a null or empty list; otherwise sums each payment value, e.g. payments of
	// 10.50 and 4.50 give 15.0. Every payment must have a non-null value, since
	// Double::doubleValue is applied to each.
	@Transient
	public Double getValorTotalCartao() {
		List<PagamentoCartaoCFe> cartoes = getPagamentosCartao();

		if (CollectionUtils.isEmpty(cartoes)) {
			return 0.0;
		}

		DoubleSummaryStatistics stats = cartoes.stream().map(PagamentoCartaoCFe::getValorPagamento)
				.collect(Collectors.summarizingDouble(Double::doubleValue));

		return stats.getSum();
	}

	// Returns the first event in list order, or null when there are none or the list is null.
	public EventoCFe getEventoCFe() {
		if (CollectionUtils.isNotEmpty(eventos)) {
			return eventos.get(0);
		}

		return null;
	}

	public void setEventos(List<EventoCFe> eventos) {
		this.eventos = eventos;
	}
}
