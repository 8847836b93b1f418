/*
 * Maps a file received for OCR processing in ocr_arquivo_recebido, with its name, byte content or
 * link, origin data, timestamps, partner identifiers and a status code. Partner and status are
 * stored as integer codes, and their setters convert from enums on write. The partner is converted
 * back to its enum on read, while getStatus returns the raw code. The occurrences in ocorrecias
 * are owned by ArquivoRecebidoOcrOcorrencia through its arquivoRecebidoOcr field. equals and
 * hashCode combine the superclass result with the fields listed in them, comparing the bytes by
 * value.
 */
package br.com.zenmeren.model.entidades.ocr;

import br.com.zenmeren.dfeholder.enums.ParceiroTratadorOcr;
import br.com.zenmeren.dfeholder.enums.StatusOcorrenciaOcrRecebida;
import br.com.zenmeren.model.entidades.support.AbstractBaseEntity;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.hibernate.validator.constraints.Range;

@Entity
@Table(name = "ocr_arquivo_recebido")
public class ArquivoRecebidoOcr extends AbstractBaseEntity {

    private static final String SEQUENCE = "ocr_arquivo_recebido_id_seq";

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(name = SEQUENCE, allocationSize = 1, sequenceName = SEQUENCE)
    private Long id;

    @Column(name = "nome_arquivo")
    private String nomeArquivo;

    @Column(name = "cnpj_base")
    private String cnpjBase;

    @Column(name = "email_origem")
    private String emailOrigem;

    /**
     * The getter and setter hand over the same array reference, so a caller that changes the array
     * also changes the entity's content.
     */
    @Column(name = "conteudo")
    private byte[] conteudo;

    @Column(name = "link")
    private String link;

    @Column(name = "mime_type", length = 60)
    private String mimeType;

    @Column(name = "data_recebimento")
    private Date dataRecebimento;

    @Column(name = "data_retorno")
    private Date dataRetorno;

    /**
     * Holds the partner as an integer code; the accessors convert it to and from
     * ParceiroTratadorOcr.
     */
    @Column(name = "parceiro")
    private Integer parceiro;

    @Column(name = "lote_processamento_parceiro_id")
    private Long idLoteProcessamentoParceiro;

    @Column(name = "processamento_parceiro_id")
    private Long idProcessamentoParceiro;

    @Column(name = "documento_parceiro_id")
    private String idDocumentoParceiro;

    /**
     * The origin type is required and stored as a raw integer, with no enum conversion in its
     * accessors.
     */
    @Column(name = "origem", nullable = false)
    private Integer origemTipo;

    /**
     * Because of mappedBy, the child side owns the foreign key. Adding an occurrence to this list
     * alone does not link it; each occurrence needs setArquivoRecebidoOcr. The DESC ordering is
     * applied when the list is loaded from the database, not to in-memory additions.
     */
    @OrderBy("dataOcorrencia DESC")
    @OneToMany(mappedBy = "arquivoRecebidoOcr")
    private List<ArquivoRecebidoOcrOcorrencia> ocorrecias;

    /**
     * On validation, the status must lie between 1 and 3 inclusive. The values normally come from
     * StatusOcorrenciaOcrRecebida codes through setStatus.
     */
    @Range(min = 1, max = 3)
    @Column(name = "status", nullable = false)
    private Integer status;

    @Column(name = "mensagem_id", length = 100)
    private String idMensagem;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getNomeArquivo() {
        return nomeArquivo;
    }

    public void setNomeArquivo(String nomeArquivo) {
        this.nomeArquivo = nomeArquivo;
    }

    public String getCnpjBase() {
        return cnpjBase;
    }

    public void setCnpjBase(String cnpjBase) {
        this.cnpjBase = cnpjBase;
    }

    public String getEmailOrigem() {
        return emailOrigem;
    }

    public void setEmailOrigem(String emailOrigem) {
        this.emailOrigem = emailOrigem;
    }

    public byte[] getConteudo() {
        return conteudo;
    }

    public void setConteudo(byte[] conteudo) {
        this.conteudo = conteudo;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public Date getDataRecebimento() {
        return dataRecebimento;
    }

    public void setDataRecebimento(Date dataRecebimento) {
        this.dataRecebimento = dataRecebimento;
    }

    public Date getDataRetorno() {
        return dataRetorno;
    }

    public void setDataRetorno(Date dataRetorno) {
        this.dataRetorno = dataRetorno;
    }

    public ParceiroTratadorOcr getParceiro() {
        // Decodes the stored code on each call, so the result for a null or unknown code rests on
        // fromCodigo.
        return ParceiroTratadorOcr.fromCodigo(this.parceiro);
    }

    public void setParceiro(ParceiroTratadorOcr parceiro) {
        // A null partner throws NullPointerException here, so this setter cannot clear the field.
        this.parceiro = parceiro.getCodigo();
    }

    public Long getIdLoteProcessamentoParceiro() {
        return idLoteProcessamentoParceiro;
    }

    public void setIdLoteProcessamentoParceiro(Long idLoteProcessamentoParceiro) {
        this.idLoteProcessamentoParceiro = idLoteProcessamentoParceiro;
    }

    public Long getIdProcessamentoParceiro() {
        return idProcessamentoParceiro;
    }

    public void setIdProcessamentoParceiro(Long idProcessamentoParceiro) {
        this.idProcessamentoParceiro = idProcessamentoParceiro;
    }

    public String getIdDocumentoParceiro() {
        return idDocumentoParceiro;
    }

    public void setIdDocumentoParceiro(String idDocumentoParceiro) {
        this.idDocumentoParceiro = idDocumentoParceiro;
    }

    public Integer getOrigemTipo() {
        return origemTipo;
    }

    public void setOrigemTipo(Integer origemTipo) {
        this.origemTipo = origemTipo;
    }

    public List<ArquivoRecebidoOcrOcorrencia> getOcorrecias() {
        return ocorrecias;
    }

    public void setOcorrecias(List<ArquivoRecebidoOcrOcorrencia> ocorrecias) {
        this.ocorrecias = ocorrecias;
    }

    /**
     * Returns the raw integer code, unlike the setter, which takes the enum, and unlike the
     * occurrence entity's getStatus.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(StatusOcorrenciaOcrRecebida status) {
        // A null status throws NullPointerException, as with setParceiro.
        this.status = status.getCodigo();
    }

    public String getIdMensagem() {
        return idMensagem;
    }

    public void setIdMensagem(String idMensagem) {
        this.idMensagem = idMensagem;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The superclass equality from AbstractBaseEntity must hold before any field of this class
        // is compared.
        if (!super.equals(o)) return false;

        ArquivoRecebidoOcr that = (ArquivoRecebidoOcr) o;

        // EqualsBuilder compares the byte arrays element by element, so two files whose content
        // arrays are distinct but hold the same bytes are equal.
        return new EqualsBuilder()
            .append(id, that.id)
            .append(nomeArquivo, that.nomeArquivo)
            .append(cnpjBase, that.cnpjBase)
            .append(emailOrigem, that.emailOrigem)
            .append(conteudo, that.conteudo)
            .append(link, that.link)
            .append(mimeType, that.mimeType)
            .append(dataRecebimento, that.dataRecebimento)
            .append(dataRetorno, that.dataRetorno)
            .append(parceiro, that.parceiro)
            .append(idLoteProcessamentoParceiro, that.idLoteProcessamentoParceiro)
            .append(idProcessamentoParceiro, that.idProcessamentoParceiro)
            .append(idDocumentoParceiro, that.idDocumentoParceiro)
            .append(origemTipo, that.origemTipo)
            .append(ocorrecias, that.ocorrecias)
            .append(status, that.status)
            .isEquals();
    }

    @Override
    public int hashCode() {
        // conteudo is left out of Objects.hash because an array there would hash by identity,
        // which would disagree with equals.
        int result = Objects.hash(super.hashCode(), id, nomeArquivo, cnpjBase,
            emailOrigem, link, mimeType, dataRecebimento, dataRetorno, parceiro,
            idLoteProcessamentoParceiro, idProcessamentoParceiro,
            idDocumentoParceiro, origemTipo, ocorrecias, status);
        // The content hash is mixed in by value instead. If conteudo is null, Arrays.hashCode
        // returns 0, so the final result is 31 times the Objects.hash value.
        result = 31 * result + Arrays.hashCode(conteudo);
        return result;
    }
}
