package br.com.zenmeren.model.entidades.nfcom;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.mensagem.internal.MensagemNfCom;
import br.com.zenmeren.model.dfe.IDFe;
import br.com.zenmeren.model.dfe.support.DocPessoa;
import br.com.zenmeren.model.dfe.support.IDocPessoa;
import br.com.zenmeren.model.entidades.dfe.AutorizadoDFe;
import br.com.zenmeren.model.entidades.dfe.ConteudoCustomizadoDFe;
import br.com.zenmeren.model.entidades.dfe.DFe;
import br.com.zenmeren.model.entidades.dfe.DocumentoDFe;
import br.com.zenmeren.model.entidades.dfe.IteracaoSefazDFe;
import br.com.zenmeren.model.nfecom.INfCom;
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

@Entity
@Cacheable
@Table(name = "nfcom", indexes = {
    @Index(name = "idx_nfcom_chaveacesso", columnList = "chave_acesso")
    , @Index(name = "idx_nfcom_chaveunica", columnList = "chave_unica")
    , @Index(name = "idx_nfcom_emit", columnList = "emitente_documento")
    , @Index(name = "idx_nfcom_dest", columnList = "destinatario_documento")
    , @Index(name = "idx_nfcom_idlote", columnList = "id_lote_erp")
    , @Index(name = "idx_nfcom_tpemis", columnList = "tipo_emissao")
    , @Index(name = "idx_nfcom_numero", columnList = "numero")
    , @Index(name = "idx_nfcom_stsarq", columnList = "status_arquivo")
    , @Index(name = "idx_nfcom_stsdfe", columnList = "status_dfe")
    , @Index(name = "idx_nfcom_dtemis", columnList = "data_hora_emissao")
}, uniqueConstraints = {
    @UniqueConstraint(name = "uk_nfcom_chaveacesso_tpamb", columnNames = {"chave_acesso", "tipo_ambiente"})
})
@AttributeOverrides({
    @AttributeOverride(name = "chaveUnica", column = @Column(name = "chave_unica", length = 34))
})
public class NfCom extends DFe implements INfCom {

    /**
     * Rótulo do gerador de sequencia usado no id.
     */
    private static final String SEQUENCE = "nfcom_id_seq";

    /**
     * Id (PK da tabela).
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    /**
     * Finalidade da NFCom.<br>
     * <br>
     * tag: fNFCom
     */
    @Column(name = "finalidade_nfcom")
    private Short finalidade;

    /**
     * Data do UTC em que o ERP entrou em modo de contingência.
     * <br>
     * <br>
     * tag: dhCont UTC
     */
    @Column(name = "data_hora_contingencia")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataContingencia;

    /**
     * Justificativa da entrada em contingência.<br>
     * <br>
     * tag: xJust
     */
    @Size(max = 255)
    @Column(name = "justificativa_contingencia")
    private String justificativaContingencia;

    /**
     * Razao social do destinatario.
     * <br>
     * <br>
     * tag: NFCom/infNFCom/dest/xNome
     */
    @Size(max = 60)
    @Column(name = "destinatario_nome", length = 60)
    private String razaoSocialDestinatario;

    /**
     * CPF ou CNPJ do destinatário da NFCom.
     * <br>
     * <br>
     * tag: NFCom/infNFCom/dest/CPF ou NFCom/infNFCom/dest/CNPJ
     */
    @Size(max = 60)
    @Column(name = "destinatario_documento", length = 60)
    private String documentoDestinatario;

    /**
     * UF do destinatário da NFCom.
     * <br>
     * <br>
     * tag: NFCom/infNFCom/dest/enderDest/UF
     */
    @Column(name = "destinatario_uf")
    private Integer ufDestinatario;

    /**
     * Email para envio da NFCom ao destinatário.
     * <br>
     * <br>
     * tag: NFCom/infNFCom/dest/email
     */
    @Size(max = 1000)
    @Column(name = "destinatario_email", length = 1000)
    private String emailDestinatario;

    /**
     * Valor total de ICMS do documento.
     * <br>
     * <br>
     * tag: NFCom/infNFCom/total/ICMSTot/vICMS
     */
    @Column(name = "valor_icms")
    private Double valorIcms;

    /**
     * Valor total de ICMS por substituição no documento.
     * <br>
     * <br>
     * tag: NFCom/infNFCom/total/ICMSTot/vICMSSubst
     */
    @Column(name = "valor_icms_subst")
    private Double valorIcmsSubstituicao;

    /**
     * QrCode.
     * <br>
     * tag: NFCom/InfNFComSupl/qrCodNFCom
     */
    @Size(max = 600)
    @Column(name = "qrcode", length = 600)
    private String qrCode;

    /**
     * Observações típicas de uma nota (campo infCpl).
     */
    @OneToMany(mappedBy = "dfe")
    private List<ObservacaoNfCom> observacoes;

    /**
     * Pessoas autorizadas a fazer download da NFCom.<br>
     * <br>
     * tag: autorizado
     */
    @OneToMany(mappedBy = "dfe", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<AutorizadoNfCom> autorizados = new ArrayList<>();

    /**
     * Documentos vinculados à NFCom.
     */
    @OneToMany(mappedBy = "dfe", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<DocumentoNfCom> documentos = new ArrayList<>();

    /**
     * Informações do compartilhamento com outra empresa.
     */
    @OneToMany(mappedBy = "dfe")
    private List<CompartilhamentoNfCom> compartilhamentos;

    /**
     * Iteracoes com a sefaz.
     */
    @OrderBy("dataIteracao DESC")
    @OneToMany(mappedBy = "dfe")
    private List<IteracaoSefazNfCom> iteracoes;

    /**
     * Conteúdo customizado para a NFCom (campo não existente fisicamente).
     */
    @OneToOne(mappedBy = "dfe", cascade = CascadeType.ALL, orphanRemoval = true)
    private ConteudoCustomizadoNfCom conteudoCustomizado;

    /**
     * Última iteração (não persistida).
     */
    @Transient
    private IteracaoSefazNfCom ultimaIteracao;

    /**
     * Construtor padrão.
     */
    public NfCom() {
        // Nao tem nada que possa ser pre inicializado.
    }

    // ###############################
    // Getters e Setters
    // ###############################

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Obtém a finalidade da NFCom.
     *
     * @return Finalidade da NFCom
     */
    public Short getFinalidade() {
        return finalidade;
    }

    /**
     * Adiciona a finalidade da NFCom.
     *
     * @param finalidade Finalidade da NFCom
     */
    public void setFinalidade(Short finalidade) {
        this.finalidade = finalidade;
    }

    /**
     * Obtém a data do início da contingência.
     *
     * @return Data do início da contingência
     */
    public Date getDataContingencia() {
        return Data.cloneSafe(dataContingencia);
    }

    /**
     * Adiciona a data do início da contingência.
     */
    public void setDataContingencia(Date dataContingencia) {
        this.dataContingencia = Data.cloneSafe(dataContingencia);
    }

    /**
     * Obtém a justificativa da entrada em contingência.
     *
     * @return Justificativa da entrada em contingência
     */
    public String getJustificativaContingencia() {
        return justificativaContingencia;
    }

    /**
     * Adiciona a justificativa da entrada em contingência.
     *
     * @param justificativaContingencia Justificativa da entrada em contingência
     */
    public void setJustificativaContingencia(String justificativaContingencia) {
        this.justificativaContingencia = justificativaContingencia;
    }

    /**
     * Obtém o documento (CPF ou CNPJ) do destinatário da NFCom.
     *
     * @return Documento do destinatário da NFCom
     */
    public IDocPessoa getDocumentoDestinatarioType() {
        return new DocPessoa(getDocumentoDestinatario());
    }

    /**
     * Obtém o documento (CPF ou CNPJ) do destinatário da NFCom.
     *
     * @return Documento (CPF ou CNPJ) do destinatário da NFCom
     */
    public String getDocumentoDestinatario() {
        return documentoDestinatario;
    }

    /**
     * Adiciona o documento (CPF ou CNPJ) do destinatário da NFCom.
     *
     * @param documentoDestinatario Documento (CPF ou CNPJ) do destinatário da NFCom
     */
    public void setDocumentoDestinatario(String documentoDestinatario) {
        this.documentoDestinatario = documentoDestinatario;
    }

    /**
     * Obtém a razao social do destinatário.
     *
     * @return Razao social do destinatário
     */
    public String getRazaoSocialDestinatario() {
        return razaoSocialDestinatario;
    }

    /**
     * Adiciona a razao social do destinatário.
     *
     * @param razaoSocialDestinatario Razao social do destinatário
     */
    public void setRazaoSocialDestinatario(String razaoSocialDestinatario) {
        this.razaoSocialDestinatario = razaoSocialDestinatario;
    }

    /**
     * Obtém a UF do destinatário da NFCom.
     *
     * @return UF do destinatário da NFCom
     */
    public UF getUfDestinatarioType() {
        return UF.fromCodigo(getUfDestinatario());
    }

    public Integer getUfDestinatario() {
        return ufDestinatario;
    }

    /**
     * Adiciona a UF do destinatário da NFCom.
     *
     * @param ufDestinatario UF do destinatário da NFCom
     */
    public void setUfDestinatario(Integer ufDestinatario) {
        this.ufDestinatario = ufDestinatario;
    }

    /**
     * Obtém o email para envio da NFCom ao destinatário.
     *
     * @return Email para envio da NFCom ao destinatário
     */
    public String getEmailDestinatario() {
        return emailDestinatario;
    }

    /**
     * Adiciona o email para envio da NFCom ao destinatário.
     *
     * @param emailDestinatario Email para envio da NFCom ao destinatário
     */
    public void setEmailDestinatario(String emailDestinatario) {
        this.emailDestinatario = emailDestinatario;
    }

    /**
     * Obtém o valor total de ICMS do documento.
     *
     * @return Valor total de ICMS do documento
     */
    public Double getValorIcms() {
        return valorIcms;
    }

    /**
     * Adiciona o valor total de ICMS do documento.
     *
     * @param valorIcms Valor total de ICMS do documento
     */
    public void setValorIcms(Double valorIcms) {
        this.valorIcms = valorIcms;
    }

    /**
     * Obtém o valor total de ICMS por substituição do documento.
     *
     * @return Valor total de ICMS por substituição do documento
     */
    public Double getValorIcmsSubstituicao() {
        return valorIcmsSubstituicao;
    }

    /**
     * Adiciona o valor total de ICMS por substituição do documento.
     *
     * @param valorIcmsSubstituicao Valor total de ICMS por substituição do documento
     */
    public void setValorIcmsSubstituicao(Double valorIcmsSubstituicao) {
        this.valorIcmsSubstituicao = valorIcmsSubstituicao;
    }

    /**
     * Obtém o qrCode.
     */
    public String getQrCode() {
        return qrCode;
    }

    /**
     * Informa o qrCode.
     *
     * @param qrCode QrCode da NFCom
     */
    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    /**
     * Obtém a mensagem correspondente ao cStat.
     *
     * @return Mensagem correspondente ao cStat
     */
    @Override
    @JsonIgnore
    public MensagemNfCom getCstatType() {
        return (MensagemNfCom) super.getCstatType();
    }

    /**
     * Obtém os documentos vinculados à NFCom.
     *
     * @return Documentos vinculados à NFCom
     */
    @Override
    public List<DocumentoNfCom> getDocumentos() {
        return documentos;
    }

    /**
     * Adiciona os documentos vinculados à NFCom.
     *
     * @param documentos Documentos vinculados à NFCom
     */
    @SuppressWarnings("unchecked")
    @Override
    public void setDocumentos(List<? extends DocumentoDFe> documentos) {
        this.documentos = (List<DocumentoNfCom>) documentos;
    }

    /**
     * Obtém o modelo da nota fiscal.
     *
     * @return Modelo da nota fiscal
     */
    @Override
    public MODELO_ME getModeloType() {
        return MODELO_ME.NFCOM;
    }

    /**
     * Obtém as pessoas autorizadas a fazer download da NFCom.
     *
     * @return Pessoas autorizadas a fazer download da NFCom
     */
    @Override
    public List<AutorizadoNfCom> getAutorizados() {
        return autorizados;
    }

    /**
     * Adiciona pessoas autorizadas a fazer download da NFCom.
     *
     * @param autorizados Pessoas autorizadas a fazer download da NFCom
     */
    @SuppressWarnings("unchecked")
    @Override
    public void setAutorizados(List<? extends AutorizadoDFe> autorizados) {
        this.autorizados = (List<AutorizadoNfCom>) autorizados;
    }

    /**
     * Obtém as observações típicas de uma nota (campo infCpl).
     *
     * @return Observações típicas de uma nota (campo infCpl)
     */
    @Override
    public List<ObservacaoNfCom> getObservacoes() {
        return observacoes;
    }

    public void setObservacoes(List<ObservacaoNfCom> observacoes) {
        this.observacoes = observacoes;
    }

    /**
     * Obtém as informações do compartilhamento da nota.
     *
     * @return Informações do compartilhamento da nota
     */
    @Override
    public List<CompartilhamentoNfCom> getCompartilhamentos() {
        return compartilhamentos;
    }

    public void setCompartilhamentos(List<CompartilhamentoNfCom> compartilhamentos) {
        this.compartilhamentos = compartilhamentos;
    }

    /**
     * Obtém as iteracoes com a sefaz.
     *
     * @return Iteracoes com a sefaz
     */
    @Override
    public List<IteracaoSefazNfCom> getIteracoes() {
        return iteracoes;
    }

    /**
     * Seta a última iteração com a SEFAZ.
     *
     * @param ultimaIteracao Última iteração com a SEFAZ
     */
    public void setUltimaIteracao(IteracaoSefazNfCom ultimaIteracao) {
        this.ultimaIteracao = ultimaIteracao;
    }

    /**
     * Obtem a última iteração com a sefaz.
     *
     * @return Última iteração com a sefaz
     */
    @Override
    public IteracaoSefazDFe<? extends IDFe> getUltimaIteracao() {
        return ultimaIteracao;
    }

    public void setIteracoes(List<IteracaoSefazNfCom> iteracoes) {
        this.iteracoes = iteracoes;
    }

    /**
     * Obtém conteúdo customizado para a NFCom (campo não existente fisicamente).
     *
     * @return Conteúdo customizado para a NFCom (campo não existente fisicamente)
     */
    @Override
    public ConteudoCustomizadoNfCom getConteudoCustomizado() {
        return conteudoCustomizado;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setConteudoCustomizado(ConteudoCustomizadoDFe<? extends DFe> conteudoCustomizado) {
        this.conteudoCustomizado = (ConteudoCustomizadoNfCom) conteudoCustomizado;
    }

}
