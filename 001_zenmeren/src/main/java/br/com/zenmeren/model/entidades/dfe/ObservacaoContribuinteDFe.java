package br.com.zenmeren.model.entidades.dfe;

import br.com.zenmeren.model.entidades.support.AbstractBaseEntity;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.NotEmpty;

/**
 * Observacao do contribuinte (obsCont: xCampo e xTexto) das informacoes adicionais de um DFe
 */
@MappedSuperclass
public abstract class ObservacaoContribuinteDFe<I extends DFe> extends AbstractBaseEntity {

    private static final long serialVersionUID = -6118420906374338307L;

    /**
     * Validation rejects a null or empty key and any key over 20 characters. The CT-e converter
     * copies xCampo without cutting it.
     */
    @NotEmpty
    @Size(max = 20)
    @Column(name = "chave", nullable = false, length = 20)
    private String chave;

    @Size(max = 160)
    @Column(name = "valor", length = 160)
    private String valor;

    public String getChave() {
        return this.chave;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }

    public String getValor() {
        return this.valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public abstract I getDFe();

    public abstract void setDFe(I dfe);

    @Override
    public int hashCode() {
        return Objects.hash(this.chave, this.valor);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass keeps notes of different subclasses unequal even when they hold the
        // same pair.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ObservacaoContribuinteDFe<?> other = (ObservacaoContribuinteDFe<?>) obj;
        return Objects.equals(this.chave, other.chave) && Objects.equals(this.valor, other.valor);
    }
}
