/*
 * Maps one electronic invoice to a row of the "nfe" table on top of the shared fields inherited
 * from AbstractNFe, and reports its model as MODELO_ME.NFE. Contributor observations, authorized
 * parties, documents and referenced invoices are saved and deleted along with it, while
 * observations, shares, SEFAZ iterations, the Winthor status and minutas are mapped from their own
 * side and not cascaded. Its many constructors each fill only a subset of fields through the
 * inherited setters. Several chain into a private base constructor and then add one DocumentoNFe,
 * an exit record, status codes or a Winthor status.
 */
package br.com.zenmeren.model.entidades.nfe;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.model.entidades.dfe.AutorizadoDFe;
import br.com.zenmeren.model.entidades.dfe.ConteudoCustomizadoDFe;
import br.com.zenmeren.model.entidades.dfe.DFe;
import br.com.zenmeren.model.entidades.dfe.DocumentoDFe;
import br.com.zenmeren.model.entidades.dfe.EntradaDFe;
import br.com.zenmeren.model.entidades.dfe.Origem;
import br.com.zenmeren.model.entidades.dfe.SaidaDFe;
import br.com.zenmeren.model.entidades.nfe.minuta.MinutaNfe;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.ManyToMany;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.persistence.UniqueConstraint;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.validator.constraints.Range;

/**
 * The unique constraint allows the same access key once per tipo_ambiente, so the same key can
 * exist in two environments. The named query needs the parameters documento, tipoAmbiente, serie
 * and numero bound, and matches on the emitter's document rather than the access key.
 */
@Entity
@Cacheable
@Table(name = "nfe",
			indexes = { @Index(name = "idx_nfe_chaveacesso" , columnList = "chave_acesso"),
						@Index(name = "idx_nfe_chaveunica"  , columnList = "chave_unica"),
						@Index(name = "idx_nfe_emit"        , columnList = "emitente_documento"),
						@Index(name = "idx_nfe_dest"        , columnList = "destinatario_documento"),
						@Index(name = "idx_nfe_transp"      , columnList = "transportador_documento"),
						@Index(name = "idx_nfe_idlote"      , columnList = "id_lote_erp"),
						@Index(name = "idx_nfe_tpemis"      , columnList = "tipo_emissao"),
						@Index(name = "idx_nfe_numero"      , columnList = "numero"),
						@Index(name = "idx_nfe_stsarq"      , columnList = "status_arquivo"),
						@Index(name = "idx_nfe_stsdfe"      , columnList = "status_dfe"),
						@Index(name = "idx_nfe_dtemis"      , columnList = "data_hora_emissao"),
						@Index(name = "idx_nfe_dtentrada"   , columnList = "entrada_data_hora"),
						@Index(name = "idx_nfe_dtrecbto"    , columnList = "data_hora_recebimento") },
			uniqueConstraints = { @UniqueConstraint(name = "uk_nfe_chaveacesso_tpamb", columnNames = { "chave_acesso", "tipo_ambiente" }) })
@NamedQueries({ @NamedQuery(name = "findNFeByCnpjAmbienteModeloSerieNumero", 
							query = "from NFe where documentoEmitente = :documento and tipoAmbiente = :tipoAmbiente and serie = :serie and numero = :numero") })
public class NFe extends AbstractNFe {
	
	private static final long serialVersionUID = -4880856671403416559L;
	// The same constant names both the generator and the database sequence, and allocationSize 1
	// makes each insert take exactly one value from that sequence.
	private static final String SEQUENCE = "nfe_id_seq";
	
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
	private Long id;
	
	// With cascade ALL and orphanRemoval, saving the invoice saves these rows, and removing an
	// element from the list deletes its row on flush.
	@OneToMany(mappedBy = "dfe", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<ObservacaoContribuinteNFe> observacoesContribuinte = new ArrayList<>();
	
	@OneToMany(mappedBy = "dfe", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<AutorizadoNFe> autorizados = new ArrayList<>();
	
	@OneToMany(mappedBy = "dfe", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<DocumentoNFe> documentos = new ArrayList<>();
	
	// Loaded lazily, so the first call to getNfesReferenciadas or getChavesAcessoNFesReferenciadas
	// on a managed instance triggers the load.
	@OneToMany(mappedBy = "nfe", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
	private List<NFeReferenciada> nfesReferenciadas = new ArrayList<>();
	
	// There is no cascade here, so saving the invoice does not persist observations placed in this
	// list, including the one the long constructor builds. They must be saved through their own
	// entity.
	@OneToMany(mappedBy = "dfe")
	private List<ObservacaoNFe> observacoes;
	
	@OneToMany(mappedBy = "dfe")
	private List<CompartilhamentoNFe> compartilhamentos;
	
	// The database returns iterations newest first by dataIteracao, so the first element is the
	// most recent one.
	@OrderBy("dataIteracao DESC")
	@OneToMany(mappedBy = "dfe")
	private List<IteracaoSefazNFe> iteracoes;
	
	// The carga, rota, crossDocking and embarque columns all hold at most 60 characters.
	@Column(name = "obscont_carga", length = 60)
	private String carga;
	
	@Column(name = "obscont_rota", length = 60)
	private String rota;
	
	@Column(name = "obscont_crossdocking", length = 60)
	private String crossDocking;
	
	// The foreign key lives on ConteudoCustomizadoNFe through its dfe field. Because orphanRemoval
	// is set, clearing or replacing this reference deletes the old row on flush.
	@OneToOne(mappedBy = "dfe", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
	private ConteudoCustomizadoNFe conteudoCustomizado;
	
	@Column(name = "status_vaccine")
	private Integer statusVaccine;
	
	// Bean Validation accepts only 0, 1 or 2 here, and a null value passes the check.
	@Range(min = 0, max = 2)
	@Column(name = "status_integracao_ecanhoto")
	private Integer statusEcanhoto;
	
	// This is the inverse side, with no cascade, so a StatusWinthorNfe built by a constructor is
	// not saved when the invoice is saved.
	@OneToOne(mappedBy = "dfe")
	private StatusWinthorNfe statusWinthorNfe;
	
	// This is the inverse side of MinutaNfe.nfes. Only changes made on the MinutaNfe side are
	// written to the join table.
	@ManyToMany(mappedBy="nfes")
	private List<MinutaNfe> minutas;
	
	@Column(name = "informacao_pedido")
	private String informacaoPedido;
	
	// Not persisted. Only the long constructor or setUf fill this field and uf below, for display
	// alongside query results.
	@Transient
	private String nomeMunicipio;
	
	@Transient
	private String uf;
	
	// Not persisted and never derived from iteracoes. It stays null until setUltimaIteracao is
	// called.
	@Transient
	private IteracaoSefazNFe ultimaIteracao;
	
	@Column(name = "obscont_embarque", length = 60)
	private String embarque;
	
	public NFe() {
		super();
	}
	
	// Sets only id, access key, emission date, total and emitter document. Every other field keeps
	// its default.
	public NFe(Long id, String chaveAcesso, Date dataEmissao, Double valorTotal, String cnpjEmit) {
		setId(id);
		setChaveAcesso(chaveAcesso);
		setDataEmissao(dataEmissao);
		setValorTotal(valorTotal);
		setDocumentoEmitente(cnpjEmit);
	}
	
	// Builds the base fields, then replaces the documentos list with a new one holding a single
	// DocumentoNFe. That document reuses the invoice's access key.
	public NFe(Long id, String chaveAcesso, Date dataEmissao, Integer statusDFe, Integer statusImpressao, Long numero, Integer serie, String documentoEmitente, String razaoSocialEmitente, String documentoDestinatario, String razaoSocialDestinatario, Integer ufEmitente, Integer ufDestinatario, Double valorTotal, Double valorIcms, Integer tipoEmissao, String numeroProtocolo, Long idDocumento, String dadosDocumento, Integer tipoEmissaoDocumento, Integer tipoDocumento) {
		
		this(id, chaveAcesso, dataEmissao, statusDFe, statusImpressao, numero, serie, documentoEmitente, razaoSocialEmitente, documentoDestinatario, razaoSocialDestinatario, ufEmitente, ufDestinatario, valorTotal, valorIcms, tipoEmissao, numeroProtocolo);
		
		this.documentos = new ArrayList<>();
		this.documentos.add(new DocumentoNFe(idDocumento, chaveAcesso, dadosDocumento, tipoEmissaoDocumento, tipoDocumento));
	}
	
	// Private base for the id-based constructors. It fills 17 identifying, party, value and
	// protocol fields, and it takes ufEmitente before ufDestinatario even though it sets them in
	// the opposite order.
	private NFe(Long id, String chaveAcesso, Date dataEmissao, Integer statusDFe, Integer statusImpressao, Long numero, Integer serie, String documentoEmitente, String razaoSocialEmitente, String documentoDestinatario, String razaoSocialDestinatario, Integer ufEmitente, Integer ufDestinatario, Double valorTotal, Double valorIcms, Integer tipoEmissao, String numeroProtocolo) {
		
		setId(id);
		setChaveAcesso(chaveAcesso);
		setDataEmissao(dataEmissao);
		setStatusDFe(statusDFe);
		setStatusImpressao(statusImpressao);
		setNumero(numero);
		setSerie(serie);
		setDocumentoEmitente(documentoEmitente);
		setRazaoSocialEmitente(razaoSocialEmitente);
		setDocumentoDestinatario(documentoDestinatario);
		setRazaoSocialDestinatario(razaoSocialDestinatario);
		setUfDestinatario(ufDestinatario);
		setUfEmitente(ufEmitente);
		setValorTotal(valorTotal);
		setValorIcms(valorIcms);
		setTipoEmissao(tipoEmissao);
		setNumeroProtocolo(numeroProtocolo);
		
	}
	
	// Chains through the document-building constructor, so the result carries one DocumentoNFe
	// plus the exit record.
	public NFe(Long id, String chaveAcesso, Date dataEmissao, Integer statusDFe, Integer statusImpressao, Long numero, Integer serie, String documentoEmitente, String razaoSocialEmitente, String documentoDestinatario, String razaoSocialDestinatario, Integer ufEmitente, Integer ufDestinatario, Double valorTotal, Double valorIcms, Integer tipoEmissao, String numeroProtocolo, SaidaDFe registroSaida, Long idDocumento, String dadosDocumento, Integer tipoEmissaoDocumento, Integer tipoDocumento) {
		
		this(id, chaveAcesso, dataEmissao, statusDFe, statusImpressao, numero, serie, documentoEmitente, razaoSocialEmitente, documentoDestinatario, razaoSocialDestinatario, ufEmitente, ufDestinatario, valorTotal, valorIcms, tipoEmissao, numeroProtocolo, idDocumento, dadosDocumento, tipoEmissaoDocumento, tipoDocumento);
		
		setRegistroSaida(registroSaida);
		
	}
	
	// Builds on the base fields without a document, adding the exit record and the cstat and
	// motivo status code and message.
	public NFe(Long id, String chaveAcesso, Date dataEmissao, Integer statusDFe, Integer statusImpressao, Long numero, Integer serie, String documentoEmitente, String razaoSocialEmitente, String documentoDestinatario, String razaoSocialDestinatario, Integer ufEmitente, Integer ufDestinatario, Double valorTotal, Double valorIcms, Integer tipoEmissao, String numeroProtocolo, SaidaDFe registroSaida, Integer cstat, String motivo) {
		
		this(id, chaveAcesso, dataEmissao, statusDFe, statusImpressao, numero, serie, documentoEmitente, razaoSocialEmitente, documentoDestinatario, razaoSocialDestinatario, ufEmitente, ufDestinatario, valorTotal, valorIcms, tipoEmissao, numeroProtocolo);
		
		setRegistroSaida(registroSaida);
		setCstat(cstat);
		setMotivo(motivo);
		
	}
	
	// Fills the party, value and status fields plus entry, origin and manifest references. No id
	// is set, so getId returns null on instances built this way.
	public NFe(String chaveAcesso, Integer statusDFe, Integer statusArquivo, Integer tipoEmissao, Integer serie, Long numero, Double valorTotal, String numeroProtocolo, String naturezaOperacao, Integer tipo, String razaoSocialDestinatario, String documentoDestinatario, Date dataRecebimento, Integer ufDestinatario, String razaoSocialEmitente, String documentoEmitente, Date dataEmissao, Integer ufEmitente, String razaoSocialTransportador, String documentoTransportador, Origem origem, EntradaDFe registroEntrada, ManifestoVigenteNFe manifestoVigente, String cfop, String nomeMunicipio, String uf, Date dataObservacao, String usuarioObservacao, String nomeArquivoObservacao, String descricaoObservacao) {
		
		setChaveAcesso(chaveAcesso);
		setStatusDFe(statusDFe);
		setStatusArquivo(statusArquivo);
		setTipoEmissao(tipoEmissao);
		setSerie(serie);
		setNumero(numero);
		setValorTotal(valorTotal);
		setNumeroProtocolo(numeroProtocolo);
		setNaturezaOperacao(naturezaOperacao);
		setTipo(tipo);
		setRazaoSocialDestinatario(razaoSocialDestinatario);
		setDocumentoDestinatario(documentoDestinatario);
		setDataRecebimento(dataRecebimento);
		setUfDestinatario(ufDestinatario);
		setRazaoSocialEmitente(razaoSocialEmitente);
		setDocumentoEmitente(documentoEmitente);
		setDataEmissao(dataEmissao);
		setUfEmitente(ufEmitente);
		setRazaoSocialTransportador(razaoSocialTransportador);
		setDocumentoTransportador(documentoTransportador);
		setOrigem(origem);
		setRegistroEntrada(registroEntrada);
		setManifestoVigente(manifestoVigente);
		
		// Builds an observation only for a description with visible text. For example, "   " or
		// null leaves observacoes null instead of a one-element list.
		if (StringUtils.isNotBlank(descricaoObservacao)) {
			List<ObservacaoNFe> observacaoNfes = new ArrayList<>();
			ObservacaoNFe observacao = new ObservacaoNFe();
			observacao.setData(dataObservacao);
			observacao.setUsuario(usuarioObservacao);
			observacao.setNomeArquivo(nomeArquivoObservacao);
			observacao.setDescricao(descricaoObservacao);
			observacaoNfes.add(observacao);
			setObservacoes(observacaoNfes);
		}
		
		setNomeMunicipio(nomeMunicipio);
		setUf(uf);
		setCfop(cfop);
		
	}
	
	// Same as the long constructor above, plus a documentos list holding one DocumentoNFe keyed by
	// the invoice's access key.
	public NFe(String chaveAcesso, Integer statusDFe, Integer statusArquivo, Integer tipoEmissao, Integer serie, Long numero, Double valorTotal, String numeroProtocolo, String naturezaOperacao, Integer tipo, String razaoSocialDestinatario, String documentoDestinatario, Date dataRecebimento, Integer ufDestinatario, String razaoSocialEmitente, String documentoEmitente, Date dataEmissao, Integer ufEmitente, String razaoSocialTransportador, String documentoTransportador, Origem origem, EntradaDFe registroEntrada, ManifestoVigenteNFe manifestoVigente, String cfop, String nomeMunicipio, String uf, Date dataObservacao, String usuarioObservacao, String nomeArquivoObservacao, String descricaoObservacao, Long idDocumento, String dadosDocumento, Integer tipoEmissaoDocumento, Integer tipoDocumento) {
		
		this(chaveAcesso, statusDFe, statusArquivo, tipoEmissao, serie, numero, valorTotal, numeroProtocolo, naturezaOperacao, tipo, razaoSocialDestinatario, documentoDestinatario, dataRecebimento, ufDestinatario, razaoSocialEmitente, documentoEmitente, dataEmissao, ufEmitente, razaoSocialTransportador, documentoTransportador, origem, registroEntrada, manifestoVigente, cfop, nomeMunicipio, uf, dataObservacao, usuarioObservacao, nomeArquivoObservacao, descricaoObservacao);
		
		this.documentos = new ArrayList<>();
		this.documentos.add(new DocumentoNFe(idDocumento, chaveAcesso, dadosDocumento, tipoEmissaoDocumento, tipoDocumento));
	}
	
	public NFe(String chaveAcesso, Integer statusDFe, Integer statusArquivo, Integer tipoEmissao, Integer serie, Long numero, Double valorTotal, String numeroProtocolo, String naturezaOperacao, Integer tipo, String razaoSocialDestinatario, String documentoDestinatario, Date dataRecebimento, Integer ufDestinatario, String razaoSocialEmitente, String documentoEmitente, Date dataEmissao, Integer ufEmitente, String razaoSocialTransportador, String documentoTransportador, Origem origem, EntradaDFe registroEntrada, ManifestoVigenteNFe manifestoVigente, String cfop, String nomeMunicipio, String uf, Date dataObservacao, String usuarioObservacao, String nomeArquivoObservacao, String descricaoObservacao, Long idStatusWinthor, Boolean preNota, Boolean notaLancada, Boolean lancamentoTituloCobranca) {
		
		this(chaveAcesso, statusDFe, statusArquivo, tipoEmissao, serie, numero, valorTotal, numeroProtocolo, naturezaOperacao, tipo, razaoSocialDestinatario, documentoDestinatario, dataRecebimento, ufDestinatario, razaoSocialEmitente, documentoEmitente, dataEmissao, ufEmitente, razaoSocialTransportador, documentoTransportador, origem, registroEntrada, manifestoVigente, cfop, nomeMunicipio, uf, dataObservacao, usuarioObservacao, nomeArquivoObservacao, descricaoObservacao);
		
		// Without an id, no StatusWinthorNfe is built, and preNota, notaLancada and
		// lancamentoTituloCobranca are ignored.
		if (idStatusWinthor != null)
			this.statusWinthorNfe = new StatusWinthorNfe(idStatusWinthor, preNota, notaLancada, lancamentoTituloCobranca);
	}
	
	// Chains through the cstat/motivo constructor, so this variant has an exit record and status
	// codes but no document. It then adds the emitter's municipality code, operation nature,
	// invoice type and environment.
	public NFe(Long id, String chaveAcesso, Date dataEmissao, Integer statusDFe, Integer statusImpressao, Long numero, Integer serie, String documentoEmitente, String razaoSocialEmitente, String documentoDestinatario, String razaoSocialDestinatario, Integer ufEmitente, Integer ufDestinatario, Double valorTotal, Double valorIcms, Integer tipoEmissao, String numeroProtocolo, SaidaDFe registroSaida, Integer codigoMunicipioEmitente, String naturezaOperecao, Integer tipoNfe, Integer tipoAmbiente, Integer cstat, String motivo) {
		
		this(id, chaveAcesso, dataEmissao, statusDFe, statusImpressao, numero, serie, documentoEmitente, razaoSocialEmitente, documentoDestinatario, razaoSocialDestinatario, ufEmitente, ufDestinatario, valorTotal, valorIcms, tipoEmissao, numeroProtocolo, registroSaida, cstat, motivo);
		
		setCodigoMunicipioEmitente(codigoMunicipioEmitente);
		setNaturezaOperacao(naturezaOperecao);
		setTipo(tipoNfe);
		setTipoAmbiente(tipoAmbiente);
		
	}
	
	@Override
	public Long getId() {
		return id;
	}
	
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	
	public List<ObservacaoContribuinteNFe> getObservacoesContribuinte() {
		return observacoesContribuinte;
	}
	
	public void setObservacoesContribuinte(List<ObservacaoContribuinteNFe> observacoesContribuinte) {
		this.observacoesContribuinte = observacoesContribuinte;
	}
	
	@Override
	public List<DocumentoNFe> getDocumentos() {
		return documentos;
	}
	
	// The cast is unchecked because of erasure. Callers must pass DocumentoNFe elements, otherwise
	// a ClassCastException surfaces later when getDocumentos elements are used.
	@SuppressWarnings("unchecked")
	@Override
	public void setDocumentos(List<? extends DocumentoDFe> documentos) {
		this.documentos = ((List<DocumentoNFe>) documentos);
	}
	
	// Always NFE, whatever the field values, so code that branches on the model treats every
	// instance of this class alike.
	@Override
	public MODELO_ME getModeloType() {
		return MODELO_ME.NFE;
	}
	
	@Override
	public List<AutorizadoNFe> getAutorizados() {
		return autorizados;
	}
	
	// Same erasure rule as setDocumentos. Every element must be an AutorizadoNFe.
	@SuppressWarnings("unchecked")
	@Override
	public void setAutorizados(List<? extends AutorizadoDFe> autorizados) {
	   	this.autorizados = ((List<AutorizadoNFe>) autorizados);
	}
	
	@Override
	public List<ObservacaoNFe> getObservacoes() {
		return observacoes;
	}
	
	public void setObservacoes(List<ObservacaoNFe> observacoes) {
		this.observacoes = observacoes;
	}
	
	@Override
	public List<CompartilhamentoNFe> getCompartilhamentos() {
		return compartilhamentos;
	}
	
	public void setCompartilhamentos(List<CompartilhamentoNFe> compartilhamentos) {
	   	this.compartilhamentos = compartilhamentos;
	}
	
	@Override
	public List<IteracaoSefazNFe> getIteracoes() {
		return iteracoes;
	}
	
	// Only a plain setter. Callers that want the latest iteration must pick it themselves, for
	// example the first element of the DESC-ordered iteracoes.
	public void setUltimaIteracao(IteracaoSefazNFe ultimaIteracao) {
		this.ultimaIteracao = ultimaIteracao;
	}
	
	@Override
	public IteracaoSefazNFe getUltimaIteracao() {
		return this.ultimaIteracao;
	}
	
	public void setIteracoes(List<IteracaoSefazNFe> iteracoes) {
	   	this.iteracoes = iteracoes;
	}
	
	public StatusWinthorNfe getStatusWinthorNfe() {
		return statusWinthorNfe;
	}
	
	public void setStatusWinthorNfe(StatusWinthorNfe statusWinthorNfe) {
		this.statusWinthorNfe = statusWinthorNfe;
	}
	
	@Override
	public ConteudoCustomizadoNFe getConteudoCustomizado() {
		return conteudoCustomizado;
	}
	
	// This cast is checked at runtime. Passing another ConteudoCustomizadoDFe subtype throws
	// ClassCastException, and null simply clears the field.
	@SuppressWarnings("unchecked")
	@Override
	public void setConteudoCustomizado(ConteudoCustomizadoDFe<? extends DFe> conteudoCustomizado) {
		this.conteudoCustomizado = ((ConteudoCustomizadoNFe) conteudoCustomizado);
	}
	
	public String getCarga() {
		return carga;
	}
	
	public void setCarga(String carga) {
		this.carga = carga;
	}
	
	public String getRota() {
		return rota;
	}
	
	public void setRota(String rota) {
		this.rota = rota;
	}
	
	public String getCrossDocking() {
		return crossDocking;
	}
	
	public void setCrossDocking(String crossDocking) {
		this.crossDocking = crossDocking;
	}
	
	// Returns null, not an empty set, when there are no references. Duplicate keys collapse:
	// references with keys A, A and B give {A, B}.
	public Set<String> getChavesAcessoNFesReferenciadas() {
		if (CollectionUtils.isNotEmpty(getNfesReferenciadas())) {
			Set<String> chavesAcessoNFesReferenciadas = new HashSet<>();
			for (NFeReferenciada ref : getNfesReferenciadas()) {
				chavesAcessoNFesReferenciadas.add(ref.getChaveAcesso());
			}
			
			return chavesAcessoNFesReferenciadas;
		}
		return null;
	}
	
	public List<NFeReferenciada> getNfesReferenciadas() {
		return nfesReferenciadas;
	}
	
	public void setNfesReferenciadas(List<NFeReferenciada> nfesReferenciadas) {
		this.nfesReferenciadas = nfesReferenciadas;
	}
	
	public Integer getStatusVaccine() {
		return statusVaccine;
	}
	
	public void setStatusVaccine(Integer statusVaccine) {
		this.statusVaccine = statusVaccine;
	}
	
	public Integer getStatusEcanhoto() {
		return statusEcanhoto;
	}
	
	public void setStatusEcanhoto(Integer statusEcanhoto) {
		this.statusEcanhoto = statusEcanhoto;
	}
	
	// Null-checks before comparing so a missing tipo yields false instead of failing on unboxing.
	// Tipo 0 gives true, while 1 or null gives false.
	@Transient
	public boolean isNFeEntrada() {
		return getTipo() != null && getTipo() == 0;
	}
	
	public String getNomeMunicipio() {
		return nomeMunicipio;
	}
	
	public void setNomeMunicipio(String nomeMunicipio) {
		this.nomeMunicipio = nomeMunicipio;
	}
	
	public String getUf() {
		return uf;
	}
	
	public void setUf(String uf) {
		this.uf = uf;
	}
	
	public List<MinutaNfe> getMinutas() {
		return minutas;
	}

	public void setMinutas(List<MinutaNfe> minutas) {
		this.minutas = minutas;
	}

	public String getInformacaoPedido() {
		return informacaoPedido;
	}

	public void setInformacaoPedido(String informacaoPedido) {
		this.informacaoPedido = informacaoPedido;
	}

	public String getEmbarque() {
		return embarque;
	}

	public void setEmbarque(String embarque) {
		this.embarque = embarque;
	}

}
