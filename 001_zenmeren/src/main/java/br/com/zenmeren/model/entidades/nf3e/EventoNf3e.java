/*
 * Maps nf3e_evento, an event on an Nf3e built on EventoDFe. It is the parent that its document,
 * iterations and sharings point to. All three relations are inverse sides mapped by each child's
 * eventoDFe field, so the foreign keys are written from the children, and setting a list here
 * changes no row by itself.
 */
package br.com.zenmeren.model.entidades.nf3e;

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
@Table(name = "nf3e_evento", indexes = {
        @Index(name = "idx_evnf3e_chave", columnList = "chave_acesso"),
        @Index(name = "idx_evnf3e_autor", columnList = "documento_autor"),
        @Index(name = "idx_evnf3e_tpevento", columnList = "tipo_evento")})
public class EventoNf3e extends EventoDFe {

    private static final long serialVersionUID = 7745081937231537178L;

    private static final String SEQUENCE = "nf3e_evento_id_seq";

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    // Inverse side, filled from the DocumentoEventoNf3e row whose evento_nf3e_id points at this
    // event.
    @OneToOne(mappedBy = "eventoDFe", fetch = FetchType.LAZY)
    private DocumentoEventoNf3e documento;

    // One-to-many lists are fetched lazily by default and stay null on a new instance until they
    // are set.
    @OneToMany(mappedBy = "eventoDFe")
    private List<IteracaoEventoNf3e> iteracoes;

    @OneToMany(mappedBy = "eventoDFe")
    private List<CompartilhamentoEventoNf3e> compartilhamentos;

	/* ************************************************************************
	*  GETTERS/SETTERS - EVENTO DFE
	**************************************************************************/

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    // The unchecked cast lets the caller choose D. If the caller picks a type that
    // DocumentoEventoNf3e does not extend, a ClassCastException is thrown where the result is
    // assigned.
    @Override
    public <D extends DocumentoEventoDFe> D getDocumento() {
        return (D) documento;
    }

    // Any DocumentoEventoDFe that is not a DocumentoEventoNf3e throws ClassCastException here,
    // while null passes through and clears the link.
    @Override
    public <D extends DocumentoEventoDFe> void setDocumento(D documento) {
        this.documento = (DocumentoEventoNf3e) documento;
    }
	
	/* ************************************************************************
	*  GETTERS/SETTERS
	**************************************************************************/

    public List<IteracaoEventoNf3e> getListaIteracoes() {
        return iteracoes;
    }

    public void setListaIteracoes(List<IteracaoEventoNf3e> listaIteracoes) {
        this.iteracoes = listaIteracoes;
    }

    public List<CompartilhamentoEventoNf3e> getListaCompartilhamentos() {
        return compartilhamentos;
    }

    public void setListaCompartilhamentos(List<CompartilhamentoEventoNf3e> listaCompartilhamentos) {
        this.compartilhamentos = listaCompartilhamentos;
    }

    // getThis returns the narrowed builder type so that calls keep chaining. Each relation method
    // writes straight to the inherited eventoDFe instance and then returns the builder.
    public static class Builder extends EventoDFe.Builder<EventoNf3e> {

        protected EventoNf3e.Builder getThis() {
            return this;
        }

        @Override
        protected EventoNf3e newInstance() {
            return new EventoNf3e();
        }

        public EventoNf3e.Builder documento(DocumentoEventoNf3e documento) {
            eventoDFe.setDocumento(documento);
            return getThis();
        }

        public EventoNf3e.Builder iteracoes(List<IteracaoEventoNf3e> iteracoes) {
            eventoDFe.setListaIteracoes(iteracoes);
            return getThis();
        }

        public EventoNf3e.Builder compartilhamentos(List<CompartilhamentoEventoNf3e> compartilhamentos) {
            eventoDFe.setListaCompartilhamentos(compartilhamentos);
            return getThis();
        }

    }

}
