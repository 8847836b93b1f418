/*
 * Maps one NFCe record to the nfce table as a JPA entity, with the fields it shares with
 * AbstractNFe filled through the inherited setters. Child rows hang off it in two ways.
 * Contributor observations, authorized parties, documents and custom content cascade from this
 * entity, so saving or deleting an NFCe also saves or deletes them. Observations, sharings and
 * Sefaz iterations are only the inverse side, so their rows must be saved separately with their
 * dfe field set. The latest iteration is held only in memory and is never written to the table.
 */
package br.com.zenmeren.model.entidades.nfce;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.mensagem.internal.MensagemNFCE;
import br.com.zenmeren.model.dfe.IDFe;
import br.com.zenmeren.model.entidades.dfe.AutorizadoDFe;
import br.com.zenmeren.model.entidades.dfe.ConteudoCustomizadoDFe;
import br.com.zenmeren.model.entidades.dfe.DFe;
import br.com.zenmeren.model.entidades.dfe.DocumentoDFe;
import br.com.zenmeren.model.entidades.dfe.IteracaoSefazDFe;
import br.com.zenmeren.model.entidades.dfe.Lote;
import br.com.zenmeren.model.entidades.nfe.AbstractNFe;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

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
import javax.persistence.Transient;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.Size;

/**
 * The named query binds four parameters: documento, tipoAmbiente, serie and numero. The table's
 * only unique constraint is on chave_acesso plus tipo_ambiente, so the schema does not stop two
 * rows from matching the query. The same access key may exist once per environment value.
 */
@Entity
@NamedQueries(value = {
    @NamedQuery(name = "findNFCeByCnpjAmbienteModeloSerieNumero", query = "from NFCe where documentoEmitente = :documento and tipoAmbiente = :tipoAmbiente and serie = :serie and numero = :numero")
    ,
})
@Cacheable
@Table(name = "nfce",
    indexes = {
        @Index(name = "idx_nfce_chaveacesso", columnList = "chave_acesso")
        , @Index(name = "idx_nfce_chaveunica", columnList = "chave_unica")
        , @Index(name = "idx_nfce_emit", columnList = "emitente_documento")
        , @Index(name = "idx_nfce_dest", columnList = "destinatario_documento")
        , @Index(name = "idx_nfce_transp", columnList = "transportador_documento")
        , @Index(name = "idx_nfce_idlote", columnList = "id_lote_erp")
        , @Index(name = "idx_nfce_tpemis", columnList = "tipo_emissao")
        , @Index(name = "idx_nfce_numero", columnList = "numero")
        , @Index(name = "idx_nfce_stsarq", columnList = "status_arquivo")
        , @Index(name = "idx_nfce_stsdfe", columnList = "status_dfe")
        , @Index(name = "idx_nfce_dtemis", columnList = "data_hora_emissao")
        , @Index(name = "idx_nfce_dtentrada", columnList = "entrada_data_hora")
        , @Index(name = "idx_nfce_dtrecbto", columnList = "data_hora_recebimento")
    },
    uniqueConstraints = @UniqueConstraint(name = "uk_nfce_chaveacesso_tpamb", columnNames = {"chave_acesso", "tipo_ambiente"})
)
public class NFCe extends AbstractNFe {

    private static final long serialVersionUID = -4880856671403416559L;
    private static final String SEQUENCE = "nfce_id_seq";

    // An allocationSize of 1 makes every insert fetch the next value of nfce_id_seq from the
    // database, so stored ids follow the sequence with no block reserved in memory.
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    // This list has no cascade and no initializer, so it is null on a new instance until it is set
    // or loaded. The stored link is the dfe field of each ObservacaoNFCe, so adding to this list
    // alone saves nothing.
    @OneToMany(mappedBy = "dfe")
    private List<ObservacaoNFCe> observacoes;

    // CascadeType.ALL with orphanRemoval means persisting, merging or removing the NFCe applies to
    // every item. Dropping an item from this list deletes its row. Each item's dfe must point back
    // to this NFCe, because that field holds the foreign key.
    @OneToMany(mappedBy = "dfe", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<ObservacaoContribuinteNFCe> observacoesContribuinte = new ArrayList<>();

    @OneToMany(mappedBy = "dfe", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<AutorizadoNFCe> autorizados = new ArrayList<>();

    @OneToMany(mappedBy = "dfe", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<DocumentoNFCe> documentos = new ArrayList<>();

    // Like observacoes, this has no cascade and stays null on a new instance until it is set or
    // loaded.
    @OneToMany(mappedBy = "dfe")
    private List<CompartilhamentoNFCe> compartilhamentos;

    // When the list is loaded it is sorted newest first by dataIteracao. It is not cascaded, so
    // iterations are saved on their own.
    @OneToMany(mappedBy = "dfe")
    @OrderBy("dataIteracao DESC")
    private List<IteracaoSefazNFCe> iteracoes;

    // The 600-character limit is checked both by bean validation and by the column length.
    @Size(max = 600)
    @Column(name = "qrcode", length = 600)
    private String qrcode;

    // The one-to-one is owned by ConteudoCustomizadoNFCe's dfe field. With orphanRemoval, setting
    // this to null removes the stored content when the NFCe is saved.
    @OneToOne(mappedBy = "dfe", cascade = CascadeType.ALL, orphanRemoval = true)
    private ConteudoCustomizadoNFCe conteudoCustomizado;

    // This field is neither stored nor loaded. It stays null until setUltimaIteracao is called and
    // is not derived from the iteracoes list.
    @Transient
    private IteracaoSefazNFCe ultimaIteracao;

    // Limited to 44 characters, both by validation and by the column length.
    @Size(max = 44)
    @Column(name = "chave_acesso_ref_kill", length = 44)
    private String chaveAcessoDfeReferenciadaKill;

    public NFCe() {

    }

    // The constructor fills only scalar fields and the lot. The id is left for the sequence, and
    // the collections keep their defaults.
    public NFCe(String chaveAcesso, Integer serie, Lote lote, Long numero, Integer cstat, Integer tipoEmissao, Integer tipoAmbiente, Integer statusDFe, String timezoneDataHoraEmissao, String motivo, String documentoDestinatario, String razaoSocialDestinatario, Integer ufDestinatario, String documentoEmitente, String numeroProtocolo, Double valorTotal, Double valorIcms, Integer statusArquivo, Date dataEmissao) {
        this.setChaveAcesso(chaveAcesso);
        this.setSerie(serie);
        this.setLote(lote);
        this.setNumero(numero);
        this.setCstat(cstat);
        super.setTipoEmissao(tipoEmissao);
        this.setTipoAmbiente(tipoAmbiente);
        this.setStatusDFe(statusDFe);
        this.setTimezoneDataHoraEmissao(timezoneDataHoraEmissao);
        this.setMotivo(motivo);
        this.setDocumentoDestinatario(documentoDestinatario);
        this.setRazaoSocialDestinatario(razaoSocialDestinatario);
        this.setUfDestinatario(ufDestinatario);
        this.setDocumentoEmitente(documentoEmitente);
        this.setNumeroProtocolo(numeroProtocolo);
        this.setValorTotal(valorTotal);
        this.setValorIcms(valorIcms);
        this.setStatusArquivo(statusArquivo);
        this.setDataEmissao(dataEmissao);
    }

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public List<ObservacaoContribuinteNFCe> getObservacoesContribuinte() {
        return observacoesContribuinte;
    }

    public void setObservacoesContribuinte(List<ObservacaoContribuinteNFCe> observacoesContribuinte) {
        this.observacoesContribuinte = observacoesContribuinte;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public Set<String> getChavesAcessoNFesReferenciadas() {
        return null;
    }

    // The superclass value is narrowed by a cast, so anything other than a MensagemNFCE there
    // throws ClassCastException. The JsonIgnore annotation keeps the value out of JSON.
    @Override
    @JsonIgnore
    public MensagemNFCE getCstatType() {
        return (MensagemNFCE) super.getCstatType();
    }

    @Override
    public List<DocumentoNFCe> getDocumentos() {
        return documentos;
    }

    @Override
    public void setDocumentos(List<? extends DocumentoDFe> documentos) {
        // The cast is unchecked, so the list is stored as given. An element of another
        // DocumentoDFe subtype only fails later, when it is read as a DocumentoNFCe.
        this.documentos = (List<DocumentoNFCe>) documentos;
    }

    @Override
    public MODELO_ME getModeloType() {
        // The model is fixed by the class and not stored in a column.
        return MODELO_ME.NFCE;
    }

    @Override
    public List<AutorizadoNFCe> getAutorizados() {
        return autorizados;
    }

    @Override
    public void setAutorizados(List<? extends AutorizadoDFe> autorizados) {
        // Unchecked cast, same as setDocumentos: elements are not checked when the list is stored.
        this.autorizados = (List<AutorizadoNFCe>) autorizados;
    }

    @Override
    public List<ObservacaoNFCe> getObservacoes() {
        return observacoes;
    }

    public void setObservacoes(List<ObservacaoNFCe> observacoes) {
        this.observacoes = observacoes;
    }

    @Override
    public List<CompartilhamentoNFCe> getCompartilhamentos() {
        return compartilhamentos;
    }

    public void setCompartilhamentos(List<CompartilhamentoNFCe> compartilhamentos) {
        this.compartilhamentos = compartilhamentos;
    }

    @Override
    public List<IteracaoSefazNFCe> getIteracoes() {
        return iteracoes;
    }

    public void setUltimaIteracao(IteracaoSefazNFCe ultimaIteracao) {
        this.ultimaIteracao = ultimaIteracao;
    }

    // The getter returns the wider interface type, while the setter takes only IteracaoSefazNFCe.
    @Override
    public IteracaoSefazDFe<? extends IDFe> getUltimaIteracao() {
        return this.ultimaIteracao;
    }

    public void setIteracoes(List<IteracaoSefazNFCe> iteracoes) {
        this.iteracoes = iteracoes;
    }

    @Override
    public ConteudoCustomizadoNFCe getConteudoCustomizado() {
        return conteudoCustomizado;
    }

    @Override
    public void setConteudoCustomizado(ConteudoCustomizadoDFe<? extends DFe> conteudoCustomizado) {
        // A value of another ConteudoCustomizadoDFe subtype throws ClassCastException here, while
        // null passes through and clears the content.
        this.conteudoCustomizado = (ConteudoCustomizadoNFCe) conteudoCustomizado;
    }

    public String getChaveAcessoDfeReferenciadaKill() {
        return chaveAcessoDfeReferenciadaKill;
    }

    public void setChaveAcessoDfeReferenciadaKill(String chaveAcessoDfeReferenciadaKill) {
        this.chaveAcessoDfeReferenciadaKill = chaveAcessoDfeReferenciadaKill;
    }

}
