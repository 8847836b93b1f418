/*
 * Maps one CTe event to table cte_evento and holds the inverse sides of its links: one document,
 * many iteracoes and many compartilhamentos. Each is mapped by an eventoDFe field in the other
 * entity, so the foreign keys are written only from those entities. The correcoes and
 * nrDocRegistroMultimodal fields are transient and live only in memory. The nested Builder fills
 * these CTe-specific fields on top of the EventoDFe builder.
 */
package br.com.zenmeren.model.entidades.cte;

import br.com.zenmeren.model.cte.IEventoCTe;
import br.com.zenmeren.model.entidades.dfe.DocumentoEventoDFe;
import br.com.zenmeren.model.entidades.dfe.EventoDFe;

import java.util.List;

import javax.persistence.Cacheable;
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
import javax.persistence.Transient;

@Entity
@Table(name = "cte_evento", indexes = {
        @Index(name = "idx_evcte_chave", columnList = "chave_acesso"),
        @Index(name = "idx_evcte_autor", columnList = "documento_autor"),
        @Index(name = "idx_evcte_tpevento", columnList = "tipo_evento") })
@Cacheable
public class EventoCTe extends EventoDFe implements IEventoCTe {

    private static final long serialVersionUID = 7745081937231537178L;
    private static final String SEQUENCE = "cte_evento_id_seq";

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    // This is the inverse side, so assigning a document here alone does not change evento_cte_id
    // in cte_documento_evento.
    @OneToOne(mappedBy = "eventoDFe", fetch = FetchType.LAZY)
    private DocumentoEventoCTe documento;

    @OneToMany(mappedBy = "eventoDFe")
    private List<IteracaoEventoCTe> iteracoes;

    @OneToMany(mappedBy = "eventoDFe")
    private List<CompartilhamentoEventoCTe> compartilhamentos;

    // This list is not persisted, so a reloaded event has correcoes null until it is set again.
    @Deprecated
    @Transient
    private List<CorrecaoCTe> correcoes;

    // This value is not persisted either, so it is lost once the entity is reloaded.
    @Transient
    private String nrDocRegistroMultimodal;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    // The caller chooses D through the unchecked cast. Asking for a subtype other than
    // DocumentoEventoCTe fails with ClassCastException where the result is assigned.
    @Override
    public <D extends DocumentoEventoDFe> D getDocumento() {
        return (D) documento;
    }

    @Override
    public <D extends DocumentoEventoDFe> void setDocumento(D documento) {
        // Any DocumentoEventoDFe other than a DocumentoEventoCTe throws ClassCastException here,
        // while null passes and clears the link.
        this.documento = (DocumentoEventoCTe) documento;
    }

    public List<IteracaoEventoCTe> getListaIteracoes() {
        return iteracoes;
    }

    public void setListaIteracoes(List<IteracaoEventoCTe> listaIteracoes) {
        this.iteracoes = listaIteracoes;
    }

    public List<CompartilhamentoEventoCTe> getListaCompartilhamentos() {
        return compartilhamentos;
    }

    public void setListaCompartilhamentos(List<CompartilhamentoEventoCTe> listaCompartilhamentos) {
        this.compartilhamentos = listaCompartilhamentos;
    }

    public List<CorrecaoCTe> getCorrecoes() {
        return correcoes;
    }

    public void setCorrecoes(List<CorrecaoCTe> correcoes) {
        this.correcoes = correcoes;
    }

    public String getNrDocRegistroMultimodal() {
        return this.nrDocRegistroMultimodal;
    }

    public void setNrDocRegistroMultimodal(String nrDocRegistroMultimodal) {
        this.nrDocRegistroMultimodal = nrDocRegistroMultimodal;
    }

    // Each setter-style method writes to the inherited eventoDFe instance and returns this
    // builder, so calls chain with the base builder's methods.
    public static class Builder extends EventoDFe.Builder<EventoCTe> {

        public Builder documento(DocumentoEventoCTe documento) {
            // This sets only the event side, so the document's setEventoDFe is still needed for
            // the link to be stored.
            eventoDFe.setDocumento(documento);
            return getThis();
        }

        /**
         * Returning Builder keeps the CTe-specific methods available after each chained call.
         */
        protected Builder getThis() {
            return this;
        }

        public Builder iteracoes(List<IteracaoEventoCTe> iteracoes) {
            eventoDFe.setListaIteracoes(iteracoes);
            return getThis();
        }

        public Builder compartilhamentos(List<CompartilhamentoEventoCTe> compartilhamentos) {
            eventoDFe.setListaCompartilhamentos(compartilhamentos);
            return getThis();
        }

        public Builder correcoes(List<CorrecaoCTe> correcoes) {
            eventoDFe.setCorrecoes(correcoes);
            return getThis();
        }

        public Builder nrDocRegistroMultimodal(String nrDocRegistroMultimodal) {
            eventoDFe.setNrDocRegistroMultimodal(nrDocRegistroMultimodal);
            return getThis();
        }

        @Override
        protected EventoCTe newInstance() {
            return new EventoCTe();
        }
    }

}
