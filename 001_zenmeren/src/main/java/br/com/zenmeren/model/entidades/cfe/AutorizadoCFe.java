/*
 * Concrete JPA mapping of the generic AutorizadoDFe for CF-e documents. Each row points to exactly
 * one CFe through cfe_id. The overridden accessors connect the inherited generic API to this
 * class's own id and dfe fields, so the base type can work with a CFe without knowing how it is
 * stored.
 */
package br.com.zenmeren.model.entidades.cfe;

import br.com.zenmeren.model.entidades.dfe.AutorizadoDFe;

import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * Entidade que representa os autorizados de um CF-e
 */
@Cacheable
@Entity
@Table(name = "cfe_autorizado", indexes = @Index(name = "idx_cfeautorizado_cfeid", columnList = "cfe_id"))
public class AutorizadoCFe extends AutorizadoDFe<CFe> {

    private static final long serialVersionUID = -1685952199453498202L;
    private static final String SEQUENCE = "cfe_autorizado_id_seq";

    /**
     * Ids come from the cfe_autorizado_id_seq sequence, one value per insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    @NotNull
    @ManyToOne(optional = false)
    @JoinColumn(name = "cfe_id", foreignKey = @ForeignKey(name = "fk_autorizado_cfe"))
    private CFe dfe;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public CFe getDFe() {
        return dfe;
    }

    @Override
    public void setDFe(CFe dfe) {
        this.dfe = dfe;
    }

}
