/*
 * Represents an event on an already authorized CF-e, stored in cfe_evento, and getOperacao always
 * reports CANCELAMENTO for every instance. It adds recipient data and a cancellation key and
 * number to the generic EventoDFe fields. It is the inverse side of three relations, its document,
 * its iterations and its shares, each owned by the other entity's eventoDFe field. The nested
 * Builder creates an EventoCFe in its constructor, and each fluent method forwards one value to
 * the matching setter and returns the same builder for chaining.
 */
package br.com.zenmeren.model.entidades.cfe;

import br.com.zenmeren.dfeholder.enums.OPERACAO;
import br.com.zenmeren.dfeholder.util.ChaveConsulta;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.model.cfe.IEventoCFe;
import br.com.zenmeren.model.entidades.dfe.DocumentoEventoDFe;
import br.com.zenmeren.model.entidades.dfe.EventoDFe;

import java.util.List;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.Size;

/**
 * A classe {@code EventoCFe} representará eventos que podem ocorrer em uma CF-e após sua autorização. No momento o
 * evento é exclusivamente o "{@link OPERACAO#CANCELAMENTO}".
 */
@Entity
@Cacheable
@Table(name = "cfe_evento", indexes = {
        @Index(name = "idx_evcfe_chave", columnList = "chave_acesso"),
        @Index(name = "idx_evcfe_autor", columnList = "documento_autor"),
        @Index(name = "idx_evcfe_tpevento", columnList = "tipo_evento"),
        @Index(name = "idx_evcfe_numcanc", columnList = "numero_cancelamento")})
@AttributeOverrides(@AttributeOverride(name = "tipoAmbiente", column = @Column(name = "tipo_ambiente")))
public class EventoCFe extends EventoDFe implements IEventoCFe {

    private static final long serialVersionUID = 7745081937231537178L;
    private static final String SEQUENCE = "cfe_evento_id_seq";

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    // The recipient document is stored as plain text of at most 14 characters, and nothing in this
    // class checks its format.
    @Column(name = "documento_destinatario", length = 14)
    private String documentoDestinatario;

    @Column(name = "email_destinatario")
    private String emailDestinatario;

    // This is the inverse side, and the foreign key lives in DocumentoEventoCFe.eventoDFe.
    // Assigning only this field does not link the rows, although cascade ALL still carries persist
    // and remove to the document.
    @OneToOne(mappedBy = "eventoDFe", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    private DocumentoEventoCFe documento;

    // Both lists are inverse relations with no cascade, loaded lazily by JPA default. Their
    // entries must be saved on their own, and adding to a list without setting each entry's
    // eventoDFe changes nothing in the database.
    @OneToMany(mappedBy = "eventoDFe")
    private List<IteracaoEventoCFe> iteracoes;

    @OneToMany(mappedBy = "eventoDFe")
    private List<CompartilhamentoEventoCFe> compartilhamentos;

    // @Size and the column length both cap the key at 50 characters, and @Size is checked by Bean
    // Validation before writing.
    @Size(max = 50)
    @Column(name = "chave_cancelamento", length = 50)
    private String chaveCancelamento;

    @Column(name = "numero_cancelamento")
    private Long numeroCancelamento;

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getDocumentoDestinatario() {
        return this.documentoDestinatario;
    }

    public void setDocumentoDestinatario(String documentoDestinatario) {
        this.documentoDestinatario = documentoDestinatario;
    }

    public String getEmailDestinatario() {
        return this.emailDestinatario;
    }

    public void setEmailDestinatario(String emailDestinatario) {
        this.emailDestinatario = emailDestinatario;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <D extends DocumentoEventoDFe> D getDocumento() {
        return (D) this.documento;
    }

    @Override
    public <D extends DocumentoEventoDFe> void setDocumento(D documento) {
        // Only a DocumentoEventoCFe or null is accepted here, and any other DocumentoEventoDFe
        // subtype throws ClassCastException on this cast.
        this.documento = (DocumentoEventoCFe) documento;
    }

    @Override
    public OPERACAO getOperacao() {
        return OPERACAO.CANCELAMENTO;
    }

    public List<IteracaoEventoCFe> getIteracoes() {
        return this.iteracoes;
    }

    public void setIteracoes(List<IteracaoEventoCFe> iteracoes) {
        this.iteracoes = iteracoes;
    }

    public List<CompartilhamentoEventoCFe> getCompartilhamentos() {
        return this.compartilhamentos;
    }

    public void setCompartilhamentos(List<CompartilhamentoEventoCFe> compartilhamentos) {
        this.compartilhamentos = compartilhamentos;
    }

    public String getChaveCancelamento() {
        return this.chaveCancelamento;
    }

    public void setChaveCancelamento(String chaveCancelamento) {
        this.chaveCancelamento = chaveCancelamento;
    }

    // The stored key is parsed through ChaveConsulta.tryParse on every call, so the result follows
    // the current chaveCancelamento and nothing is cached.
    public IChaveAcesso getChaveCancelamentoType() {
        return ChaveConsulta.tryParse(this.chaveCancelamento);
    }

    public Long getNumeroCancelamento() {
        return this.numeroCancelamento;
    }

    public void setNumeroCancelamento(Long numeroCancelamento) {
        this.numeroCancelamento = numeroCancelamento;
    }

    public static class Builder extends EventoDFe.Builder<EventoCFe> {

        /**
         * The constructor creates the instance that every fluent method below writes to, through
         * the eventoDFe field inherited from EventoDFe.Builder.
         */
        public Builder() {
            this.eventoDFe = new EventoCFe();
        }

        public Builder documentoDestinatario(String documentoDestinatario) {
            this.eventoDFe.setDocumentoDestinatario(documentoDestinatario);
            return getThis();
        }

        /**
         * Returning this typed as Builder keeps chained calls on the CF-e builder rather than the
         * generic superclass type.
         */
        protected Builder getThis() {
            return this;
        }

        public Builder emailDestinatario(String emailDestinatario) {
            this.eventoDFe.setEmailDestinatario(emailDestinatario);
            return getThis();
        }

        public Builder documento(DocumentoEventoCFe documento) {
            this.eventoDFe.setDocumento(documento);
            return getThis();
        }

        public Builder compartilhamentos(List<CompartilhamentoEventoCFe> compartilhamentos) {
            this.eventoDFe.setCompartilhamentos(compartilhamentos);
            return getThis();
        }

        public Builder chaveCancelamento(String chaveCancelamento) {
            this.eventoDFe.setChaveCancelamento(chaveCancelamento);
            return getThis();
        }

        @Override
        protected EventoCFe newInstance() {
            return new EventoCFe();
        }

    }

}
