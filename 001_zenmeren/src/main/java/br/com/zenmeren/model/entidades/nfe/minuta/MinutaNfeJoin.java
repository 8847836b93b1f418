/*
 * Stores one row per NFe–minuta pair in table minuta_nfe_join, keyed by MinutaNfeEmbedded and
 * adding a numero_pedido value. MinutaNfe reaches these rows through the key's minuta field.
 */
package br.com.zenmeren.model.entidades.nfe.minuta;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "minuta_nfe_join")
public class MinutaNfeJoin implements Serializable {

    private static final long serialVersionUID = 8321485707438123031L;

    /**
     * Must be set before persist because no generator fills it. Both the NFe and the minuta inside
     * it form the key.
     */
    @EmbeddedId
    private MinutaNfeEmbedded minutaNfeEmbedded;

    @Column(name = "numero_pedido")
    private String numeroPedido;

    public MinutaNfeEmbedded getMinutaNfeEmbedded() {
        return minutaNfeEmbedded;
    }

    public void setMinutaNfeEmbedded(final MinutaNfeEmbedded minutaNfeEmbedded) {
        this.minutaNfeEmbedded = minutaNfeEmbedded;
    }

    public String getNumeroPedido() {
        return numeroPedido;
    }

    public void setNumeroPedido(final String numeroPedido) {
        this.numeroPedido = numeroPedido;
    }
}
