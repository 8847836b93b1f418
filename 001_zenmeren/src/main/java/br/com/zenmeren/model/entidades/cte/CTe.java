/*
 * Maps one CTe record (model MODELO_ME.CTE) to the cte table as a JPA entity. On top of what it
 * inherits, it stores the recipient, shipper, receiver and sender parties and their contact data,
 * plus the child collections: observations, taxpayer observations, authorized parties, shares,
 * documents, SEFAZ interactions and one custom-content row. Two constructors fill partial
 * instances from flat value lists. The overriding setters narrow the generic DFe types of the
 * shared interface to their CTe subtypes by casting. The ultimaIteracao and nomeMunicipio fields
 * are transient, so they are never written and exist only on the object in memory.
 */
package br.com.zenmeren.model.entidades.cte;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.model.cte.ICTe;
import br.com.zenmeren.model.dfe.IDFe;
import br.com.zenmeren.model.dfe.support.DocPessoa;
import br.com.zenmeren.model.dfe.support.IDocPessoa;
import br.com.zenmeren.model.entidades.dfe.AutorizadoDFe;
import br.com.zenmeren.model.entidades.dfe.ConteudoCustomizadoDFe;
import br.com.zenmeren.model.entidades.dfe.DFe;
import br.com.zenmeren.model.entidades.dfe.DocumentoDFe;
import br.com.zenmeren.model.entidades.dfe.EntradaDFe;
import br.com.zenmeren.model.entidades.dfe.IteracaoSefazDFe;
import br.com.zenmeren.model.entidades.dfe.Origem;
import br.com.zenmeren.util.UCpfCnpj;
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
import javax.persistence.Transient;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.Size;

import org.apache.commons.lang3.StringUtils;

/**
 * Each index serves lookups that filter on that column: the party documents, the ERP batch id,
 * emission type, number, the two statuses and the three dates. The unique constraint allows an
 * access key at most once per tipo_ambiente value. The named query
 * findCTeByCnpjAmbienteModeloSerieNumero filters on issuer document, environment, series and
 * number, so all four parameters must be bound before it runs.
 */
@Entity
@Cacheable
@Table(name = "cte", indexes = { @Index(name = "idx_cte_chaveacesso", columnList = "chave_acesso"), @Index(name = "idx_cte_chaveunica", columnList = "chave_unica"),
        @Index(name = "idx_cte_emit", columnList = "emitente_documento"), @Index(name = "idx_cte_dest", columnList = "destinatario_documento"),
        @Index(name = "idx_cte_toma", columnList = "tomador_documento"), @Index(name = "idx_cte_exped", columnList = "expedidor_documento"),
        @Index(name = "idx_cte_receb", columnList = "recebedor_documento"), @Index(name = "idx_cte_remet", columnList = "remetente_documento"),
        @Index(name = "idx_cte_idlote", columnList = "id_lote_erp"), @Index(name = "idx_cte_tpemis", columnList = "tipo_emissao"),
        @Index(name = "idx_cte_numero", columnList = "numero"), @Index(name = "idx_cte_stsarq", columnList = "status_arquivo"), @Index(name = "idx_cte_stsdfe", columnList = "status_dfe"),
        @Index(name = "idx_cte_dtemis", columnList = "data_hora_emissao"), @Index(name = "idx_cte_dtentrada", columnList = "entrada_data_hora"),
        @Index(name = "idx_cte_dtrecbto", columnList = "data_hora_recebimento") }, uniqueConstraints = {
                @UniqueConstraint(name = "uk_cte_chaveacesso_tpamb", columnNames = { "chave_acesso", "tipo_ambiente" }) })
@NamedQueries(@NamedQuery(name = "findCTeByCnpjAmbienteModeloSerieNumero", query = "from CTe where documentoEmitente = :documento and tipoAmbiente = :tipoAmbiente "
        + "and serie = :serie and numero = :numero"))
public class CTe extends AbstractCTe implements ICTe {
    private static final long serialVersionUID = 4762606547338070930L;

    // Used both as the generator name and as the database sequence name. With allocationSize 1,
    // each insert reads one value from the sequence instead of reserving a block.
    private static final String SEQUENCE = "cte_id_seq";

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    // This is a Boolean wrapper, so an unset value reads as null, not false.
    @Column(name = "recebedor_retira")
    private Boolean recebedorRetira;

    // A non-null value must be exactly 44 characters long. Bean validation treats null as valid
    // for @Size, so the reference key stays optional.
    @Size(min = 44, max = 44)
    @Column(name = "chave_cte_ref", length = 44)
    private String chaveCTeReferenciado;

    @Size(max = 60)
    @Column(name = "destinatario_nome", length = 60)
    private String razaoSocialDestinatario;

    // Backs the idx_cte_dest index. The second constructor assigns it directly rather than through
    // its setter.
    @Size(max = 60)
    @Column(name = "destinatario_documento", length = 60)
    private String documentoDestinatario;

    // Holds the state as an integer code; getUfDestinatarioType turns it into a UF value.
    @Column(name = "destinatario_uf")
    private Integer ufDestinatario;

    // Allows up to 1000 characters, whereas the shipper, receiver and sender emails stop at 60.
    @Size(max = 1000)
    @Column(name = "destinatario_email", length = 1000)
    private String emailDestinatario;

    @Size(max = 60)
    @Column(name = "expedidor_nome", length = 60)
    private String nomeExpedidor;

    @Size(max = 14)
    @Column(name = "expedidor_documento", length = 14)
    private String documentoExpedidor;

    @Size(max = 60)
    @Column(name = "expedidor_email", length = 60)
    private String emailExpedidor;

    @Size(max = 60)
    @Column(name = "recebedor_nome", length = 60)
    private String nomeRecebedor;

    @Size(max = 14)
    @Column(name = "recebedor_documento", length = 14)
    private String documentoRecebedor;

    @Size(max = 60)
    @Column(name = "recebedor_email", length = 60)
    private String emailRecebedor;

    @Size(max = 60)
    @Column(name = "remetente_nome", length = 60)
    private String nomeRemetente;

    @Size(max = 14)
    @Column(name = "remetente_documento", length = 14)
    private String documentoRemetente;

    @Size(max = 60)
    @Column(name = "remetente_email", length = 60)
    private String emailRemetente;

    // There is no cascade, so persisting or deleting a CTe leaves these rows untouched, including
    // the one the first constructor builds. ObservacaoCTe.dfe owns the link.
    @OneToMany(mappedBy = "dfe")
    private List<ObservacaoCTe> observacoes = new ArrayList<>();

    // Cascade ALL with orphanRemoval: these rows are saved and deleted together with the CTe, and
    // a row removed from this list is deleted on flush.
    @OneToMany(mappedBy = "dfe", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<ObservacaoContribuinteCTe> observacoesContribuinte = new ArrayList<>();

    // Follows the same cascade and orphan-removal rule as observacoesContribuinte.
    @OneToMany(mappedBy = "dfe", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<AutorizadoCTe> autorizados = new ArrayList<>();

    // There is no cascade. Each CompartilhamentoCTe owns the link through its non-null cte_id
    // column and must be persisted on its own.
    @OneToMany(mappedBy = "dfe")
    private List<CompartilhamentoCTe> compartilhamentos = new ArrayList<>();

    // Cascaded like observacoesContribuinte, so the DocumentoCTe that the first constructor adds
    // is saved when the CTe is persisted.
    @OneToMany(mappedBy = "dfe", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<DocumentoCTe> documentos = new ArrayList<>();

    // Loaded newest first by dataIteracao. There is no cascade, so interactions are written
    // separately.
    @OrderBy("dataIteracao DESC")
    @OneToMany(mappedBy = "dfe")
    private List<IteracaoSefazCTe> iteracoes = new ArrayList<>();

    // The owning side is ConteudoCustomizadoCTe.dfe (column cte_id). Because of the cascade and
    // orphan removal, setting this to null deletes the old row on flush.
    @OneToOne(mappedBy = "dfe", cascade = CascadeType.ALL, orphanRemoval = true)
    private ConteudoCustomizadoCTe conteudoCustomizado;

    // Not derived from iteracoes anywhere in this class. It holds only what setUltimaIteracao
    // received and is null after a fresh load.
    @Transient
    private IteracaoSefazCTe ultimaIteracao;

    // Filled only by the constructors or by setNomeMunicipio, and lost on reload because it is
    // never stored.
    @Transient
    private String nomeMunicipio;

    // JPA requires a no-argument constructor to instantiate entities when loading them.
    public CTe() {
        super();
    }

    // Builds an instance from one flat list of values and sets no id. All parties except the
    // remitter's document come from the arguments, along with status, SEFAZ return code and
    // message, CFOP and one attached document.
    public CTe(String chaveAcesso, Integer statusDFe, Integer statusArquivo, Integer tipoEmissao, Integer serie, Long numero, Double valorTotal, String numeroProtocolo,
            String naturezaOperacao, Integer tipo, String razaoSocialDestinatario, String documentoDestinatario, Date dataRecebimento, Integer ufDestinatario,
            String razaoSocialEmitente, String documentoEmitente, Date dataEmissao, Integer ufEmitente, Origem origem, EntradaDFe registroEntrada, String cfop, String nomeMunicipio,
            Date dataObservacao, String usuarioObservacao, String nomeArquivoObservacao, String descricaoObservacao, String documentoTomador, String nomeTomador,
            String documentoRemetente, Integer cstat, String motivoSefaz, Long idDocumento, String dadosDocumento, Integer tipoEmissaoDocumento, Integer tipoDocumento) {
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
        setOrigem(origem);
        setRegistroEntrada(registroEntrada);

        // A null or blank description creates no observation, and observacoes keeps its empty
        // initial list. In that case dataObservacao, usuarioObservacao and nomeArquivoObservacao
        // are dropped.
        if (StringUtils.isNotBlank(descricaoObservacao)) {
            List<ObservacaoCTe> observacaoCtes = new ArrayList<>();
            ObservacaoCTe observacao = new ObservacaoCTe();

            observacao.setData(dataObservacao);
            observacao.setUsuario(usuarioObservacao);
            observacao.setNomeArquivo(nomeArquivoObservacao);
            observacao.setDescricao(descricaoObservacao);

            observacaoCtes.add(observacao);
            setObservacoes(observacaoCtes);
        }

        setNomeMunicipio(nomeMunicipio);
        setCfop(cfop);

        // Replaces the initial list so the instance holds exactly one DocumentoCTe. That document
        // is built from idDocumento, the access key and the document fields even when all of them
        // are null.
        this.documentos = new ArrayList<>();
        this.documentos.add(new DocumentoCTe(idDocumento, chaveAcesso, dadosDocumento, tipoEmissaoDocumento, tipoDocumento));

        setDocumentoTomador(documentoTomador);
        setNomeTomador(nomeTomador);
        setCstat(cstat);
        setMotivo(motivoSefaz);
        setDocumentoRemetente(documentoRemetente);
    }

    // A lighter constructor: it covers the issuer, recipient document, taker, numbering, emission
    // date, status, type, value and one optional observation. It adds no DocumentoCTe, so
    // documentos stays as the empty initial list.
    public CTe(String chaveAcesso, String razaoSocialEmitente, String documentoEmitente, String municipioEmitente, String ufEmitente, String documentoDestinatario,
            String documentoTomador, Integer serie, Long numero, Date dataEmissao, Integer statusCte, Integer tipoCte, Double valorTotal, String naturezaOperacao, String observacaoCte) {
        setChaveAcesso(chaveAcesso);
        setRazaoSocialEmitente(razaoSocialEmitente);
        setDocumentoEmitente(documentoEmitente);
        setNomeMunicipio(municipioEmitente);
        // The state code arrives as text and is parsed, so "35" becomes 35. A null or non-numeric
        // value throws NumberFormatException and the constructor fails.
        setUfEmitente(Integer.valueOf(ufEmitente));
        this.documentoDestinatario = documentoDestinatario;
        setDocumentoTomador(documentoTomador);
        setSerie(serie);
        setNumero(numero);
        setDataEmissao(dataEmissao);
        setStatusDFe(statusCte);
        setTipo(tipoCte);
        setValorTotal(valorTotal);
        setNaturezaOperacao(naturezaOperacao);

        // Unlike the first constructor, this observation carries only the description, with no
        // date, user or file name.
        if (StringUtils.isNotBlank(observacaoCte)) {
            List<ObservacaoCTe> observacaoCtes = new ArrayList<>();
            ObservacaoCTe observacao = new ObservacaoCTe();

            observacao.setDescricao(observacaoCte);
            observacaoCtes.add(observacao);
            setObservacoes(observacaoCtes);
        }
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getChaveCTeReferenciado() {
        return chaveCTeReferenciado;
    }

    public Boolean getRecebedorRetira() {
        return recebedorRetira;
    }

    public void setRecebedorRetira(Boolean recebedorRetira) {
        this.recebedorRetira = recebedorRetira;
    }

    public void setChaveCTeReferenciado(String chaveCTeReferenciado) {
        this.chaveCTeReferenciado = chaveCTeReferenciado;
    }

    public String getNomeExpedidor() {
        return nomeExpedidor;
    }

    public void setNomeExpedidor(String nomeExpedidor) {
        this.nomeExpedidor = nomeExpedidor;
    }

    // Wraps the document in a UCpfCnpj only when it contains non-whitespace text. For null, empty
    // or all-space values it returns null, so callers must check the result.
    public UCpfCnpj getDocumentoExpedidorType() {
        if (StringUtils.isNotBlank(getDocumentoExpedidor())) {
            return new UCpfCnpj(getDocumentoExpedidor());
        }
        return null;
    }

    public String getDocumentoExpedidor() {
        return documentoExpedidor;
    }

    public void setDocumentoExpedidor(String documentoExpedidor) {
        this.documentoExpedidor = documentoExpedidor;
    }

    public String getEmailExpedidor() {
        return emailExpedidor;
    }

    public void setEmailExpedidor(String emailExpedidor) {
        this.emailExpedidor = emailExpedidor;
    }

    public String getNomeRecebedor() {
        return nomeRecebedor;
    }

    public void setNomeRecebedor(String nomeRecebedor) {
        this.nomeRecebedor = nomeRecebedor;
    }

    // Applies the same null-on-blank rule as getDocumentoExpedidorType.
    public UCpfCnpj getDocumentoRecebedorType() {
        if (StringUtils.isNotBlank(getDocumentoRecebedor())) {
            return new UCpfCnpj(getDocumentoRecebedor());
        }
        return null;
    }

    public String getDocumentoRecebedor() {
        return documentoRecebedor;
    }

    public void setDocumentoRecebedor(String documentoRecebedor) {
        this.documentoRecebedor = documentoRecebedor;
    }

    public String getEmailRecebedor() {
        return emailRecebedor;
    }

    public void setEmailRecebedor(String emailRecebedor) {
        this.emailRecebedor = emailRecebedor;
    }

    public String getNomeRemetente() {
        return nomeRemetente;
    }

    public void setNomeRemetente(String nomeRemetente) {
        this.nomeRemetente = nomeRemetente;
    }

    // Applies the same null-on-blank rule as getDocumentoExpedidorType.
    public UCpfCnpj getDocumentoRemetenteType() {
        if (StringUtils.isNotBlank(getDocumentoRemetente())) {
            return new UCpfCnpj(getDocumentoRemetente());
        }
        return null;
    }

    public String getDocumentoRemetente() {
        return documentoRemetente;
    }

    public void setDocumentoRemetente(String documentoRemetente) {
        this.documentoRemetente = documentoRemetente;
    }

    public String getEmailRemetente() {
        return emailRemetente;
    }

    public void setEmailRemetente(String emailRemetente) {
        this.emailRemetente = emailRemetente;
    }

    public List<ObservacaoContribuinteCTe> getObservacoesContribuinte() {
        return observacoesContribuinte;
    }

    public void setObservacoesContribuinte(List<ObservacaoContribuinteCTe> observacoesContribuinte) {
        this.observacoesContribuinte = observacoesContribuinte;
    }

    // Unlike the other party wrappers there is no blank check: a DocPessoa is created even for a
    // null or empty document, so the result is never null.
    public IDocPessoa getDocumentoDestinatarioType() {
        return new DocPessoa(getDocumentoDestinatario());
    }

    public String getRazaoSocialDestinatario() {
        return razaoSocialDestinatario;
    }

    public void setRazaoSocialDestinatario(String razaoSocialDestinatario) {
        this.razaoSocialDestinatario = razaoSocialDestinatario;
    }

    // Looks up the UF through UF.fromCodigo on every call; nothing is cached.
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

    public String getDocumentoDestinatario() {
        return documentoDestinatario;
    }

    public void setDocumentoDestinatario(String documentoDestinatario) {
        this.documentoDestinatario = documentoDestinatario;
    }

    // Fixed at MODELO_ME.CTE for every instance, whatever the stored columns hold.
    @Override
    public MODELO_ME getModeloType() {
        return MODELO_ME.CTE;
    }

    @Override
    public List<AutorizadoCTe> getAutorizados() {
        return this.autorizados;
    }

    // Precondition: every element must be an AutorizadoCTe. The unchecked cast does not inspect
    // elements, so a wrong element type fails only later, when it is read as AutorizadoCTe.
    @Override
    public void setAutorizados(List<? extends AutorizadoDFe> autorizados) {
        this.autorizados = (List<AutorizadoCTe>) autorizados;
    }

    @Override
    public List<DocumentoCTe> getDocumentos() {
        return documentos;
    }

    // Has the same precondition as setAutorizados: elements must be DocumentoCTe, and a wrong type
    // surfaces only when an element is read.
    @Override
    public void setDocumentos(List<? extends DocumentoDFe> documentos) {
        this.documentos = (List<DocumentoCTe>) documentos;
    }

    @Override
    public List<ObservacaoCTe> getObservacoes() {
        return observacoes;
    }

    // Replaces the list reference itself rather than copying elements into it.
    public void setObservacoes(List<ObservacaoCTe> observacoes) {
        this.observacoes = observacoes;
    }

    @Override
    public List<CompartilhamentoCTe> getCompartilhamentos() {
        return compartilhamentos;
    }

    public void setCompartilhamentos(List<CompartilhamentoCTe> compartilhamentos) {
        this.compartilhamentos = compartilhamentos;
    }

    @Override
    public List<IteracaoSefazCTe> getIteracoes() {
        return iteracoes;
    }

    public void setUltimaIteracao(IteracaoSefazCTe ultimaIteracao) {
        this.ultimaIteracao = ultimaIteracao;
    }

    // Returns the transient value, which is null until setUltimaIteracao is called.
    @Override
    public IteracaoSefazDFe<? extends IDFe> getUltimaIteracao() {
        return ultimaIteracao;
    }

    public void setIteracoes(List<IteracaoSefazCTe> iteracoes) {
        this.iteracoes = iteracoes;
    }

    @Override
    public ConteudoCustomizadoCTe getConteudoCustomizado() {
        return conteudoCustomizado;
    }

    // The cast is checked right away, so any other ConteudoCustomizadoDFe subtype throws
    // ClassCastException here. A null argument passes and clears the content.
    @Override
    public void setConteudoCustomizado(ConteudoCustomizadoDFe<? extends DFe> conteudoCustomizado) {
        this.conteudoCustomizado = (ConteudoCustomizadoCTe) conteudoCustomizado;
    }

    public String getNomeMunicipio() {
        return nomeMunicipio;
    }

    public void setNomeMunicipio(String nomeMunicipio) {
        this.nomeMunicipio = nomeMunicipio;
    }
}
