package br.com.zenmeren.model.entidades.support;

import br.com.zenmeren.dfeholder.util.IChaveAcesso;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;
import javax.persistence.Version;

/**
 * Base das entidades: identificador (mapeado em cada entidade, com a sua sequence) e versao para o lock otimista.
 * Duas entidades sao iguais quando sao da mesma classe e tem o mesmo identificador; sem identificador, so a propria.
 */
@MappedSuperclass
public abstract class AbstractBaseEntity implements Entityable, Serializable {

    private static final long serialVersionUID = 2360155227420470283L;

    @Version
    @Column(name = "version")
    private Integer version;

    @Override
    public abstract Long getId();

    @Override
    public abstract void setId(Long id);

    public Integer getVersion() {
        return this.version;
    }

    @JsonIgnore
    @Transient
    @Override
    public boolean isNew() {
        return getId() == null;
    }

    /**
     * Chave de acesso do documento a que a entidade pertence; null para as entidades sem chave
     */
    @JsonIgnore
    @Transient
    public IChaveAcesso getChaveAcessoType() {
        return null;
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return getId() != null && Objects.equals(getId(), ((AbstractBaseEntity) obj).getId());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[id=" + getId() + ", version=" + this.version + "]";
    }
}
