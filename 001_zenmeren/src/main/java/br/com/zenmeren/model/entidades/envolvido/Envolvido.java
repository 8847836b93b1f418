/*
 * Embeddable party record holding a document number and a name as columns of the owning entity.
 * The number is kept as unmasked text and converted to and from UCpfCnpj on each access. Equality
 * and hashing use that stored text together with the name.
 */
package br.com.zenmeren.model.entidades.envolvido;

import br.com.zenmeren.util.UCpfCnpj;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@Embeddable
public class Envolvido implements Serializable {

    /**
     * Length 14 bounds the unmasked text that getNoMask produces.
     */
    @Column(name = "documento", length = 14)
    private String documento;

    @Column(name = "nome", length = 255)
    private String nome;

    public Envolvido() {
    }

    /**
     * A null documentoType leaves documento null instead of failing.
     */
    public Envolvido(UCpfCnpj documentoType, String nome) {
        if (documentoType != null)
            this.documento = documentoType.getNoMask();
        this.nome = nome;
    }

    public UCpfCnpj getDocumentoType() {
        // Parses on each call; for a null or malformed stored value the result is whatever
        // UCpfCnpj.parse returns.
        return UCpfCnpj.parse(documento);
    }

    public void setDocumentoType(UCpfCnpj documentoType) {
        if (documentoType != null) {
            this.documento = documentoType.getNoMask();
        } else {
            this.documento = null;
        }
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .append(this.documento)
                .append(this.nome)
                .build();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // instanceof also admits subclasses of Envolvido.
        if (!(obj instanceof Envolvido)) {
            return false;
        }
        if (this == obj) {
            return true;
        }

        final Envolvido other = (Envolvido) obj;
        // Compares the stored unmasked text, so numbers that were entered with different masks
        // match once set through getNoMask.
        return new EqualsBuilder()
                .append(this.documento, other.documento)
                .append(this.nome, other.nome)
                .build();
    }
}
