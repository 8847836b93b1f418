/*
 * JPA entity for rows of documento_diverso_autorizado, each tied to one DocumentoDiverso through
 * the non-null doc_diverso_id foreign key, while the generic AutorizadoDFe base holds the
 * remaining state. The id and parent are reached through the overridden getters and setters. Ids
 * come from a database sequence, and the entity is marked eligible for the second-level cache.
 */
package br.com.zenmeren.model.entidades.doc.diverso;

import br.com.zenmeren.model.entidades.dfe.AutorizadoDFe;

import java.util.Objects;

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

@Entity
@Cacheable
@Table(name = "documento_diverso_autorizado", indexes = {
        @Index(name = "idx_doc_div_autorizado_ddid", columnList = "doc_diverso_id"),
        @Index(name = "idx_doc_div_autorizado_docaut", columnList = "documento_autorizado")
})
public class AutorizadoDocumentoDiverso extends AutorizadoDFe<DocumentoDiverso> {
    private static final long serialVersionUID = -1274499564476717309L;
    private static final String SEQUENCE = "doc_diverso_autorizado_id_seq";

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    // @NotNull rejects a missing parent at validation time and optional = false does so in the
    // mapping, so a row cannot be saved without its DocumentoDiverso.
    @NotNull
    @ManyToOne(optional = false)
    @JoinColumn(name = "doc_diverso_id", foreignKey = @ForeignKey(name = "fk_autorizado_doc_diverso"))
    private DocumentoDiverso dfe;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public DocumentoDiverso getDFe() {
        return dfe;
    }

    @Override
    public void setDFe(DocumentoDiverso dfe) {
        this.dfe = dfe;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Base-class state must match before id and parent are compared, so two unsaved instances
        // with null ids are equal only when their parent and base state also match.
        if (!super.equals(o)) {
            return false;
        }

        AutorizadoDocumentoDiverso that = (AutorizadoDocumentoDiverso) o;

        return Objects.equals(id, that.id) && Objects.equals(dfe, that.dfe);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so the two stay consistent; because the id is generated
        // on persist, an instance's hash changes once saved.
        return Objects.hash(super.hashCode(), id, dfe);
    }
}
