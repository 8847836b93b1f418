/*
 * Embeddable value holding an order number of up to 20 characters and an item count as columns of
 * the owning entity's table; both are wrapper types, so either column may be null.
 */
package br.com.zenmeren.model.entidades.doc.diverso;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class Pedido {

    @Column(name = "numero_pedido", length = 20)
    private String numero;

    @Column(name = "itens_pedido")
    private Integer itens;

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public Integer getItens() {
        return itens;
    }

    public void setItens(Integer itens) {
        this.itens = itens;
    }
}
