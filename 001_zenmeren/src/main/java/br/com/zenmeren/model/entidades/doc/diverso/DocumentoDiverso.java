/*
 * Stores one miscellaneous fiscal document (documento diverso) as a JPA entity. It holds the
 * document's parties, RPS data, tax amounts, processing statuses and attached files. Most
 * status-like values are kept as Integer codes and read two ways: raw through plain getters and
 * setters, or as enums through the *Type accessors, which convert with the enums' fromCodigo,
 * fromValue or from methods. The no-argument constructor seeds the required statuses and serie,
 * and a PrePersist hook fills noovStatus just before insert. Child documents and authorized
 * parties are owned through cascade, while shares are only mapped back. Equality and hashing rest
 * on business fields, not on the generated id.
 */
package br.com.zenmeren.model.entidades.doc.diverso;

import br.com.zenmeren.dfeholder.doc.diverso.enums.ClassificacaoDocumento;
import br.com.zenmeren.dfeholder.doc.diverso.enums.TipoDocumentoDiverso;
import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.STATUS_ARQUIVO;
import br.com.zenmeren.dfeholder.enums.STATUS_DFE;
import br.com.zenmeren.dfeholder.enums.STATUS_NOOV;
import br.com.zenmeren.dfeholder.enums.StatusImpressao;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EMISSAO;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcessoDocumentoDiverso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.mensagem.MensagemBuilder;
import br.com.zenmeren.model.dfe.IDFeEntregavel;
import br.com.zenmeren.model.dfe.support.DocPessoa;
import br.com.zenmeren.model.dfe.support.IDestinatario;
import br.com.zenmeren.model.dfe.support.IDocPessoa;
import br.com.zenmeren.model.entidades.dfe.ArquivoDFe;
import br.com.zenmeren.model.entidades.dfe.AutorizadoDFe;
import br.com.zenmeren.model.entidades.dfe.ConfirmacaoRecebimentoDFe;
import br.com.zenmeren.model.entidades.dfe.ConteudoCustomizadoDFe;
import br.com.zenmeren.model.entidades.dfe.DFe;
import br.com.zenmeren.model.entidades.dfe.DocumentoDFe;
import br.com.zenmeren.model.entidades.dfe.IteracaoSefazDFe;
import br.com.zenmeren.model.entidades.dfe.Lote;
import br.com.zenmeren.model.entidades.dfe.Origem;
import br.com.zenmeren.model.entidades.envolvido.Envolvido;
import br.com.zenmeren.model.entidades.support.AbstractBaseEntity;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.PrePersist;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.NotImplementedException;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;
import org.hibernate.validator.constraints.Range;

/**
 * Two unique constraints block duplicates at the database. The first covers the natural identity:
 * municipality, number, emission date-time, provider document, environment, RPS number and
 * document type. The second covers access key plus document type and environment. Inserting a row
 * that matches either one fails at the database.
 */
@Entity
@Cacheable
@Table(name = "documento_diverso",
indexes = { 
		@Index(name = "idx_doc_div_data_hora_emissao", columnList = "data_hora_emissao"), 
		@Index(name = "idx_doc_div_numero", columnList = "numero"),
		@Index(name = "idx_doc_div_orgao_gerador_uf", columnList = "orgao_gerador_uf"),
		@Index(name = "idx_doc_div_prestador_doc", columnList = "prestador_documento"),
		@Index(name = "idx_doc_div_prestador_nome", columnList = "prestador_nome"),
		@Index(name = "idx_doc_div_tomador_documento", columnList = "tomador_documento"),
		@Index(name = "idx_doc_div_dh_recebimento", columnList = "data_hora_recebimento"),
		@Index(name = "idx_doc_div_cod_municipio", columnList = "cod_municipio")
  },
  uniqueConstraints = { 
		@UniqueConstraint(name = "doc_div_tipo_tp_amb_key", columnNames = { "cod_municipio", "numero", "data_hora_emissao", "prestador_documento", "tipo_ambiente", "rps_numero", "tipo_doc_diverso" }),
		@UniqueConstraint(name = "tipo_doc_div_mun_num_key", columnNames = { "chave_acesso", "tipo_doc_diverso", "tipo_ambiente" })
  }
)
@NamedQueries({
	// Under the second unique constraint a key and environment may still repeat across document
	// types, so the first query can return several rows. The second query also filters by
	// tipoDocDiverso, which makes its match unique.
	@NamedQuery(name = "findDocumentoDiversoByChaveAcessoTipoAmbiente", query = "from DocumentoDiverso where chaveAcesso = :chave and tipoAmbiente = :ambiente"),
	@NamedQuery(name = "findByChaveAcessoAndTipoAmbienteAndTipoDocDiverso", query = "from DocumentoDiverso where chaveAcesso = :chaveAcesso and tipoAmbiente = :tipoAmbiente and tipoDocDiverso = :tipoDocDiverso")
 })
@AttributeOverrides({
	@AttributeOverride(name = "chaveAcesso", column = @Column(name = "chave_acesso", nullable = false, length = 42)),
	@AttributeOverride(name = "chaveUnica", column = @Column(name = "chave_unica", length = 48)),
	@AttributeOverride(name = "codigoMunicipioEmitente", column = @Column(name = "cod_municipio", nullable = false)),
	@AttributeOverride(name = "numeroProtocolo", column = @Column(name = "protocolo_autorizacao")),
	@AttributeOverride(name = "motivo", column = @Column(name = "motivo_sefaz", length = DocumentoDiverso.LIMITE_MOTIVO_SEFAZ))
 })
public class DocumentoDiverso extends AbstractBaseEntity implements IDFeEntregavel, IDestinatario {
	// The generator and the database sequence share this name. With allocationSize 1, each insert
	// takes one fresh value from the sequence.
	private static final String SEQUENCE = "doc_diverso_id_seq";
	private static final long serialVersionUID = -163066283112375701L;
	private static final long MAX_NUMERO = 999999999999999L;
	
	// Referenced by the class-level column override of motivo, and public so other code can read
	// the same limit of 1000.
	public static final int LIMITE_MOTIVO_SEFAZ = 1000;
	
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(name = SEQUENCE, sequenceName = SEQUENCE, allocationSize = 1)
	private Long id;
	
	@Column(name = "codigo_verificacao")
	private String codigoVerificacao;
	
	// The intermediario, prestador and tomador parts reuse one embeddable class, each with its own
	// column prefix. They start as empty instances, so calls such as getTomador().getNome() have
	// an object to work on until a setter or constructor replaces them.
	@Embedded
	@AttributeOverrides(value = {
			@AttributeOverride(name = "documento", column = @Column(name = "intermediario_documento", length = 14)),
			@AttributeOverride(name = "nome", column = @Column(name = "intermediario_nome"))})
	private Envolvido intermediario = new Envolvido();
	
	@Column(name = "doc_diverso_substituido", length=15)
	private String docDiversoSubstituido;

	// Owned list. Cascade ALL saves and deletes the children with this document, and orphanRemoval
	// deletes a child row once it is taken out of the list. getDocumentoVigente treats index 0 as
	// the current entry.
	@OneToMany(mappedBy = "dfe", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<DocumentoDocumentoDiverso> documentos = new ArrayList<DocumentoDocumentoDiverso>();
	
	// Numeric state code, limited to two digits. setOrgaoGeradorUfType writes UF.getCodIbge here,
	// and getOrgaoGeradorUfType reads it back through UF.fromCodigo.
	@NotNull
	@Range(max=99)
	@Column(name = "orgao_gerador_uf", length = 2, nullable = false)
	private Integer orgaoGeradorUf;
	
	@Embedded
	@AttributeOverrides(value = {
			@AttributeOverride(name = "documento", column = @Column(name = "prestador_documento", length = 14)),
			@AttributeOverride(name = "nome", column = @Column(name = "prestador_nome"))})
	private Envolvido prestador = new Envolvido();
	
	@Column(name = "rps_dt_emissao")
	@Temporal(TemporalType.TIMESTAMP)
	private Date rpsDataEmissao;
	
	// Validation caps the RPS number at 15 digits, 999999999999999 at most.
	@Range(max = 999999999999999L)
	@Column(name = "rps_numero")
	private Long rpsNumero;
	
	@Size(max=35)
	@Column(name = "rps_serie", length = 35)
	private String rpsSerie;
	
	// Only 1, 2 or 3 pass validation; a null value is not checked by Range.
	@Range(min = 1, max = 3)
	@Column(name = "rps_tipo", length = 1)
	private Integer rpsTipo;
	
	@Embedded
	@AttributeOverrides(value = {
			@AttributeOverride(name = "documento", column = @Column(name = "tomador_documento", length = 14)),
			@AttributeOverride(name = "nome", column = @Column(name = "tomador_nome"))})
	private Envolvido tomador = new Envolvido();
	
	@Size(max=60)
	@Column(name = "natureza_operacao", length = 60)
	private String naturezaOperacao;
	
	@Column(name = "doc_diverso_cancel_dt_confirm")
	@Temporal(TemporalType.TIMESTAMP)
	private Date docDiversoCanceladoDataConfirmacao;
	
	@Column(name = "doc_diverso_cancelado_numero", length = 15)
	private String docDiversoCanceladoNumero;
	
	// When present, the cancelled document's municipality code must have exactly seven digits
	// (1000000 to 9999999).
	@Range(min = 1000000, max = 9999999)
	@Column(name = "doc_diverso_cancelado_codmun", length = 7)
	private Integer docDiversoCanceladoCodMunicipio;
	
	@Column(name = "doc_diverso_cancel_documento", length = 14)
	private String docDiversoCanceladoDocumento;
	
	// Both file links are lazy one-to-one with cascade ALL, so saving or deleting this document
	// also saves or deletes the linked ArquivoDFe rows. Reading them outside an open persistence
	// context raises a lazy-loading error.
	@OneToOne(cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    @JoinColumn(name = "arquivo_convertido_id", foreignKey = @ForeignKey(name = "fk_arq_convertido_doc_diverso"))
	private ArquivoDFe convertido;
	
	@OneToOne(cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    @JoinColumn(name = "arquivo_original_id", foreignKey = @ForeignKey(name = "fk_arq_original_doc_diverso"))
	private ArquivoDFe original;
	
	@Size(max=250)
    @Column(name = "tomador_email", length = 250)
	private String emailTomador;
	
	@Size(max=250)
    @Column(name = "prestador_email", length = 250)
	private String emailPrestador;
	
	@Size(max=250)
    @Column(name = "intermediario_email", length = 250)
	private String emailIntermediario;
	
	@Column(name = "tomador_codigo_municipio")
	private Integer codigoMunicipioTomador;
	
	@Column(name = "codigo_municipio_prestacao")
	private Integer codigoMunicipioPrestacao;
	
	// The no-argument constructor starts this as an empty instance; the two argument constructors
	// leave it null.
	@Embedded
	private ConfirmacaoRecebimentoDFe confirmacaoRecebimento;
	
	// The tax rates and amounts here and below are plain nullable Doubles with no validation. No
	// method in this class computes one from another, so values such as valorLiquido or valorIss
	// are taken exactly as set.
	@Column(name = "aliquota_csll")
	private Double aliquotaCsll;
	
	@Column(name = "valor_csll")
	private Double valorCsll;
	
	@Column(name = "aliquota_cofins")
	private Double aliquotaCofins;
	
	@Column(name = "valor_cofins")
	private Double valorCofins;
	
	@Column(name = "aliquota_pis_pasep")
	private Double aliquotaPisPasep;
	
	@Column(name = "valor_pis_pasep")
	private Double valorPisPasep;
	
	@Column(name = "aliquota_irrf")
	private Double aliquotaIrrf;
	
	@Column(name = "valor_irrf")
	private Double valorIrrf;
	
	@Column(name = "aliquota_iss_retido")
	private Double aliquotaIssRetido;
	
	@Column(name = "valor_iss_retido")
	private Double valorIssRetido;
	
	@Column(name = "aliquota_inss")
	private Double aliquotaInss;
	
	@Column(name = "valor_inss")
	private Double valorInss;
	
	@Column(name = "base_calculo_iss")
	private Double baseCalculoIss;
	
	@Column(name = "aliquota_iss")
	private Double aliquotaIss;
	
	@Column(name = "valor_iss")
	private Double valorIss;
	
	@Column(name = "valor_servicos")
	private Double valorServicos;
	
	@Column(name = "valor_liquido")
	private Double valorLiquido;
	
	@Column(name = "valor_deducoes")
	private Double valorDeducoes;
	
	@Column(name = "valor_credito")
	private Double valorCredito;
	
	@Column(name = "desconto_condicionado")
	private Double descontoCondicionado;
	
	@Column(name = "desconto_incondicionado")
	private Double descontoIncodicionado;
	
	@Column(name = "numero")
	private String numero;
	
	@Column(name = "data_hora_emissao")
	@Temporal(TemporalType.TIMESTAMP)
	private Date dataEmissao;
	
	@Column(name = "valor_total")
	private Double valorTotal;
	
	// Required and validated to 40 to 44 characters. setChaveAcessoType stores the unmasked form,
	// and the value takes part in both equals and the second unique constraint.
	@Length(min=40, max=44)
	@NotEmpty
	@Column(name = "chave_acesso", nullable=false, length=44)
	private String chaveAcesso;
	
	// Environment code, 1 or 2, read back as an enum through TIPO_AMBIENTE.fromValue. It is part
	// of both unique constraints and both named queries.
	@NotNull
	@Range(min= 1, max = 2)
	@Column(name = "tipo_ambiente", nullable = false)
	private Integer tipoAmbiente;
	
	@Size(max=100)
	@Column(name = "digest_value", length = 100)
	private String digestValue;
	
	@Column(name = "emitente_codigo_municipio")
	private Integer codigoMunicipioEmitente;
	
	@Column(name = "data_hora_recebimento")
	@Temporal(TemporalType.TIMESTAMP)
	private Date dataRecebimento;
	
	// SEFAZ status code, paired with motivo. setCstatType writes both together, and getCstatType
	// rebuilds a Mensagem from them.
	@Column(name = "cstat_sefaz")
	private Integer cstat;
	
	@Column(name = "motivo_sefaz", length = 350)
	private String motivo;
	
	@NotNull
	@Range(min=0, max=999)
	@Column(name = "serie", nullable = false)
	private Integer serie;
	
	// Raw STATUS_DFE code in 0..22. The no-argument constructor starts it at NAO_CONSULTADO;
	// setStatusDFeType and getStatusDFeType convert it.
	@NotNull
	@Range(min=0, max=22)
	@Column(name = "status_dfe", nullable = false)
	private Integer statusDFe;
	
	@NotNull
	@Range(min=1, max=9)
	@Column(name = "tipo_emissao", nullable = false)
	private Integer tipoEmissao;
	
	// Raw STATUS_ARQUIVO code with no range check. The no-argument constructor starts it at
	// NAO_VERIFICADO.
	@NotNull
	@Column(name = "status_arquivo", nullable = false)
	private Integer statusArquivo;
	
	// Filled by setPrestador from the provider's unmasked document, so it follows the prestador
	// whenever that setter or a constructor runs. It must hold 10 to 14 characters.
	@NotEmpty
	@Size(min=10, max=14)
	@Column(name = "emitente_documento", nullable = false, length = 14)
	private String documentoEmitente;
	
	// The field initializer runs for every constructor, so all three start at NAO_SOLICITADO's
	// code even though only the no-argument one sets it again.
	@NotNull
	@Range(min=0, max=23)
	@Column(name = "status_impressao", nullable = false)
	private Integer statusImpressao = StatusImpressao.NAO_SOLICITADO.getCodigo();
	
	// Required unique key text, validated to 33 to 48 characters.
	@Length(min=33, max=48)
	@NotEmpty
	@Column(name = "chave_unica", length = 33)
	private String chaveUnica;
	
	@Column(name = "versao_aplicativo_emitente")
	private String versaoAplicativoEmitente;
	
	@Size(max=20)
	@Column(name = "emitente_ie", length = 20)
	private String inscricaoEstadualEmitente;
	
	@Column(name = "timezone_data_hora_emissao", length = 5)
	private String timezoneDataHoraEmissao;
	
	@NotNull
	@Size(max=5)
	@Column(name = "versao", nullable = false, length = 5)
	private String versao;
	
	@Size(max=255)
	@Column(name = "versao_aplicativo_sefaz")
	private String versaoAplicativoSefaz;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "data_processamento")
	private Date dataProcessamento;
	
	// No constructor sets this. preInsert sets it to NAO_ENVIADO's code when it is still null at
	// persist time.
	@NotNull
	@Range(min=0, max=2)
	@Column(name = "status_integracao_noov")
	private Integer noovStatus; 
	
	// Both enums are stored by constant name (EnumType.STRING), so renaming a constant leaves
	// existing rows with names the enum can no longer read.
	@Column(name = "classificacao_documento")
	@Enumerated(EnumType.STRING)
	private ClassificacaoDocumento classificacaoDocumento;
	
	@Column(name = "tipo_doc_diverso")
	@Enumerated(EnumType.STRING)
	private TipoDocumentoDiverso tipoDocDiverso;
	
	@Embedded
	private Lote lote;

	// Only the no-argument constructor creates an Origem. The argument constructors store whatever
	// is passed, null included.
	@Embedded
	private Origem origem;
	
	@Embedded
	private Pedido pedido;
	
	// These transient values are not stored. A loaded entity has them null until a constructor or
	// setter fills them.
	@Transient
	private String nomeMunicipio;
	
	@Transient
	private String siglaUf;
	
	// No cascade here, so shares are saved and removed on their own. On a new instance this list
	// is null, unlike documentos, which starts empty.
	@OneToMany(mappedBy = "dfe")
	private List<CompartilhamentoDocumentoDiverso> compartilhamentos;
		
	// Owned like documentos through cascade and orphanRemoval, but null on a new instance until
	// setAutorizados is called.
	@OneToMany(mappedBy = "dfe", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<AutorizadoDocumentoDiverso> autorizados;
	
	// Transient list of related boleto documents. It is never stored and starts null.
	@Transient
	private List<DocumentoDiverso> documentoDiversoBoletoRelacionado;

	// JPA uses this constructor when loading. It seeds the required codes so a fresh instance has
	// statusArquivo, statusDFe, serie, origem and confirmacaoRecebimento set.
	public DocumentoDiverso() {
		super();
		this.statusArquivo = STATUS_ARQUIVO.NAO_VERIFICADO.getCodigo();
		this.statusDFe = STATUS_DFE.NAO_CONSULTADO.getCodigo();
		this.origem = new Origem();
		this.serie = 1;
		this.confirmacaoRecebimento = new ConfirmacaoRecebimentoDFe(); 
		this.statusImpressao = StatusImpressao.NAO_SOLICITADO.getCodigo();
	}
	
	// Sets only the listed fields. statusDFe, statusArquivo, tipoEmissao, serie, lote and
	// confirmacaoRecebimento stay null, unlike in the no-argument constructor. prestador goes
	// through setPrestador, so documentoEmitente is derived from it.
	public DocumentoDiverso(Envolvido tomador, Envolvido prestador, Integer orgaoGeradorUf, Date dataHoraEmissao, Origem origem, Date dataRecebimento, String numero, 
			String rpsSerie, Double valorTotal, Long id, String chaveAcesso, Integer tipoAmbiente, String versao,
			Long rpsNumero, Date rpsDataEmissao, Integer rpsTipo, Envolvido intermediario, String digestValue, String codigoVerificacao, Integer codigoMunicipioEmitente, 
			String nomeMunicipio, String siglaUF) {	
		
		super();
		
		this.tomador = tomador;
		this.setPrestador(prestador);
		this.orgaoGeradorUf = orgaoGeradorUf;
		this.numero = numero;
		this.rpsSerie = rpsSerie;
		this.id = id;
		this.setVersao(versao);
		this.rpsNumero = rpsNumero;
		this.rpsDataEmissao = rpsDataEmissao;
		this.rpsTipo = rpsTipo;
		this.intermediario = intermediario;
		this.codigoVerificacao = codigoVerificacao;
		this.nomeMunicipio = nomeMunicipio;
		this.siglaUf = siglaUF;
		this.origem = origem;
		this.dataEmissao = dataHoraEmissao;
		this.dataRecebimento = dataRecebimento;
		this.valorTotal = valorTotal;
		this.chaveAcesso =  chaveAcesso;
		this.tipoAmbiente = tipoAmbiente;
		this.digestValue = digestValue;
		this.codigoMunicipioEmitente = codigoMunicipioEmitente;
	}
	
	// Adds SEFAZ result, lote, serie and the status and emission codes to the shorter form.
	// confirmacaoRecebimento and noovStatus still start null, and a null serie becomes 1 on the
	// first getSerie call.
	public DocumentoDiverso(Envolvido tomador, Envolvido prestador, Integer orgaoGeradorUf, Date dataHoraEmissao, Origem origem,
			Date dataRecebimento, String numero, String rpsSerie, Double valorTotal, Long id, String chaveAcesso,
			Integer tipoAmbiente, String versao, Long rpsNumero, Date rpsDataEmissao, Integer rpsTipo,
			Envolvido intermediario, String digestValue, String codigoVerificacao, Integer codigoMunicipioEmitente,
			String nomeMunicipio, String siglaUF, Integer cstat, String motivo, Lote lote, Integer serie, 
			Integer statusDFe, Integer tipoEmissao, Integer statusArquivo) {
		
		super();
		
		this.tomador = tomador;
		this.setPrestador(prestador);
		this.orgaoGeradorUf = orgaoGeradorUf;
		this.numero = numero;
		this.rpsSerie = rpsSerie;
		this.id = id;
		this.setVersao(versao);
		this.rpsNumero = rpsNumero;
		this.rpsDataEmissao = rpsDataEmissao;
		this.rpsTipo = rpsTipo;
		this.intermediario = intermediario;
		this.codigoVerificacao = codigoVerificacao;
		this.nomeMunicipio = nomeMunicipio;
		this.siglaUf = siglaUF;
		this.origem = origem;
		this.dataEmissao = dataHoraEmissao;
		this.dataRecebimento = dataRecebimento;
		this.valorTotal = valorTotal;
		this.chaveAcesso =  chaveAcesso;
		this.tipoAmbiente = tipoAmbiente;
		this.digestValue = digestValue;
		this.codigoMunicipioEmitente = codigoMunicipioEmitente;
		this.cstat = cstat;
		this.motivo = motivo;
		this.lote = lote;
		this.serie = serie;
		this.statusDFe = statusDFe;
		this.tipoEmissao = tipoEmissao;
		this.statusArquivo = statusArquivo;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public String getVersaoAplicativoSefaz() {
		return versaoAplicativoSefaz;
	}

	public void setVersaoAplicativoSefaz(String versaoAplicativoSefaz) {
		this.versaoAplicativoSefaz = versaoAplicativoSefaz;
	}

	public void setStatusImpressao(Integer statusImpressao) {
		this.statusImpressao = statusImpressao;
	}

	public void setChaveUnica(String chaveUnica) {
		this.chaveUnica = chaveUnica;
	}
	
	public void setVersaoAplicativoEmitente(String versaoAplicativoEmitente) {
		this.versaoAplicativoEmitente = versaoAplicativoEmitente;
	}

	public void setInscricaoEstadualEmitente(String inscricaoEstadualEmitente) {
		this.inscricaoEstadualEmitente = inscricaoEstadualEmitente;
	}

	public String getTimezoneDataHoraEmissao() {
		return timezoneDataHoraEmissao;
	}

	public void setTimezoneDataHoraEmissao(String timezoneDataHoraEmissao) {
		this.timezoneDataHoraEmissao = timezoneDataHoraEmissao;
	}

	public Integer getNoovStatus() {
		return noovStatus;
	}
	
	public void setNoovStatus(Integer noovStatus) {
		this.noovStatus = noovStatus;
	}
	
	// Passes the raw code, null included, straight to STATUS_NOOV.fromCodigo.
	public STATUS_NOOV getNoovStatusType() {
		return STATUS_NOOV.fromCodigo(noovStatus);
	}
	
	// JPA calls this before the first insert. It only supplies the default for noovStatus, the one
	// required code that no constructor sets.
	@PrePersist
	void preInsert() {
		setValorDefaultEmNoovStatusQuandoNulo();
	}
	
	private void setValorDefaultEmNoovStatusQuandoNulo() {
		if(this.noovStatus == null) {
			this.noovStatus = STATUS_NOOV.NAO_ENVIADO.getCodigo();
		}
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public void setDataEmissao(Date dataEmissao) {
		this.dataEmissao = dataEmissao;
	}
	
	public void setOrigem(Origem origem) {
		this.origem = origem;
	}

	public void setValorTotal(Double valorTotal) {
		this.valorTotal = valorTotal;
	}

	public void setChaveAcesso(String chaveAcesso) {
		this.chaveAcesso = chaveAcesso;
	}
	
	// Stores the key without mask characters, as given by getNoMask; a null key clears the stored
	// value.
	public void setChaveAcessoType(IChaveAcesso chaveAcesso) {
		if(chaveAcesso != null) {
			this.setChaveAcesso(chaveAcesso.getNoMask());
		}
		else {
			this.setChaveAcesso(null);
		}
	}

	public void setTipoAmbiente(Integer tipoAmbiente) {
		this.tipoAmbiente = tipoAmbiente;
	}

	public String getDigestValue() {
		return digestValue;
	}

	public void setDigestValue(String digestValue) {
		this.digestValue = digestValue;
	}

	public Integer getCodigoMunicipioEmitente() {
		return codigoMunicipioEmitente;
	}

	public void setCodigoMunicipioEmitente(Integer codigoMunicipioEmitente) {
		this.codigoMunicipioEmitente = codigoMunicipioEmitente;
	}

	public void setDataRecebimento(Date dataRecebimento) {
		this.dataRecebimento = dataRecebimento;
	}

	public Integer getCstat() {
		return cstat;
	}
	
	// Left out of JSON. It builds a new Mensagem on each call from the current cstat, motivo and
	// this document's model, so it always reflects the latest values of those fields.
	@JsonIgnore
	public Mensagem getCstatType() {
		return MensagemBuilder.mensagem(getCstat(), getMotivo(), getModeloType());
	}

	public void setCstat(Integer cstat) {
		this.cstat = cstat;
	}
	
	// Splits a Mensagem into cstat (codigo) and motivo (descricao). A null message clears both, so
	// the pair never holds a code from one message and text from another.
	public void setCstatType(Mensagem mensagemType) {
		if(mensagemType != null) {
			this.setCstat(mensagemType.getCodigo());
			this.setMotivo(mensagemType.getDescricao());
		}
		else {
			this.setCstat(null);
			this.setMotivo(null);
		}
	}

	public String getMotivo() {
		return motivo;
	}

	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}

	public Lote getLote() {
		return lote;
	}

	public void setLote(Lote lote) {
		this.lote = lote;
	}

	public void setSerie(Integer serie) {
		this.serie = serie;
	}

	public Integer getStatusDFe() {
		return statusDFe;
	}

	public void setStatusDFe(Integer statusDFe) {
		this.statusDFe = statusDFe;
	}
	
	// A null status clears the stored code instead of keeping the old one.
	public void setStatusDFeType(STATUS_DFE statusFe) {
		if(statusFe != null) {
			this.setStatusDFe(statusFe.getCodigo());
		}
		else {
			this.setStatusDFe(null);
		}
	}

	public Integer getTipoEmissao() {
		return tipoEmissao;
	}

	public void setTipoEmissao(Integer tipoEmissao) {
		this.tipoEmissao = tipoEmissao;
	}

	public Integer getStatusArquivo() {
		return statusArquivo;
	}

	public void setStatusArquivo(Integer statusArquivo) {
		this.statusArquivo = statusArquivo;
	}
	
	public void setStatusArquivoType(STATUS_ARQUIVO statusArquivo) {
		if(statusArquivo != null) { 
			this.setStatusArquivo(statusArquivo.getCodigo());
		}
		else {
			this.setStatusArquivo(null);
		}
	}

	public String getDocumentoEmitente() {
		return documentoEmitente;
	}

	public void setDocumentoEmitente(String documentoEmitente) {
		this.documentoEmitente = documentoEmitente;
	}

	public void setCompartilhamentos(List<CompartilhamentoDocumentoDiverso> compartilhamentos) {
		this.compartilhamentos = compartilhamentos;
	}

	// The number is kept as text. This is the accessor to use, since getNumero always throws;
	// equals and hashCode also read it.
	public String getNumeroDocDiverso() {
		return this.numero;
	}

	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public String getChaveAcesso() {
		return this.chaveAcesso;
	}
	
	// Returns null when no code is stored; otherwise STATUS_ARQUIVO.fromValue maps the code.
	@Override
	public STATUS_ARQUIVO getStatusArquivoType() {
		if(this.getStatusArquivo() == null) {
			return null;
		}
		
		return STATUS_ARQUIVO.fromValue(this.getStatusArquivo());
	}
	
	@Override
	public STATUS_DFE getStatusDFeType() {
		if(this.getStatusDFe() == null) {
			return null;
		}
		
		return STATUS_DFE.fromCodigo(this.getStatusDFe());
	} 
	
	// Unlike the other status getters, a null code yields NAO_SOLICITADO instead of null.
	@Override
	public StatusImpressao getStatusImpressaoType() {
		if(this.getStatusImpressao() == null) {
			return StatusImpressao.NAO_SOLICITADO;
		}
		
		return StatusImpressao.fromCodigo(this.getStatusImpressao());
	}
	
	private Integer getStatusImpressao() {
		return statusImpressao;
	}
	
	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigoVerificacao() {
		return codigoVerificacao;
	}

	public void setCodigoVerificacao(String codigoVerificacao) {
		this.codigoVerificacao = codigoVerificacao;
	}

	// This class has no separate protocol field, so a protocol number passed here is stored in
	// codigoVerificacao and overwrites any verification code already there.
	public void setNumeroProtocolo(String numeroProtocolo) {
		this.setCodigoVerificacao(numeroProtocolo);
	}

	// Left out of JSON. It parses the stored key text with ChaveAcessoDocumentoDiverso.tryParse on
	// every call.
	@Override
	@JsonIgnore
	public ChaveAcessoDocumentoDiverso getChaveAcessoType() {
		return ChaveAcessoDocumentoDiverso.tryParse(this.getChaveAcesso());
	}

	public String getChaveUnica() {
		return chaveUnica;
	}
	
	// Always comes from the fixed DOCUMENTO_DIVERSO model, never from a stored column.
	public Integer getModelo() {
		return getModeloType().getCodigoModeloAsInteger();
	}

	// Returns the first element of documentos, or null when the list is null or empty, so the
	// list's order decides which entry counts as current.
	@Override
	public DocumentoDocumentoDiverso getDocumentoVigente() {
		return CollectionUtils.isNotEmpty(documentos)?documentos.get(0):null;
	}

	@Override
	public Origem getOrigem() {
		return origem;
	}

	@Override
	public Date getDataRecebimento() {
		return dataRecebimento;
	}

	@Transient
	@Override
	public Date getDataProcessamento() {
		return this.getDataEmissao();
	}

	public void setDataProcessamento(Date dataProcessamento) {
		this.dataProcessamento = Data.cloneSafe(dataProcessamento);
	}

	public List<DocumentoDocumentoDiverso> getDocumentos() {
		return documentos;
	}

	// Casts the list to DocumentoDocumentoDiverso without checking its elements, so callers must
	// pass only that subtype.
	public void setDocumentos(List<? extends DocumentoDFe> documentos) {
		this.documentos = (List<DocumentoDocumentoDiverso>) documentos;
	}

	@Override
	public MODELO_ME getModeloType() {
		return MODELO_ME.DOCUMENTO_DIVERSO;
	}

	// Always throws NotImplementedException, because the number is stored as text; callers use
	// getNumeroDocDiverso instead.
	public Long getNumero() {
		throw new NotImplementedException("Método não deve ser usado. Use getNumeroDocDiverso()");
	}

	// Defaults a null serie to 1 and writes it back, so a plain read can change the entity's
	// state.
	public Integer getSerie() {
		if(this.serie == null) {
			this.serie = 1;
		}
		return this.serie;
	}

	public Integer getTipoAmbiente() {
		return tipoAmbiente;
	}

	public TIPO_AMBIENTE getTipoAmbienteType() {
		return TIPO_AMBIENTE.fromValue(getTipoAmbiente());
	}

	public Date getDataEmissao() {
		return this.dataEmissao;
	}
	
	public String getVersaoAplicativoEmitente() {
		return this.versaoAplicativoEmitente;
	}
	
	// The emission code is resolved together with the model, since TIPO_EMISSAO.fromValue takes
	// both.
	public TIPO_EMISSAO getTipoEmissaoType() {
		return TIPO_EMISSAO.fromValue(getTipoEmissao(), getModeloType());
	}

	public Double getValorTotal() {
		return this.valorTotal;
	}

	// Emitter data comes from the prestador: this returns its document type, and both
	// getNomeFantasiaEmitente and getRazaoSocialEmitente return its nome.
	public UCpfCnpj getDocumentoEmitenteType() {
		return this.prestador.getDocumentoType();
	}

	public String getNomeFantasiaEmitente() {
		return this.prestador.getNome();
	}

	// The emitter UF is the generating-body UF, converted from its numeric code.
	public UF getUfEmitenteType() {
		return this.getOrgaoGeradorUfType();
	}

	public String getInscricaoEstadualEmitente() {
		return this.inscricaoEstadualEmitente;
	}

	public UF getOrgaoGeradorUfType() {
		return UF.fromCodigo(getOrgaoGeradorUf());
	}

	public String getRazaoSocialEmitente() {
		return this.prestador.getNome();
	}
	public Envolvido getIntermediario() {
		return intermediario;
	}	
	
	public void setIntermediario(Envolvido intermediario) {
		this.intermediario = intermediario;
	}

	public String getDocDiversoSubstituido() {
		return docDiversoSubstituido;
	}

	public void setDocDiversoSubstituido(String docDiversoSubstituido) {
		this.docDiversoSubstituido = docDiversoSubstituido;
	}

	public Integer getOrgaoGeradorUf() {
		return orgaoGeradorUf;
	}

	public void setOrgaoGeradorUf(Integer orgaoGeradorUf) {
		this.orgaoGeradorUf = orgaoGeradorUf;
	}
	
	// A null UF is ignored and the previous code kept. The other *Type setters clear their field
	// on null instead.
	public void setOrgaoGeradorUfType(UF orgaoGeradorUfType) {
		if(orgaoGeradorUfType != null) {
			this.orgaoGeradorUf = orgaoGeradorUfType.getCodIbge();
		}
	}

	public Envolvido getPrestador() {
		return prestador;
	}

	// Also overwrites documentoEmitente with the provider's unmasked document, or null when
	// prestador is null, keeping the two in step. Changing prestador by any path other than this
	// setter or a constructor would leave them apart.
	public void setPrestador(Envolvido prestador) {
		this.prestador = prestador;
		this.setDocumentoEmitente(prestador != null?prestador.getDocumentoType().getNoMask():null);
	}

	public Date getRpsDataEmissao() {
		return Data.cloneSafe(rpsDataEmissao);
	}

	public void setRpsDataEmissao(Date rpsDataEmissao) {
		this.rpsDataEmissao = Data.cloneSafe(rpsDataEmissao);
	}

	public Long getRpsNumero() {
		return rpsNumero;
	}

	public void setRpsNumero(Long rpsNumero) {
		this.rpsNumero = rpsNumero;
	}

	public String getRpsSerie() {
		return rpsSerie;
	}

	public void setRpsSerie(String rpsSerie) {
		this.rpsSerie = rpsSerie;
	}

	public Integer getRpsTipo() {
		return rpsTipo;
	}

	public void setRpsTipo(Integer rpsTipo) {
		this.rpsTipo = rpsTipo;
	}

	public Envolvido getTomador() {
		return tomador;
	}

	public void setTomador(Envolvido tomador) {
		this.tomador = tomador;
	}

	public String getNaturezaOperacao() {
		return naturezaOperacao;
	}

	public void setNaturezaOperacao(String naturezaOperacao) {
		this.naturezaOperacao = naturezaOperacao;
	}

	public Date getDocDiversoCanceladoDataConfirmacao() {
		return Data.cloneSafe(docDiversoCanceladoDataConfirmacao);
	}

	public void setDocDiversoCanceladoDataConfirmacao(Date docDiversoCanceladoDataConfirmacao) {
		this.docDiversoCanceladoDataConfirmacao = Data.cloneSafe(docDiversoCanceladoDataConfirmacao);
	}

	public String getDocDiversoCanceladoNumero() {
		return docDiversoCanceladoNumero;
	}

	public void setDocDiversoCanceladoNumero(String docDiversoCanceladoNumero) {
		this.docDiversoCanceladoNumero = docDiversoCanceladoNumero;
	}

	public Integer getDocDiversoCanceladoCodMunicipio() {
		return docDiversoCanceladoCodMunicipio;
	}

	public void setDocDiversoCanceladoCodMunicipio(Integer docDiversoCanceladoCodMunicipio) {
		this.docDiversoCanceladoCodMunicipio = docDiversoCanceladoCodMunicipio;
	}

	public String getDocDiversoCanceladoDocumento() {
		return docDiversoCanceladoDocumento;
	}

	public void setDocDiversoCanceladoDocumento(String docDiversoCanceladoDocumento) {
		this.docDiversoCanceladoDocumento = docDiversoCanceladoDocumento;
	}
	
	// Parses the stored text into a UCpfCnpj. The matching setter stores the unmasked form and
	// clears the field on null.
	public UCpfCnpj getDocDiversoCanceladoDocumentoType() {
		return UCpfCnpj.parse(this.docDiversoCanceladoDocumento);
	}
	
	public void setDocDiversoCanceladoDocumentoType(UCpfCnpj docDiversoCanceladoDocumentoType) {
		if(docDiversoCanceladoDocumentoType != null) {
			this.docDiversoCanceladoDocumento = docDiversoCanceladoDocumentoType.getNoMask();
		}
		else {
			this.docDiversoCanceladoDocumento = null;
		}
	}
	
	public ArquivoDFe getConvertido() {
		return convertido;
	}

	public void setConvertido(ArquivoDFe arquivoConvertido) {
		this.convertido = arquivoConvertido;
	}

	public ArquivoDFe getOriginal() {
		return original;
	}

	public void setOriginal(ArquivoDFe arquivoOriginal) {
		this.original = arquivoOriginal;
	}
	
	// The tomador plays the recipient role, so the recipient e-mail is the tomador's e-mail.
	public String getEmailDestinatario() {
		return getEmailTomador();
	}

	public String getEmailTomador() {
		return emailTomador;
	}

	public void setEmailTomador(String emailTomador) {
		this.emailTomador = emailTomador;
	}

	public String getNomeMunicipio() {
		return nomeMunicipio;
	}

	public void setNomeMunicipio(String nomeMunicipio) {
		this.nomeMunicipio = nomeMunicipio;
	}

	public String getSiglaUf() {
		return siglaUf;
	}

	public void setSiglaUf(String siglaUf) {
		this.siglaUf = siglaUf;
	}

	public String getEmailPrestador() {
		return emailPrestador;
	}

	public void setEmailPrestador(String emailPrestador) {
		this.emailPrestador = emailPrestador;
	}

	public String getEmailIntermediario() {
		return emailIntermediario;
	}

	public void setEmailIntermediario(String emailIntermediario) {
		this.emailIntermediario = emailIntermediario;
	}

	public Integer getCodigoMunicipioTomador() {
		return codigoMunicipioTomador;
	}

	public void setCodigoMunicipioTomador(Integer codigoMunicipioTomador) {
		this.codigoMunicipioTomador = codigoMunicipioTomador;
	}

	public Integer getCodigoMunicipioPrestacao() {
		return codigoMunicipioPrestacao;
	}

	public void setCodigoMunicipioPrestacao(Integer codigoMunicipioPrestacao) {
		this.codigoMunicipioPrestacao = codigoMunicipioPrestacao;
	}

	public ConfirmacaoRecebimentoDFe getConfirmacaoRecebimento() {
		return confirmacaoRecebimento;
	}

	public void setConfirmacaoRecebimento(ConfirmacaoRecebimentoDFe confirmacaoRecebimento) {
		this.confirmacaoRecebimento = confirmacaoRecebimento;
	}
	
	public Double getAliquotaCsll() {
		return aliquotaCsll;
	}

	public void setAliquotaCsll(Double aliquotaCsll) {
		this.aliquotaCsll = aliquotaCsll;
	}

	public Double getValorCsll() {
		return valorCsll;
	}

	public void setValorCsll(Double valorCsll) {
		this.valorCsll = valorCsll;
	}

	public Double getAliquotaCofins() {
		return aliquotaCofins;
	}

	public void setAliquotaCofins(Double aliquotaCofins) {
		this.aliquotaCofins = aliquotaCofins;
	}

	public Double getValorCofins() {
		return valorCofins;
	}

	public void setValorCofins(Double valorCofins) {
		this.valorCofins = valorCofins;
	}

	public Double getAliquotaPisPasep() {
		return aliquotaPisPasep;
	}

	public void setAliquotaPisPasep(Double aliquotaPisPasep) {
		this.aliquotaPisPasep = aliquotaPisPasep;
	}

	public Double getValorPisPasep() {
		return valorPisPasep;
	}

	public void setValorPisPasep(Double valorPisPasep) {
		this.valorPisPasep = valorPisPasep;
	}

	public Double getAliquotaIrrf() {
		return aliquotaIrrf;
	}

	public void setAliquotaIrrf(Double aliquotaIrrf) {
		this.aliquotaIrrf = aliquotaIrrf;
	}

	public Double getValorIrrf() {
		return valorIrrf;
	}

	public void setValorIrrf(Double valorIrrf) {
		this.valorIrrf = valorIrrf;
	}

	public Double getAliquotaIssRetido() {
		return aliquotaIssRetido;
	}

	public void setAliquotaIssRetido(Double aliquotaIssRetido) {
		this.aliquotaIssRetido = aliquotaIssRetido;
	}

	public Double getValorIssRetido() {
		return valorIssRetido;
	}

	public void setValorIssRetido(Double valorIssRetido) {
		this.valorIssRetido = valorIssRetido;
	}

	public Double getAliquotaInss() {
		return aliquotaInss;
	}

	public void setAliquotaInss(Double aliquotaInss) {
		this.aliquotaInss = aliquotaInss;
	}

	public Double getValorInss() {
		return valorInss;
	}

	public void setValorInss(Double valorInss) {
		this.valorInss = valorInss;
	}

	public Double getBaseCalculoIss() {
		return baseCalculoIss;
	}

	public void setBaseCalculoIss(Double baseCalculoIss) {
		this.baseCalculoIss = baseCalculoIss;
	}

	public Double getAliquotaIss() {
		return aliquotaIss;
	}

	public void setAliquotaIss(Double aliquotaIss) {
		this.aliquotaIss = aliquotaIss;
	}

	public Double getValorIss() {
		return valorIss;
	}

	public void setValorIss(Double valorIss) {
		this.valorIss = valorIss;
	}

	public Double getValorServicos() {
		return valorServicos;
	}

	public void setValorServicos(Double valorServicos) {
		this.valorServicos = valorServicos;
	}

	public Double getValorLiquido() {
		return valorLiquido;
	}

	public void setValorLiquido(Double valorLiquido) {
		this.valorLiquido = valorLiquido;
	}

	public Double getValorDeducoes() {
		return valorDeducoes;
	}

	public void setValorDeducoes(Double valorDeducoes) {
		this.valorDeducoes = valorDeducoes;
	}

	public Double getValorCredito() {
		return valorCredito;
	}

	public void setValorCredito(Double valorCredito) {
		this.valorCredito = valorCredito;
	}

	public Double getDescontoCondicionado() {
		return descontoCondicionado;
	}

	public void setDescontoCondicionado(Double descontoCondicionado) {
		this.descontoCondicionado = descontoCondicionado;
	}

	public Double getDescontoIncodicionado() {
		return descontoIncodicionado;
	}

	public void setDescontoIncodicionado(Double descontoIncodicionado) {
		this.descontoIncodicionado = descontoIncodicionado;
	}	

	// Builds the recipient document from the tomador's unmasked document, and returns null when
	// the tomador has no parsed document type.
	@Override
	public IDocPessoa getDocumentoDestinatarioType() {
		if(getTomador().getDocumentoType() != null) {
			return new DocPessoa(getTomador().getDocumentoType().getNoMask());
		}
			
		return null;
	}

	public String getRazaoSocialDestinatario() {
		return getTomador().getNome();
	}

	// No UF is stored for the tomador, so the recipient UF equals the emitter's generating-body
	// UF.
	public UF getUfDestinatarioType() {
		return getUfEmitenteType();
	}

	public ClassificacaoDocumento getClassificacaoDocumento() {
		return classificacaoDocumento;
	}

	public void setClassificacaoDocumento(ClassificacaoDocumento classificacaoDocumento) {
		this.classificacaoDocumento = classificacaoDocumento;
	}

	// Uses the same five fields as equals, so equal documents hash alike. Changing any of them
	// after the entity is placed in a hash-based collection makes it unfindable there. prestador
	// contributes through Envolvido's own hashCode.
	@Override
	public int hashCode() {
		return new HashCodeBuilder()
				.append(getChaveAcesso()).append(this.codigoMunicipioEmitente)
				.append(getDataEmissao()).append(this.prestador)
				.append(getNumeroDocDiverso())
				.build();	
	}

	// Compares business data, not id: access key, emitter municipality code, emission date,
	// prestador and the number text. An unsaved copy can therefore equal a stored row. Null and
	// other types are rejected before the cast.
	@Override
	public boolean equals(Object obj) {
		if (obj == null) return false;
		if (!(obj instanceof DocumentoDiverso)) return false;
		if (this == obj) return true;
		DocumentoDiverso other = (DocumentoDiverso) obj;
		
		return new EqualsBuilder()
				.append(getChaveAcesso(), other.getChaveAcesso())
				.append(this.codigoMunicipioEmitente, other.getCodigoMunicipioEmitente())
				.append(getDataEmissao(), other.getDataEmissao())
				.append(this.prestador, other.prestador)
				.append(getNumeroDocDiverso(), other.getNumeroDocDiverso())
				.build();
	}

	// This type keeps no observations, SEFAZ iterations or custom content. These methods return an
	// empty immutable list or null, and setConteudoCustomizado discards its argument.
	public List<DocumentoDiverso> getObservacoes() {
		return Collections.<DocumentoDiverso>emptyList();
	}

	public List<CompartilhamentoDocumentoDiverso> getCompartilhamentos() {
		return compartilhamentos;
	}

	public List<IteracaoSefazDFe> getIteracoes() {
		return Collections.<IteracaoSefazDFe>emptyList();
	}

	public IteracaoSefazDFe getUltimaIteracao() {
		return null;
	}

	public ConteudoCustomizadoDFe getConteudoCustomizado(){
		return  null;
	}
	
	public void setConteudoCustomizado(ConteudoCustomizadoDFe<? extends DFe> conteudoCustomizado) {
	}
	
	public List<AutorizadoDocumentoDiverso> getAutorizados() {
		return autorizados;
	}

	// Casts the list to AutorizadoDocumentoDiverso without checking its elements; the orphan rules
	// of the mapping then apply to the new list.
	public void setAutorizados(List<? extends AutorizadoDFe> autorizados) {
		this.autorizados = (List<AutorizadoDocumentoDiverso>) autorizados;
	}
	
	public Pedido getPedido() {
		return pedido;
	}

	public void setPedido(Pedido pedido) {
		this.pedido = pedido;
	}

	// Returns null when versao is unset. Otherwise VERSAO_ME.from resolves the text for this
	// model; getModeloType always returns a constant, so only versao can lead to null.
	public VERSAO_ME getVersaoType() {
		if(this.getVersao() == null || this.getModeloType() == null) {
			return null;
		}
		
		return VERSAO_ME.from(this.getVersao(), this.getModeloType());
	}
	
	public List<DocumentoDiverso> getDocumentoDiversoBoletoRelacionado() {
		return documentoDiversoBoletoRelacionado;
	}

	public void setDocumentoDiversoBoletoRelacionado(List<DocumentoDiverso> documentoDiversoBoletoRelacionado) {
		this.documentoDiversoBoletoRelacionado = documentoDiversoBoletoRelacionado;
	}

	public TipoDocumentoDiverso getTipoDocDiverso() {
		return tipoDocDiverso;
	}

	// Stored by enum name. It takes part in both unique constraints and in the second named query,
	// so changing it can turn a new row into a duplicate.
	public void setTipoDocDiverso(TipoDocumentoDiverso tipoDocumentoDiverso) {
		this.tipoDocDiverso = tipoDocumentoDiverso;
	}

}
