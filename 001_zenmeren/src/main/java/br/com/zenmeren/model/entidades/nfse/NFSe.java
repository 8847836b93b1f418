/*
 * Maps one service invoice record to the "nfse" table as a subclass of DFe. On top of the
 * inherited document fields it adds the provider, taker and intermediary parties, RPS data,
 * cancellation and substitution references, and tax amounts. Some setters keep inherited fields in
 * step with local ones: setPrestador copies the provider's unmasked document into
 * documentoEmitente, and codigoVerificacao and numeroProtocolo mirror each other. The interface
 * methods map invoice roles onto the generic document model, with the provider as issuer and the
 * taker as recipient. Equality and hashing use the access key, issuing municipality, emission
 * date, provider and number, and never the generated id.
 */
package br.com.zenmeren.model.entidades.nfse;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.STATUS_ARQUIVO;
import br.com.zenmeren.dfeholder.enums.STATUS_DFE;
import br.com.zenmeren.dfeholder.util.ChaveAcessoNFSe;
import br.com.zenmeren.model.dfe.IDFe;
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
import br.com.zenmeren.model.entidades.doc.diverso.DocumentoDiverso;
import br.com.zenmeren.model.entidades.envolvido.Envolvido;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UCpfCnpj;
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
import javax.persistence.Embedded;
import javax.persistence.Entity;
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
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.validator.constraints.Range;

/**
 * Two unique keys block duplicates: one access key per environment, and one row per municipality,
 * number, emission timestamp, provider document and environment. All three indexes lead with
 * cod_municipio, so they serve lookups that filter by municipality first and then by number or by
 * emission date.
 */
@Entity
@Cacheable
@Table(name = "nfse", indexes = {
	   @Index(name = "idx_nfse_mun_numero", 
			  columnList = "cod_municipio, prestador_documento, numero"),
	   @Index(name = "idx_nfse_mun_dhemi", 
			  columnList = "cod_municipio, data_hora_emissao"),
	   @Index(name = "idx_nfse_mun_doc_dh", 
			  columnList = "cod_municipio, prestador_documento, data_hora_emissao")},
	   uniqueConstraints = {
		 @UniqueConstraint(name = "uk_nfse_chave_ambiente", 
						   columnNames = {"chave_acesso", "tipo_ambiente"}),
		 @UniqueConstraint(name = "uk_nfse", 
						   columnNames = {"cod_municipio", "numero", "data_hora_emissao", 
								   		  "prestador_documento", "tipo_ambiente"})
	   })
@NamedQueries({
	// Because of uk_nfse_chave_ambiente, the first query matches at most one row. The second
	// filters on documentoEmitente, which setPrestador keeps equal to the provider's unmasked
	// document, so it matches on the same value as the prestador_documento column.
	@NamedQuery(name = "findNFSeByChaveAcessoTipoAmbiente",
				query = "from NFSe where chaveAcesso = :chave and tipoAmbiente = :ambiente"),
	@NamedQuery(name = "findByNumeroNfseAndCodMunicipioAndPrestador",
				query = "from NFSe where numero = :numero and codigoMunicipioEmitente = :codMunicipio "
						+ "and documentoEmitente = :prestador")})
@AttributeOverrides({
	// numero is nullable here while chave_acesso and cod_municipio are required, so a row can be
	// inserted without a number but never without an access key. The motivo width comes from
	// LIMITE_MOTIVO_SEFAZ, so the constant and the column always agree.
	@AttributeOverride(name = "numero",									
					   column = @Column(name = "numero", nullable = true)),
	@AttributeOverride(name = "chaveAcesso",
                       column = @Column(name = "chave_acesso", nullable = false, 
                                        length = 40)),
	@AttributeOverride(name = "chaveUnica",
					   column = @Column(name = "chave_unica", 
										length = 46)),
	@AttributeOverride(name = "codigoMunicipioEmitente",
			           column = @Column(name = "cod_municipio", nullable = false)),
	@AttributeOverride(name = "numeroProtocolo",
					   column = @Column(name = "protocolo_autorizacao")),
	@AttributeOverride(name = "motivo",
					   column = @Column(name = "motivo_sefaz", length = NFSe.LIMITE_MOTIVO_SEFAZ))
})
public class NFSe extends DFe implements IDFeEntregavel, IDestinatario{

	private static final long serialVersionUID = -8639071824401390004L;
	
	// Fifteen nines, the upper bound that @Range checks on the RPS number, the replaced invoice
	// number and the cancelled invoice number; a sixteen-digit value fails bean validation.
	private static final long MAX_NUMERO = 999999999999999l;
	// This one name serves as both the JPA generator name and the database sequence name.
	private static final String SEQUENCE = "nfse_id_seq";
	
	public static final int LIMITE_MOTIVO_SEFAZ = 1000;
	
	// With allocationSize 1, each new row takes its id from a single sequence call, with no block
	// of values preallocated in memory.
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = NFSe.SEQUENCE)
	@SequenceGenerator(name = NFSe.SEQUENCE, sequenceName = NFSe.SEQUENCE, allocationSize = 1)
	private Long id;
	
	// The setter mirrors this value into numeroProtocolo. The constructors write the field
	// directly, so numeroProtocolo stays unset when a record is built through them.
	@Column(name = "codigo_verificacao")
	private String codigoVerificacao;
		
	@Range(max = MAX_NUMERO)
	@Column(name = "rps_numero")
	private Long rpsNumero;
	
	@Size(max = 35)
	@Column(name = "rps_serie", length = 35)
	private String rpsSerie;
	
	/**
	 * 1-RPS / 2-Nota Fiscal Conjugada (Mista) / 3-Cupom
	 */
	@Range(min = 1, max = 3)
	@Column(name = "rps_tipo", length = 1)
	private Integer rpsTipo;
	
	@Column(name = "rps_dt_emissao")
	@Temporal(TemporalType.TIMESTAMP)
	private Date rpsDataEmissao;
	
	// This is the owning side, holding the join column, with cascade ALL, so saving or removing
	// the NFSe also saves or removes the linked file row. The file is loaded lazily on first
	// access, like convertido below.
	@OneToOne(cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	@JoinColumn(name = "arquivo_original_id", foreignKey = @ForeignKey(name = "fk_arq_original_nfse"))
	private ArquivoDFe original;
	
	@OneToOne(cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	@JoinColumn(name = "arquivo_convertido_id", foreignKey = @ForeignKey(name = "fk_arq_convertido_nfse"))
	private ArquivoDFe convertido;	
	
	// The columns are renamed to the prestador_ prefix. prestador_documento holds up to 14
	// characters, which fits an unmasked CNPJ. The initializer gives every constructor a non-null
	// empty Envolvido, but setPrestador can later replace it with null.
	@Embedded
	@AttributeOverrides({
		@AttributeOverride(name = "documento", 
						   column = @Column(name = "prestador_documento", length = 14)),
		@AttributeOverride(name = "nome", 
						   column = @Column(name = "prestador_nome"))
	})
	private Envolvido prestador = new Envolvido();
	
	@Size(max = 250)
	@Column(name = "prestador_email", length = 250)
	private String emailPrestador;
	
	// Unlike the provider, assigning the taker updates no inherited field.
	// getDocumentoDestinatarioType reads its document on demand instead.
	@Embedded
	@AttributeOverrides({
		@AttributeOverride(name = "documento", 
						   column = @Column(name = "tomador_documento", length = 14)),
		@AttributeOverride(name = "nome", 
						   column = @Column(name = "tomador_nome"))
	})
	private Envolvido tomador = new Envolvido();
	
	@Size(max = 250)
	@Column(name = "tomador_email", length = 250)
	private String emailTomador;
	
	@Embedded
	@AttributeOverrides({
		@AttributeOverride(name = "documento", 
						   column = @Column(name = "intermediario_documento", length = 14)),
		@AttributeOverride(name = "nome", 
						   column = @Column(name = "intermediario_nome"))
	})
	private Envolvido intermediario = new Envolvido();

	@Size(max = 250)
	@Column(name = "intermediario_email", length = 250)
	private String emailIntermediario;

	// @NotNull applies, yet the no-arg constructor leaves this null, so a fresh instance fails
	// validation until a code is set. setOrgaoGeradorUfType stores the UF's IBGE code here.
	@NotNull
	@Range(max = 99)
	@Column(name = "orgao_gerador_uf", length = 2, nullable = false)
	private Integer orgaoGeradorUf;
	
	@Range(max = MAX_NUMERO)
	@Column(name = "nfse_substituida")
	private Long nfseSubstituida;
	
	// The list starts empty and cascades with orphan removal, so dropping an element from it
	// deletes that document row on flush. getDocumentoVigente treats index 0 as the current
	// document.
	@OneToMany(mappedBy = "dfe", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<DocumentoNFSe> documentos = new ArrayList<>();

	@Size(max = 60)
	@Column(name = "natureza_operacao", length = 60)
	private String naturezaOperacao;
	
	@Column(name = "nfse_cancelada_dt_confirm")
	@Temporal(TemporalType.TIMESTAMP)
	private Date nfseCanceladaDataConfirmacao;

	@Range(max = MAX_NUMERO)
	@Column(name = "nfse_cancelada_numero")
	private Long nfseCanceladaNumero;
	
	// The bounds allow exactly seven digits: 1000000 passes and 999999 fails.
	@Range(min = 1000000, max = 9999999)
	@Column(name = "nfse_cancelada_codmun", length = 7)
	private Integer nfseCanceladaCodMunicipio;
	
	// This holds the document without mask. setNfseCanceladaDocumentoType writes it and
	// getNfseCanceladaDocumentoType parses it back.
	@Column(name = "nfse_cancelada_documento", length = 14)
	private String nfseCanceladaDocumento;
	
	// This collection, observacoes and iteracoes have no cascade and no initializer. They must be
	// persisted on their own and stay null until loaded or set.
	@OneToMany(mappedBy = "dfe")
	private List<CompartilhamentoNFSe> compartilhamentos;
	
	// Unlike the sibling collections, authorized parties cascade and are removed as orphans
	// together with this invoice.
	@OneToMany(mappedBy = "dfe", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<AutorizadoNFSe> autorizados;
	
	@OneToMany(mappedBy = "dfe")
	private List<ObservacaoNFSe> observacoes;
	
	// DESC ordering puts the most recent iteration at index 0 when the collection is loaded.
	@OrderBy(value = "dataIteracao DESC")
	@OneToMany(mappedBy = "dfe")
	private List<IteracaoSefazNFSe> iteracoes;
	
	@Column(name = "tomador_codigo_municipio")
	private Integer codigoMunicipioTomador;
	
	@Column(name = "codigo_municipio_prestacao")
	private Integer codigoMunicipioPrestacao;
	
	// This is the inverse side: the ConteudoCustomizadoNfse row holds the foreign key, and cascade
	// plus orphan removal make its life follow this invoice.
	@OneToOne(mappedBy = "dfe", cascade = CascadeType.ALL, 
			  orphanRemoval = true, fetch = FetchType.LAZY)
	private ConteudoCustomizadoNfse conteudoCustomizado;

	// These transient fields, like the others marked @Transient, are never stored. They only hold
	// values passed to a constructor or setter and are gone after a reload.
	@Transient
	private String nomeMunicipio;
	
	@Transient
	private String siglaUf;
	
	// This is set only through setUltimaIteracao and is not derived from the iteracoes list.
	@Transient
	private IteracaoSefazNFSe ultimaIteracao;
	
	@Transient
	private String descricaoObservacao;
	
	// The no-arg constructor creates an empty instance, and the widest constructor takes one as an
	// argument. The other constructors leave it null.
	@Embedded
	private ConfirmacaoRecebimentoDFe confirmacaoRecebimento;
	
	// The field initializer runs for every constructor, so this starts as FALSE even where a
	// constructor never mentions it.
	@Column(name = "diverso")
	private Boolean diverso = Boolean.FALSE;
	
	// The tax rates and amounts below are nullable Double columns with no range or precision
	// checks, and only getters and setters touch them.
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
	
	@Column(name = "tipo_emissor")
	private Integer tipoEmissor;
	
	@Column(name = "inscricao_municipal_prestador", length = 15)
	private String inscricaoMunicipalPrestador;
	
	// This is a transient list of related boleto documents; it is null unless a caller sets it.
	@Transient
	private List<DocumentoDiverso> documentoDiversoBoletoRelacionado;
	
	// Seeds the defaults a new record needs before first save: unverified file status,
	// not-yet-queried document status, an empty Origem, series 1 and an empty receipt
	// confirmation. Constructors that do not chain here do not get these values.
	public NFSe() {
		this.setStatusArquivo(STATUS_ARQUIVO.NAO_VERIFICADO.getCodigo());
		this.setStatusDFe(STATUS_DFE.NAO_CONSULTADO.getCodigo());
		this.setOrigem(new Origem());
		this.setSerie(1);
		this.confirmacaoRecebimento = new ConfirmacaoRecebimentoDFe();
	}
		
	// Assigns each argument to its field. The provider goes through setPrestador so
	// documentoEmitente is filled, while the taker, intermediary and verification code are written
	// directly. Because the no-arg body does not run, statusDFe, statusArquivo and
	// confirmacaoRecebimento stay null.
	public NFSe(Envolvido tomador, Envolvido prestador, Integer orgaoGeradorUf, Date dataHoraEmissao,
			Origem origem, Long numero, String rpsSerie, Double valorTotal, Long id, String chaveAcesso,
			Integer tipoAmbiente, String versao, Long rpsNumero, Date rpsDataEmissao, Integer rpsTipo,
			Envolvido intermediario, String digestValue, String codigoVerificacao, Integer codigoMunicipioEmitente,
			String nomeMunicipio, String siglaUF) {
		this.tomador = tomador;
		this.setPrestador(prestador);
		this.orgaoGeradorUf = orgaoGeradorUf;
		this.setDataEmissao(dataHoraEmissao);		
		this.setOrigem(origem);
		this.setNumero(numero);
		this.rpsSerie = rpsSerie;
		this.setValorTotal(valorTotal);
		this.id = id;
		this.setChaveAcesso(chaveAcesso);
		this.setTipoAmbiente(tipoAmbiente);
		this.setVersao(versao);
		this.rpsNumero = rpsNumero;
		this.rpsDataEmissao = rpsDataEmissao;
		this.rpsTipo = rpsTipo;
		this.intermediario = intermediario;
		this.setDigestValue(digestValue);
		this.codigoVerificacao = codigoVerificacao;
		this.setCodigoMunicipioEmitente(codigoMunicipioEmitente);
		this.nomeMunicipio = nomeMunicipio;
		this.siglaUf = siglaUF;
	}
	
	// Repeats the previous constructor's assignments and also sets the status code, reason, batch,
	// series, document status, emission type and file status. A null serie here is later read as 1
	// by getSerie.
	public NFSe(Envolvido tomador, Envolvido prestador, Integer orgaoGeradorUf, Date dataHoraEmissao,
			Origem origem, Long numero, String rpsSerie, Double valorTotal, Long id, String chaveAcesso,
			Integer tipoAmbiente, String versao, Long rpsNumero, Date rpsDataEmissao, Integer rpsTipo,
			Envolvido intermediario, String digestValue, String codigoVerificacao, Integer codigoMunicipioEmitente,
			String nomeMunicipio, String siglaUF, Integer cstat, String motivo, Lote lote, Integer serie, 
			Integer statusDFe, Integer tipoEmissao, Integer statusArquivo) {
		this.tomador = tomador;
		this.setPrestador(prestador);
		this.orgaoGeradorUf = orgaoGeradorUf;
		this.setDataEmissao(dataHoraEmissao);		
		this.setOrigem(origem);
		this.setNumero(numero);
		this.rpsSerie = rpsSerie;
		this.setValorTotal(valorTotal);
		this.id = id;
		this.setChaveAcesso(chaveAcesso);
		this.setTipoAmbiente(tipoAmbiente);
		this.setVersao(versao);
		this.rpsNumero = rpsNumero;
		this.rpsDataEmissao = rpsDataEmissao;
		this.rpsTipo = rpsTipo;
		this.intermediario = intermediario;
		this.setDigestValue(digestValue);
		this.codigoVerificacao = codigoVerificacao;
		this.setCodigoMunicipioEmitente(codigoMunicipioEmitente);
		this.nomeMunicipio = nomeMunicipio;
		this.siglaUf = siglaUF;
		this.setCstat(cstat);
		this.setMotivo(motivo);
		this.setLote(lote);
		this.setSerie(serie);
		this.setStatusDFe(statusDFe);
		this.setTipoEmissao(tipoEmissao);
		this.setStatusArquivo(statusArquivo);
	}
	
	// This narrower constructor routes the taker through setTomador and the provider through
	// setPrestador. It leaves origem, chaveAcesso and orgaoGeradorUf null.
	public NFSe(Long id, Long numero, Envolvido prestador,
				Envolvido tomador, Integer codigoMunicipioEmitente, Date dataEmissao,
				Integer statusDFe,
				String codigoVerificacao, Long rpsNumero, String rpsSerie,
				Integer rpsTipo, Date rpsDataEmissao, Double valorTotal, 
				Integer cstat, String motivo) {
		this.id = id;
		this.setNumero(numero);
		this.setPrestador(prestador);
		this.setTomador(tomador);
		this.setCodigoMunicipioEmitente(codigoMunicipioEmitente);
		this.setDataEmissao(dataEmissao);
		this.setStatusDFe(statusDFe);
		this.codigoVerificacao = codigoVerificacao;
		this.rpsNumero = rpsNumero;
		this.rpsSerie = rpsSerie;
		this.rpsTipo = rpsTipo;
		this.rpsDataEmissao = rpsDataEmissao;
		this.setValorTotal(valorTotal);
		this.setCstat(cstat);
		this.setMotivo(motivo);
	}
	
	// Delegates the shared fields to the fifteen-argument constructor, then adds the taker's
	// municipality, the receipt date and the municipality where the service was provided.
	public NFSe(Long id, Long numero, Envolvido prestador, 
				Envolvido tomador, Integer codigoMunicipioEmitente, 
				Integer codigoMunicipioTomador, Date dataEmissao,
				Date dataRecebimento, Integer statusDFe, String codigoVerificacao, 
				Long rpsNumero, String rpsSerie, Integer rpsTipo,
				Date rpsDataEmissao, Double valorTotal, 
				Integer cstat, String motivo, Integer codigoMunicipioPrestacao) {
		this(id, numero, prestador, tomador, codigoMunicipioEmitente, dataEmissao, statusDFe,
			 codigoVerificacao, rpsNumero, rpsSerie, rpsTipo, rpsDataEmissao, 
			 valorTotal, cstat, motivo);
		this.setCodigoMunicipioTomador(codigoMunicipioTomador);
		this.setDataRecebimento(dataRecebimento);
		this.setCodigoMunicipioPrestacao(codigoMunicipioPrestacao);
	}
	
	// Delegates to the constructor with status fields, then adds the receipt date, receipt
	// confirmation and observation text. A null confirmacaoRecebimento stays null.
	public NFSe(Envolvido tomador, Envolvido prestador, Integer orgaoGeradorUf, Date dataHoraEmissao,
			Origem origem, Long numero, String rpsSerie, Double valorTotal, Long id, String chaveAcesso,
			Integer tipoAmbiente, String versao, Long rpsNumero, Date rpsDataEmissao, Integer rpsTipo,
			Envolvido intermediario, String digestValue, String codigoVerificacao, Integer codigoMunicipioEmitente,
			String nomeMunicipio, String siglaUF, Integer cstat, String motivo, Lote lote, Integer serie, 
			Integer statusDFe, Integer tipoEmissao, Integer statusArquivo, Date dataHoraRecebimento,
			ConfirmacaoRecebimentoDFe confirmacaoRecebimento, String descricaoObservacao) {
		this(tomador, prestador, orgaoGeradorUf, dataHoraEmissao, origem, numero, rpsSerie, valorTotal, id,
			 chaveAcesso, tipoAmbiente, versao, rpsNumero, rpsDataEmissao, rpsTipo, intermediario, digestValue,
			 codigoVerificacao, codigoMunicipioEmitente, nomeMunicipio, siglaUF, cstat, motivo, lote, serie,
			 statusDFe, tipoEmissao, statusArquivo);
		this.setDataRecebimento(dataHoraRecebimento);
		this.setConfirmacaoRecebimento(confirmacaoRecebimento);
		this.setDescricaoObservacao(descricaoObservacao);
	}

	@Override
	public Long getId() {
		return id;
	}
	
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	
	public String getCodigoVerificacao() {
		return codigoVerificacao;
	}
	
	// Calls super.setNumeroProtocolo directly rather than the override below. The override calls
	// back into this method, so routing through it would recurse without end.
	public void setCodigoVerificacao(String codigoVerificacao) {
		this.codigoVerificacao = codigoVerificacao;
		super.setNumeroProtocolo(codigoVerificacao);
	}
	
	// Keeps the protocol number and verification code equal. The chain stops after one round trip,
	// because setCodigoVerificacao writes to the superclass setter directly.
	@Override
	public void setNumeroProtocolo(String numeroProtocolo) {
		super.setNumeroProtocolo(numeroProtocolo);
		this.setCodigoVerificacao(numeroProtocolo);
	}
	
	@Override
	@JsonIgnore
	public ChaveAcessoNFSe getChaveAcessoType() {
		return ChaveAcessoNFSe.tryParse(this.getChaveAcesso());
	}
	
	@Override
	public DocumentoNFSe getDocumentoVigente() {
		return CollectionUtils.isNotEmpty(documentos) ? documentos.get(0) : null;
	}
	
	@Transient
	@Override
	public Date getDataProcessamento() {
		return this.getDataEmissao();
	}
	
	@Override
	public List<DocumentoNFSe> getDocumentos() {
		return documentos;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void setDocumentos(List<? extends DocumentoDFe> documentos) {
		this.documentos = (List<DocumentoNFSe>) documentos;
	}	

	@Override
	public MODELO_ME getModeloType() {
	    return MODELO_ME.NFSE;
	}
	
	@Override
	public Integer getSerie() {
		if (super.getSerie() == null)
			super.setSerie(1);
		
		return super.getSerie();
	}
	
	@Override
	public UCpfCnpj getDocumentoEmitenteType() {
		return prestador.getDocumentoType();
	}
	
	@Override
	public String getRazaoSocialEmitente() {
		return prestador.getNome();
	}
	
	@Override
	public String getNomeFantasiaEmitente() {
		return prestador.getNome();
	}
	
	@Override
	public UF getUfEmitenteType() {
		return this.getOrgaoGeradorUfType();
	}
	
	@Override
	public List<AutorizadoNFSe> getAutorizados() {
		return autorizados;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void setAutorizados(List<? extends AutorizadoDFe> autorizados) {
		this.autorizados = (List<AutorizadoNFSe>) autorizados;
	}
	
	@Override
	public List<ObservacaoNFSe> getObservacoes() {
		return observacoes;
	}
	
	@Override
	public List<CompartilhamentoNFSe> getCompartilhamentos() {
		return compartilhamentos;
	}
	
	@Override
	public List<IteracaoSefazNFSe> getIteracoes() {
		return iteracoes;
	}
	
	public void setUltimaIteracao(IteracaoSefazNFSe ultimaIteracao) {
		this.ultimaIteracao = ultimaIteracao;
	}
	
	public String getDescricaoObservacao() {
        return descricaoObservacao;
    }
	
    public void setDescricaoObservacao(String descricaoObservacao) {
        this.descricaoObservacao = descricaoObservacao;
    }
    
    @Override
    public IteracaoSefazDFe<? extends IDFe> getUltimaIteracao() {
    	return ultimaIteracao;
    }
    
    public void setIteracoes(List<IteracaoSefazNFSe> iteracoes) {
		this.iteracoes = iteracoes;
	}
    
    @Override
	public ConteudoCustomizadoNfse getConteudoCustomizado() {
		return conteudoCustomizado;
	}
    
    @SuppressWarnings("unchecked")
	@Override
	public void setConteudoCustomizado(ConteudoCustomizadoDFe<? extends DFe> conteudoCustomizado) {
		this.conteudoCustomizado = (ConteudoCustomizadoNfse) conteudoCustomizado;
	}
    
    @Override
    public ArquivoDFe getOriginal() {
        return original;
    }

    @Override
    public void setOriginal(ArquivoDFe original) {
        this.original = original;        
    }

    @Override
    public ArquivoDFe getConvertido() {
        return convertido;
    }

    @Override
    public void setConvertido(ArquivoDFe convertido) {
        this.convertido = convertido;        
    }
    
    public void setObservacoes(List<ObservacaoNFSe> observacoes) {
		this.observacoes = observacoes;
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
	
	public Date getRpsDataEmissao() {
		// Both the read and the write of this date pass through Data.cloneSafe, as
		// nfseCanceladaDataConfirmacao does.
		return Data.cloneSafe(rpsDataEmissao);
	}
	
	public void setRpsDataEmissao(Date rpsDataEmissao) {
		this.rpsDataEmissao = Data.cloneSafe(rpsDataEmissao);
	}
	
	public Envolvido getPrestador() {
		return prestador;
	}
	
	// Stores the provider and copies its unmasked document into documentoEmitente, which the
	// provider lookup query filters on; a null provider clears that column.
	public void setPrestador(Envolvido prestador) {
		this.prestador = prestador;
		this.setDocumentoEmitente(prestador != null ? prestador.getDocumentoType().getNoMask() : null);
	}
	
	public Envolvido getIntermediario() {
		return intermediario;
	}
	
	public void setIntermediario(Envolvido intermediario) {
		this.intermediario = intermediario;
	}
		
	public Long getNfseSubstituida() {
		return nfseSubstituida;
	}
	
	public void setNfseSubstituida(Long nfseSubstituida) {
		this.nfseSubstituida = nfseSubstituida;
	}

	public String getNaturezaOperacao() {
		return naturezaOperacao;
	}
	
	public void setNaturezaOperacao(String naturezaOperacao) {
		this.naturezaOperacao = naturezaOperacao;
	}

	public Integer getNfseCanceladaCodMunicipio() {
		return nfseCanceladaCodMunicipio;
	}

	public void setNfseCanceladaCodMunicipio(Integer nfseCanceladaCodMunicipio) {
		this.nfseCanceladaCodMunicipio = nfseCanceladaCodMunicipio;
	}
	
	public Date getNfseCanceladaDataConfirmacao() {
		return Data.cloneSafe(nfseCanceladaDataConfirmacao);
	}
	
	public void setNfseCanceladaDataConfirmacao(Date nfseCanceladaDataConfirmacao) {
		this.nfseCanceladaDataConfirmacao = Data.cloneSafe(nfseCanceladaDataConfirmacao);
	}
	
	public Long getNfseCanceladaNumero() {
		return nfseCanceladaNumero;
	}

	public void setNfseCanceladaNumero(Long nfseCanceladaNumero) {
		this.nfseCanceladaNumero = nfseCanceladaNumero;
	}

	public String getNfseCanceladaDocumento() {
		return nfseCanceladaDocumento;
	}
	
	public void setNfseCanceladaDocumento(String nfseCanceladaDocumento) {
		this.nfseCanceladaDocumento = nfseCanceladaDocumento;
	}
	
	public UCpfCnpj getNfseCanceladaDocumentoType() {
		return UCpfCnpj.parse(this.nfseCanceladaDocumento);
	}
	
	// Stores the unmasked form; for example, a masked CNPJ argument is saved as its digits only. A
	// null argument clears the field.
	public void setNfseCanceladaDocumentoType(UCpfCnpj nfseCanceladaDocumentoType) {
		if (nfseCanceladaDocumentoType != null)
			this.nfseCanceladaDocumento = nfseCanceladaDocumentoType.getNoMask();
		else
			this.nfseCanceladaDocumento = null;
	}
	
	public ConfirmacaoRecebimentoDFe getConfirmacaoRecebimento() {
		return confirmacaoRecebimento;
	}
	
	public void setConfirmacaoRecebimento(ConfirmacaoRecebimentoDFe confirmacaoRecebimento) {
		this.confirmacaoRecebimento = confirmacaoRecebimento;
	}
	
	@Override
	public int hashCode() {
		// Hashes the same five values that equals compares, so equal objects hash alike. Changing
		// any of them after the object has been added to a hash-based set moves it to a different
		// bucket.
		return new HashCodeBuilder().append(this.getChaveAcesso())
									.append(this.getCodigoMunicipioEmitente())
									.append(this.getDataEmissao())
									.append(prestador)
									.append(this.getNumero()).build();
		
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		
		if (!(obj instanceof NFSe))
			return false;
		
		if (this == obj)
			return true;
		
		NFSe other = (NFSe)obj;
		
		return new EqualsBuilder().append(this.getChaveAcesso(), 
										  other.getChaveAcesso())
								  .append(this.getCodigoMunicipioEmitente(),
										  other.getCodigoMunicipioEmitente())
								  .append(this.getDataEmissao(), 
										  other.getDataEmissao())
								  .append(this.prestador, 
										  other.prestador)
								  .append(this.getNumero(), 
										  other.getNumero()).build();
	}

	@Override
	public IDocPessoa getDocumentoDestinatarioType() {
		if (this.getTomador().getDocumentoType() != null)
			return new DocPessoa(this.getTomador().getDocumentoType().getNoMask());
		else
			return null;
	}
	
	public Envolvido getTomador() {
		return tomador;
	}
	
	public void setTomador(Envolvido tomador) {
		this.tomador = tomador;
	}
	
	@Override
	public String getRazaoSocialDestinatario() {
		return this.getTomador().getNome();
	}
	
	@Override
	public UF getUfDestinatarioType() {
		return this.getUfEmitenteType();
	}
	
	public UF getOrgaoGeradorUfType() {
		// Converts the stored numeric code with UF.fromCodigo on every call.
		return UF.fromCodigo(this.getOrgaoGeradorUf());
	}
	
	public Integer getOrgaoGeradorUf() {
		return orgaoGeradorUf;
	}
	
	public void setOrgaoGeradorUf(Integer orgaoGeradorUf) {
		this.orgaoGeradorUf = orgaoGeradorUf;
	}
	
	// Unlike setNfseCanceladaDocumentoType, a null argument is ignored and the current code is
	// kept.
	public void setOrgaoGeradorUfType(UF orgaoGeradorUfType) {
		if (orgaoGeradorUfType != null)
			this.orgaoGeradorUf = orgaoGeradorUfType.getCodIbge();
	}
	
	@Override
	public String getEmailDestinatario() {
		return this.getEmailTomador();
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
	
	public String getEmailIntermediario() {
		return emailIntermediario;
	}
	
	public void setEmailIntermediario(String emailIntermediario) {
		this.emailIntermediario = emailIntermediario;
	}

	public String getEmailPrestador() {
		return emailPrestador;
	}
	
	public void setEmailPrestador(String emailPrestador) {
		this.emailPrestador = emailPrestador;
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
	
	public Boolean getDiverso() {
        return diverso;
    }

    public void setDiverso(Boolean diverso) {
        this.diverso = diverso;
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

    public List<DocumentoDiverso> getDocumentoDiversoBoletoRelacionado() {
        return documentoDiversoBoletoRelacionado;
    }

    public void setDocumentoDiversoBoletoRelacionado(List<DocumentoDiverso> documentoDiversoBoletoRelacionado) {
        this.documentoDiversoBoletoRelacionado = documentoDiversoBoletoRelacionado;
    }
	
	public Integer getTipoEmissor() {
		return tipoEmissor;
	}
	
	public void setTipoEmissor(Integer tipoEmissor) {
		this.tipoEmissor = tipoEmissor;
	}

	public String getInscricaoMunicipalPrestador() {
		return inscricaoMunicipalPrestador;
	}

	public void setInscricaoMunicipalPrestador(String inscricaoMunicipalPrestador) {
		this.inscricaoMunicipalPrestador = inscricaoMunicipalPrestador;
	}
}
