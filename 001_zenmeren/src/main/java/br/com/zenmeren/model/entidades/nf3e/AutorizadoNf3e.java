/*
 * Maps one row of nf3e_autorizado, linking an Nf3e to an authorized document. The shared fields
 * and behavior come from AutorizadoDFe, and only the key and the Nf3e link are declared here. The
 * indexes on nf3e_id and documento_autorizado speed lookups by either column.
 */
package br.com.zenmeren.model.entidades.nf3e;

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
 * Entidade que representa a tabela <strong>nf3e_autorizado</strong>.
 *
 */
@Entity
@Cacheable
@Table(name = "nf3e_autorizado", indexes = {
        @Index(name = "idx_nf3eautorizado_nf3eid", columnList = "nf3e_id"),
        @Index(name = "idx_nf3eautorizado_docaut", columnList = "documento_autorizado")})
public class AutorizadoNf3e extends AutorizadoDFe<Nf3e> {

    private static final long serialVersionUID = 5939591386525796776L;

    // Used both as the generator name and as the database sequence name, so the two annotations
    // below must keep referring to this same constant.
    private static final String SEQUENCE = "nf3e_autorizado_id_seq";

    // With allocationSize 1 the provider takes one sequence value for each insert, so ids follow
    // the database sequence step by step instead of coming from a preallocated block.
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    // @NotNull makes Bean Validation reject a null link before the row is written, and optional =
    // false lets the provider treat nf3e_id as a required join.
    @NotNull
    @ManyToOne(optional = false)
    @JoinColumn(name = "nf3e_id", foreignKey = @ForeignKey(name = "fk_autorizado_nf3e"))
    private Nf3e dfe;

    /* ************************************************************************
     *  GETTERS/SETTERS - AUTORIZADO DFE
     **************************************************************************/

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /* ************************************************************************
     *  GETTERS/SETTERS
     **************************************************************************/

    @Override
    public Nf3e getDFe() {
        return dfe;
    }

    @Override
    public void setDFe(Nf3e dfe) {
        this.dfe = dfe;
    }
}
