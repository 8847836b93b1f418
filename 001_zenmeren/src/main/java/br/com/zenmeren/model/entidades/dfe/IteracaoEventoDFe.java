package br.com.zenmeren.model.entidades.dfe;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.validation.constraints.NotNull;

@MappedSuperclass
public abstract class IteracaoEventoDFe<I extends EventoDFe> extends Iteracao {

    private static final long serialVersionUID = -7419879795858483743L;
    @NotNull
    @Column(name = "tipo_evento", nullable = false)
    private Long tipoEvento;

    /**
     * Recupera tipoEvento.
     *
     * @return tipoEvento
     */
    public Long getTipoEvento() {
        return tipoEvento;
    }

    /**
     * Atribui o tipo do Evento a ser enviado
     *
     * @param tipoEvento Tipo do Evento a ser enviado
     */
    public void setTipoEvento(Long tipoEvento) {
        this.tipoEvento = tipoEvento;
    }

    /**
     * Recupera o Evento associado a esta Iteração
     *
     * @return Evento associado a esta Iteração
     */
    public abstract I getEventoDFe();

    /**
     * Atribui o Evento associado a esta Iteração
     *
     * @param dFe Evento associado a esta Iteração
     */
    public abstract void setEventoDFe(I dFe);
}
