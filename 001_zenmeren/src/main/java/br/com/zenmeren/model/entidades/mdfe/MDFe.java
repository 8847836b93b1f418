/*
 * Maps one transport manifest (MDFe) to a row of table mdfe, adding manifest columns to the shared
 * DFe base: modal, loading and unloading state codes, trip start, NFe and CTe counts, cargo weight
 * and unit, traction plate and eCanhoto status. Child rows such as authorized parties, documents,
 * notes, shares and SEFAZ iterations point back through their own dfe field. The generic setters
 * inherited from the DFe contract take wildcard lists and cast them to the MDFe element types. The
 * transient last iteration is set on its own and is not derived from the iteration list.
 */
package br.com.zenmeren.model.entidades.mdfe;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.model.dfe.IDFe;
import br.com.zenmeren.model.entidades.dfe.AutorizadoDFe;
import br.com.zenmeren.model.entidades.dfe.ConteudoCustomizadoDFe;
import br.com.zenmeren.model.entidades.dfe.DFe;
import br.com.zenmeren.model.entidades.dfe.DocumentoDFe;
import br.com.zenmeren.model.entidades.dfe.IteracaoSefazDFe;
import br.com.zenmeren.model.mdfe.IMDFe;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UF;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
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
import javax.validation.constraints.Pattern;

import org.hibernate.validator.constraints.Range;

/**
 * Classe que representa um manifesto eletronico.
 * 
 */
@Entity
@Cacheable
@Table(name = "mdfe", indexes = {
	@Index(name = "idx_mdfe_chaveacesso", columnList = "chave_acesso"),
	@Index(name = "idx_mdfe_chaveunica", columnList = "chave_unica"),
	@Index(name = "idx_mdfe_emit", columnList = "emitente_documento"),
	@Index(name = "idx_mdfe_idlote", columnList = "id_lote_erp"),
	@Index(name = "idx_mdfe_tpemis", columnList = "tipo_emissao"),
	@Index(name = "idx_mdfe_numero", columnList = "numero"),
	@Index(name = "idx_mdfe_stsarq", columnList = "status_arquivo"),
	@Index(name = "idx_mdfe_stsdfe", columnList = "status_dfe"),
	@Index(name = "idx_mdfe_dtemis", columnList = "data_hora_emissao")
}, uniqueConstraints = {
    @UniqueConstraint(name = "uk_mdfe_chaveacesso_tpamb", columnNames = {"chave_acesso", "tipo_ambiente"})
})
@NamedQueries({
	// Filters on four properties (emitter document, environment, series and number), and all four
	// parameters must be bound; since the query reads from MDFe only, the model needs no filter.
	@NamedQuery(
		name = "findMDFeByCnpjAmbienteModeloSerieNumero",
		query = "from MDFe "
			+ "where documentoEmitente = :documento and tipoAmbiente = :tipoAmbiente "
			+ "and serie = :serie and numero = :numero"
	)
})
public class MDFe extends DFe implements IMDFe {
    
    // Changing this value makes earlier serialized instances fail to deserialize.
    private static final long serialVersionUID = -4468315562108545698L;
    
    // Serves as both the generator name and the database sequence name; allocationSize 1 means
    // each insert takes the next sequence value directly, so ids follow the sequence one to one.
    private static final String SEQUENCE = "mdfe_id_seq";
    
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;
    
    // Transport modality as an integer code; nullable, with no range check here.
    @Column(name = "modal_mdfe")
    private Integer modal;
    
    // Stored as a numeric state code; getUfCarregamentoType turns it into a UF through
    // UF.fromCodigo.
    @Column(name = "carregamento_uf")
    private Integer ufCarregamento;
    
    @Column(name = "descarregamento_uf")
    private Integer ufDescarregamento;
    
    // TIMESTAMP keeps both date and time; both accessors pass the value through Data.cloneSafe on
    // read and on write.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "data_inicio_viagem")
    private Date dataInicioViagem;
    
    @Column(name = "quantidade_nfe")
    private Integer quantidadeNFe;
    
    @Column(name = "quantidade_cte")
    private Integer quantidadeCTe;
    
    // Weight is a Double with no unit of its own; the unit is the free-text unidadeMedidaCarga
    // column.
    @Column(name = "peso_carga")
    private Double pesoBrutoCarga;

    @Column(name = "unidade_carga")
    private String unidadeMedidaCarga;
    
    // Bean Validation accepts 0, 1 or 2, and null passes as well; the check runs at validation
    // time, not in the setter.
    @Range(min = 0, max = 2)
    @Column(name = "status_integracao_ecanhoto")
    private Integer statusEcanhoto;
    
    // The whole plate must match one of three shapes: 2-3 letters plus 4 digits ("ABC1234"), 3-4
    // letters plus 3 digits ("ABCD123"), or any 7 uppercase letters or digits ("ABC1D23");
    // lowercase fails, and null passes.
    @Column(name = "placa_veic_tracao")
    @Pattern(regexp = "([A-Z]{2,3}[0-9]{4}|[A-Z]{3,4}[0-9]{3}|[A-Z0-9]{7})")
    private String placaVeicTracao;
    
    // ConteudoCustomizadoMDFe.dfe owns the foreign key, so the content must point back here; with
    // cascade ALL and orphanRemoval, replacing or clearing it deletes the old row on flush.
    @OneToOne(mappedBy = "dfe", cascade = CascadeType.ALL, orphanRemoval = true)
    private ConteudoCustomizadoMDFe conteudoCustomizado;
    
    // ============================================= ASSOCIACOES
    
    @OneToMany(mappedBy = "dfe")
    private List<ObservacaoMDFe> observacoes;
    
    // Starts as an empty list; because of orphanRemoval, removing an entry deletes its row.
    // Hibernate tracks the list instance it loaded, so changing that list is preferred over
    // replacing it through setAutorizados.
    @OneToMany(mappedBy = "dfe", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<AutorizadoMDFe> autorizados = new ArrayList<>();
    
    // Same cascade and orphan rules as autorizados: saving the manifest saves its documents, and
    // dropping one from the list deletes it.
    @OneToMany(mappedBy = "dfe", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<DocumentoMDFe> documentos = new ArrayList<>();
    
    // No cascade, so shares are persisted separately; the field is null until loaded or set.
    @OneToMany(mappedBy = "dfe")
    private List<CompartilhamentoMDFe> compartilhamentos;
    
    // When loaded, iterations come newest first by dataIteracao; no cascade, so each iteration is
    // saved on its own.
    @OrderBy("dataIteracao DESC")
    @OneToMany(mappedBy = "dfe")
    private List<IteracaoSefazMDFe> iteracoes;
    
    // Not persisted; it holds only what setUltimaIteracao was given and stays null otherwise.
    @Transient
    private IteracaoSefazMDFe ultimaIteracao;
    
    // ============================================= GETTERS E SETTERS
    
    @Override
    public Long getId() {
	return id;
    }
    
    @Override
    public void setId(final Long id) {
	this.id = id;
    }
    
    /**
     * modalidade de transporte
     * @return its modal
     */
    public Integer getModal() {
	return modal;
    }
    
    /**
     * modalidade de transporte
     * @param modal new modal
     */
    public void setModal(final Integer modal) {
	this.modal = modal;
    }
    
    // Converts the stored code on each call, so a code changed through setUfCarregamento shows up
    // at once.
    public UF getUfCarregamentoType() {
	return UF.fromCodigo(getUfCarregamento());
    }
    
    /**
     * codigo do estado de carregamento
     * @return its ufCarregamento
     */
    public Integer getUfCarregamento() {
	return ufCarregamento;
    }
    
    /**
     * codigo do estado de carregamento
     * @param ufCarregamento new ufCarregamento
     */
    public void setUfCarregamento(final Integer ufCarregamento) {
	this.ufCarregamento = ufCarregamento;
    }
    
    public UF getUfDescarregamentoType() {
	return UF.fromCodigo(getUfDescarregamento());
    }
    
    /**
     * codigo do estado de descarregamento
     * @return its ufDescarregamento
     */
    public Integer getUfDescarregamento() {
	return ufDescarregamento;
    }
    
    /**
     * codigo do estado de descarregamento
     * @param ufDescarregamento new ufDescarregamento
     */
    public void setUfDescarregamento(final Integer ufDescarregamento) {
	this.ufDescarregamento = ufDescarregamento;
    }
    
    /**
     * data de inicio de viagem
     * @return its dataInicioViagem
     */
    public Date getDataInicioViagem() {
	// Goes through Data.cloneSafe instead of returning the field directly.
	return Data.cloneSafe(dataInicioViagem);
    }
    
    /**
     * data de inicio de viagem
     * @param dataInicioViagem new dataInicioViagem
     */
    public void setDataInicioViagem(Date dataInicioViagem) {
	this.dataInicioViagem = Data.cloneSafe(dataInicioViagem);
    }
    
    /**
     * quantidade de NFe vinculadas
     * @return its quantidadeNFe
     */
    public Integer getQuantidadeNFe() {
	return quantidadeNFe;
    }
    
    /**
     * quantidade de NFe vinculadas
     * @param qtdNFe new quantidadeNFe
     */
    public void setQuantidadeNFe(Integer qtdNFe) {
	this.quantidadeNFe = qtdNFe;
    }
    
    /**
     * quantidade de CTe vinculados
     * @return its quantidadeCTe
     */
    public Integer getQuantidadeCTe() {
	return quantidadeCTe;
    }
    
    /**
     * quantidade de CTe vinculados
     * @param qtdCTe new quantidadeCTe
     */
    public void setQuantidadeCTe(Integer qtdCTe) {
	this.quantidadeCTe = qtdCTe;
    }
    
    /**
     * peso bruto da carga
     * @return its pesoBrutoCarga
     */
    public Double getPesoBrutoCarga() {
	return pesoBrutoCarga;
    }
    
    /**
     * peso bruto da carga
     * @param peso new pesoBrutoCarga
     */
    public void setPesoBrutoCarga(Double peso) {
	this.pesoBrutoCarga = peso;
    }
    
    /**
     * Unidade de medida da carga
     * @return its unidadeMedidaCarga
     */
    public String getUnidadeMedidaCarga() {
	return unidadeMedidaCarga;
    }
    
    /**
     * Unidade de medida da carga
     * @param unidadeMedida new unidadeMedidaCarga
     */
    public void setUnidadeMedidaCarga(String unidadeMedida) {
	this.unidadeMedidaCarga = unidadeMedida;
    }
    
    /**
     * placa do veiculo de tracao
     * @return its placaVeicTracao
     */
    public String getPlacaVeicTracao() {
	return placaVeicTracao;
    }
    
    /**
     * placa do veiculo de tracao
     * @param placaVeic new placa do veiculo
     */
    public void setPlacaVeicTracao(String placaVeic) {
	this.placaVeicTracao = placaVeic;
    }
    
    @Override
    public List<DocumentoMDFe> getDocumentos() {
	// Returns the managed list itself, so changes to it go through the cascade on save.
	return documentos;
    }
    
    // Because of erasure the cast is not checked at run time; a list of another DocumentoDFe
    // subclass fails later, with ClassCastException, when an element is read as DocumentoMDFe.
    @SuppressWarnings("unchecked")
    @Override
    public void setDocumentos(final List<? extends DocumentoDFe> listaDocumentosDFe) {
	documentos = (List<DocumentoMDFe>) listaDocumentosDFe;
    }
    
    @Override
    public MODELO_ME getModeloType() {
	// Fixed to MDFE no matter what the state is, which tells this subclass apart from the other
	// DFe models.
	return MODELO_ME.MDFE;
    }
    
    @Override
    public List<AutorizadoMDFe> getAutorizados() {
	return autorizados;
    }
    
    // Unchecked cast, as in setDocumentos: the wrong element type only shows up when an element is
    // read.
    @SuppressWarnings("unchecked")
    @Override
    public void setAutorizados(List<? extends AutorizadoDFe> autorizados) {
	this.autorizados = (List<AutorizadoMDFe>) autorizados;
    }
    
    @Override
    public List<ObservacaoMDFe> getObservacoes() {
	return observacoes;
    }
    
    public void setObservacoes(List<ObservacaoMDFe> observacoes) {
	this.observacoes = observacoes;
    }
    
    @Override
    public List<CompartilhamentoMDFe> getCompartilhamentos() {
	return compartilhamentos;
    }
    
    public void setCompartilhamentos(List<CompartilhamentoMDFe> compartilhamentos) {
	this.compartilhamentos = compartilhamentos;
    }
    
    @Override
    public List<IteracaoSefazMDFe> getIteracoes() {
	return iteracoes;
    }
    
    public void setUltimaIteracao(IteracaoSefazMDFe ultimaIteracao) {
	this.ultimaIteracao = ultimaIteracao;
    }
    
    // Exposed as the base iteration type to fit the DFe contract, though only an IteracaoSefazMDFe
    // can be stored.
    @Override
    public IteracaoSefazDFe<? extends IDFe> getUltimaIteracao() {
	return ultimaIteracao;
    }
    
    public void setIteracoes(List<IteracaoSefazMDFe> iteracoes) {
	this.iteracoes = iteracoes;
    }
    
    @Override
    public ConteudoCustomizadoMDFe getConteudoCustomizado() {
	return conteudoCustomizado;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void setConteudoCustomizado(final ConteudoCustomizadoDFe<? extends DFe> conteudo) {
	// Unlike the list casts, this one is checked at run time: content of another DFe type throws
	// ClassCastException, and null passes and clears the content.
	conteudoCustomizado = (ConteudoCustomizadoMDFe) conteudo;
    }
    
    /**
     * Getter
     * @return Status da integracao com o eCanhoto
     */
    public Integer getStatusEcanhoto() {
	return statusEcanhoto;
    }
    
    /**
     * Setter
     * @param statusEcanhoto novo status
     */
    public void setStatusEcanhoto(Integer statusEcanhoto) {
	this.statusEcanhoto = statusEcanhoto;
    }
    
}
