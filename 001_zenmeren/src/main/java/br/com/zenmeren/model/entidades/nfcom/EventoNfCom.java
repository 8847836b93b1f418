/*
 * Maps one row of nfcom_evento as a concrete EventoDFe. It holds the inverse ends of three
 * associations whose foreign keys live in other tables: one DocumentoEventoNfCom and lists of
 * IteracaoEventoNfCom and CompartilhamentoEventoNfCom, each mapped by their eventoDFe field.
 * Changing these fields alone writes nothing, because the link is stored only when the child's
 * eventoDFe is set. The nested Builder fills an EventoNfCom created by newInstance through these
 * setters.
 */
package br.com.zenmeren.model.entidades.nfcom;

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

@Entity
@Cacheable
@Table(name = "nfcom_evento", indexes = {
    @Index(name = "idx_evnfcom_chave", columnList = "chave_acesso"),
    @Index(name = "idx_evnfcom_autor", columnList = "documento_autor"),
    @Index(name = "idx_evnfcom_tpevento", columnList = "tipo_evento")
})
public class EventoNfCom extends EventoDFe {

    private static final long serialVersionUID = 7745081937231537178L;
    private static final String SEQUENCE = "nfcom_evento_id_seq";

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(
        sequenceName = SEQUENCE,
        name = SEQUENCE,
        allocationSize = 1)
    private Long id;

    // This is the inverse side, so the foreign key sits in nfcom_documento_evento.evento_nfcom_id.
    // The field is LAZY and loads on first access.
    @OneToOne(mappedBy = "eventoDFe", fetch = FetchType.LAZY)
    private DocumentoEventoNfCom documento;

    // Both lists are inverse one-to-many sides without cascade. They reflect child rows whose
    // eventoDFe points here, and adding to a list does not persist the child.
    @OneToMany(mappedBy = "eventoDFe")
    private List<IteracaoEventoNfCom> iteracoes;

    @OneToMany(mappedBy = "eventoDFe")
    private List<CompartilhamentoEventoNfCom> compartilhamentos;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    // Unchecked cast to whatever D the caller infers. A caller that expects a DocumentoEventoDFe
    // subtype other than DocumentoEventoNfCom gets a ClassCastException where it uses the result.
    @Override
    public <D extends DocumentoEventoDFe> D getDocumento() {
        return (D) this.documento;
    }

    // Casts to DocumentoEventoNfCom, so any other DocumentoEventoDFe subtype throws
    // ClassCastException. Only this inverse side is set; the document's own eventoDFe must also be
    // set for the foreign key to be written.
    @Override
    public <D extends DocumentoEventoDFe> void setDocumento(D documento) {
        this.documento = (DocumentoEventoNfCom) documento;
    }

    public List<IteracaoEventoNfCom> getListaIteracoes() {
        return iteracoes;
    }

    // The given list object is stored as is, so later changes the caller makes to it show up here.
    public void setListaIteracoes(List<IteracaoEventoNfCom> listaIteracoes) {
        this.iteracoes = listaIteracoes;
    }

    public List<CompartilhamentoEventoNfCom> getListaCompartilhamentos() {
        return compartilhamentos;
    }

    public void setListaCompartilhamentos(List<CompartilhamentoEventoNfCom> listaCompartilhamentos) {
        this.compartilhamentos = listaCompartilhamentos;
    }
    
    // Adds NfCom-specific steps to EventoDFe.Builder. Each step casts the builder's eventoDFe to
    // EventoNfCom to reach these setters, and each returns the same Builder so calls can be
    // chained.
    public static class Builder extends EventoDFe.Builder<EventoNfCom> {

        public Builder documento(DocumentoEventoNfCom documento) {
            ((EventoNfCom) this.eventoDFe).setDocumento(documento);
            return getThis();
        }

        /**
         * Returns this typed as Builder, so chained calls keep access to the NfCom-specific steps.
         */
        protected Builder getThis() {
            return this;
        }

        public Builder iteracoes(List<IteracaoEventoNfCom> iteracoes) {
            ((EventoNfCom) this.eventoDFe).setListaIteracoes(iteracoes);
            return getThis();
        }

        public Builder compartilhamentos(List<CompartilhamentoEventoNfCom> compartilhamentos) {
            ((EventoNfCom) this.eventoDFe).setListaCompartilhamentos(compartilhamentos);
            return getThis();
        }

        /**
         * Supplies the concrete EventoNfCom instance that the inherited builder fills.
         */
        @Override
        protected EventoNfCom newInstance() {
            return new EventoNfCom();
        }
    }

}
