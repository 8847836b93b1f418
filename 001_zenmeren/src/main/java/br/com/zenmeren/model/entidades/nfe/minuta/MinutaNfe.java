/*
 * Holds a minuta that groups NFe documents. It carries transport data (departure date, vehicle,
 * plate, driver, freight and modal), the issuer, a carrier id, a total value, and a block of
 * cancellation fields. Vehicle, freight, modal and status are stored as Integer codes, and the
 * *Type getters turn them into enums through each enum's fromCodigo. NFe links exist twice: a
 * plain many-to-many through table nfes_minutas, and a one-to-many over MinutaNfeJoin rows that
 * also carry an order number per NFe.
 */
package br.com.zenmeren.model.entidades.nfe.minuta;

import br.com.zenmeren.model.entidades.nfe.NFe;
import br.com.zenmeren.model.entidades.support.AbstractBaseEntity;

import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.validation.constraints.Size;

@Entity
@Table(name = "nfe_minuta")
public class MinutaNfe extends AbstractBaseEntity {

    private static final long serialVersionUID = 6498996986591793313L;

    private static final String SEQUENCE = "minuta_nfe_id_seq";

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    /**
     * Stored as TIMESTAMP, so the time of day is kept along with the date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "data_saida")
    private Date dataSaida;

    /**
     * Raw code read through TipoVeiculo.fromCodigo. A code outside 1 to 8 is still stored, but
     * getTipoVeiculoType returns null for it.
     */
    @Column(name = "tipo_veiculo")
    private Integer tipoVeiculo;

    @Column(name = "placa_veiculo")
    private String placaVeiculo;

    /**
     * Holds a TipoFrete code (1 to 3), not a TipoFreteNfe code, and getTipoFreteType reads it only
     * through TipoFrete.
     */
    @Column(name = "tipo_frete")
    private Integer tipoFrete;

    @Size(max = 60)
    @Column(name = "nome_motorista", length = 60)
    private String nomeMotorista;

    /**
     * Holds a TipoModal code, which maps to a constant only in the range 1 to 17.
     */
    @Column(name = "tipo_modal")
    private Integer tipoModal;

    /**
     * cascade ALL carries persist, merge and remove through to the linked NFe entities, so
     * removing a minuta through the entity manager removes them as well. Because loading is lazy,
     * the list must be read while the persistence context is open.
     */
    @ManyToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    @JoinTable(name = "nfes_minutas", joinColumns = {@JoinColumn(name = "minuta_id")},
            inverseJoinColumns = {@JoinColumn(name = "nfe_id")})
    private List<NFe> nfes;

    /**
     * mappedBy names the path minutaNfeEmbedded.minuta inside MinutaNfeJoin, so renaming either
     * field there breaks this mapping. cascade ALL persists and removes the join rows together
     * with the minuta.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "minutaNfeEmbedded.minuta")
    private List<MinutaNfeJoin> minutaNfeJoin;

    @Size(max = 1024)
    @Column(name = "observacao", length = 1024)
    private String observacao;

    @Size(max = 60)
    @Column(name = "usuario", length = 60)
    private String usuario;

    @Column(name = "nome_usuario")
    private String nomeUsuario;
    
    /**
     * Holds a StatusMinuta code. getStatusMinutaType turns a null or unknown code into
     * NAO_REGISTRADA, so a newly built minuta with no status reads as not registered.
     */
    @Column(name = "status")
    private Integer status;

    @Size(max = 60)
    @Column(name = "emitente_nome", length = 60)
    private String razaoSocialEmitente;

    /**
     * Bean Validation accepts null here but rejects a non-null value shorter than 10 or longer
     * than 14 characters. For example, a 9-character string fails.
     */
    @Size(min = 10, max = 14)
    @Column(name = "emitente_documento", length = 14)
    private String documentoEmitente;

    @Column(name = "transportadora_id")
    private Long idTransportadora;

    @Column(name = "valor_total")
    private Double valorTotal;

    /**
     * Nothing in this class links this field or the three after it to status CANCELADA. The code
     * that sets them keeps them consistent.
     */
    @Size(max = 1024)
    @Column(name = "justificativa_cancelamento", length = 1024)
    private String justificativaCancelamento;

    @Size(max = 60)
    @Column(name = "usuario_cancelamento", length = 60)
    private String usuarioCancelamento;

    @Column(name = "nome_usuario_cancelamento")
    private String nomeUsuarioCancelamento;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "data_cancelamento")
    private Date dataCancelamento;
    
    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Date getDataSaida() {
        return dataSaida;
    }

    public void setDataSaida(final Date dataSaida) {
        this.dataSaida = dataSaida;
    }

    public Integer getTipoVeiculo() {
        return tipoVeiculo;
    }

    public void setTipoVeiculo(final Integer tipoVeiculo) {
        this.tipoVeiculo = tipoVeiculo;
    }

    /**
     * Returns null when tipoVeiculo is null or no constant has that code, for example 9.
     */
    public TipoVeiculo getTipoVeiculoType() {
        return TipoVeiculo.fromCodigo(getTipoVeiculo());
    }

    public String getPlacaVeiculo() {
        return placaVeiculo;
    }

    public void setPlacaVeiculo(final String placaVeiculo) {
        this.placaVeiculo = placaVeiculo;
    }

    public Integer getTipoFrete() {
        return tipoFrete;
    }

    public void setTipoFrete(final Integer tipoFrete) {
        this.tipoFrete = tipoFrete;
    }

    /**
     * Returns null for a null code or for any code outside 1 to 3.
     */
    public TipoFrete getTipoFreteType() {
        return TipoFrete.fromCodigo(getTipoFrete());
    }

    public String getNomeMotorista() {
        return nomeMotorista;
    }

    public void setNomeMotorista(final String nomeMotorista) {
        this.nomeMotorista = nomeMotorista;
    }

    public Integer getTipoModal() {
        return tipoModal;
    }

    public void setTipoModal(final Integer tipoModal) {
        this.tipoModal = tipoModal;
    }

    /**
     * Returns null for a null code or for any code outside 1 to 17.
     */
    public TipoModal getTipoModalType() {
        return TipoModal.fromCodigo(getTipoModal());
    }

    public List<NFe> getNfes() {
        return nfes;
    }

    public void setNfes(final List<NFe> nfes) {
        this.nfes = nfes;
    }

    public List<MinutaNfeJoin> getMinutaNfeJoin() {
        return minutaNfeJoin;
    }

    public void setMinutaNfeJoin(final List<MinutaNfeJoin> minutaNfesJoined) {
        this.minutaNfeJoin = minutaNfesJoined;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(final String observacao) {
        this.observacao = observacao;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Unlike the other *Type getters, this one never returns null. Status 2 gives CANCELADA, while
     * null or 7 falls back to NAO_REGISTRADA.
     */
    @Transient
    public StatusMinuta getStatusMinutaType()
    {
        return StatusMinuta.fromCodigo(getStatus());
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(final String usuario) {
        this.usuario = usuario;
    }

    public String getNomeUsuario() {
        return nomeUsuario;
    }

    public void setNomeUsuario(final String nomeUsuario) {
        this.nomeUsuario = nomeUsuario;
    }

    public String getRazaoSocialEmitente() {
        return razaoSocialEmitente;
    }

    public void setRazaoSocialEmitente(String razaoSocialEmitente) {
        this.razaoSocialEmitente = razaoSocialEmitente;
    }

    public String getDocumentoEmitente() {
        return documentoEmitente;
    }

    public void setDocumentoEmitente(String documentoEmitente) {
        this.documentoEmitente = documentoEmitente;
    }

    public Long getIdTransportadora() {
        return idTransportadora;
    }

    public void setIdTransportadora(Long idTransportadora) {
        this.idTransportadora = idTransportadora;
    }

    public Double getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(Double valorTotal) {
        this.valorTotal = valorTotal;
    }

    public String getJustificativaCancelamento() {
        return justificativaCancelamento;
    }

    public void setJustificativaCancelamento(String justificativaCancelamento) {
        this.justificativaCancelamento = justificativaCancelamento;
    }

    public String getUsuarioCancelamento() {
        return usuarioCancelamento;
    }

    public void setUsuarioCancelamento(String usuarioCancelamento) {
        this.usuarioCancelamento = usuarioCancelamento;
    }

    public String getNomeUsuarioCancelamento() {
        return nomeUsuarioCancelamento;
    }

    public void setNomeUsuarioCancelamento(String nomeUsuarioCancelamento) {
        this.nomeUsuarioCancelamento = nomeUsuarioCancelamento;
    }

    public Date getDataCancelamento() {
        return dataCancelamento;
    }

    public void setDataCancelamento(Date dataCancelamento) {
        this.dataCancelamento = dataCancelamento;
    }
}
