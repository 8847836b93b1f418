/*
 * JPA entity for rows of doc_diverso_compartilhamento, each linking one DocumentoDiverso to an
 * access key kept by the CompartilhamentoDFe base. The key is stored as plain text in its own
 * column and converted to and from IChaveAcesso objects through ChaveAcessoDocumentoDiverso. A
 * named query finds rows by key text and environment.
 */
package br.com.zenmeren.model.entidades.doc.diverso;

import br.com.zenmeren.dfeholder.util.ChaveAcessoDocumentoDiverso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.model.entidades.dfe.CompartilhamentoDFe;

import java.util.Objects;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Cacheable
@Table(name = "doc_diverso_compartilhamento", indexes = {
        @Index(name = "idx_doc_div_compart_ddid", columnList = "doc_diverso_id"),
        @Index(name = "idx_doc_div_compart_ch_acesso", columnList = "chave_acesso_doc_div")})
@AttributeOverrides({
        // Renames the base chaveAcesso property's column for this table; nullable = false means a
        // key must be set before insert, and the stored unmasked text is capped at 42 characters.
        @AttributeOverride(name = "chaveAcesso", column = @Column(name = "chave_acesso_doc_div", nullable = false, length = 42))
})
@NamedQueries({
        // Bind :chave with the unmasked key text, the form setChaveAcessoType stores, and
        // :ambiente with the environment; no unique constraint is declared, so several rows may
        // match.
        @NamedQuery(name = "listarCompartilhamentoDocumentoDiversoPorChaveAmbiente",
                query = "from CompartilhamentoDocumentoDiverso where chaveAcesso = :chave and tipoAmbiente = :ambiente")
})
public class CompartilhamentoDocumentoDiverso extends CompartilhamentoDFe<DocumentoDiverso> {
    private static final long serialVersionUID = 6495686122414665267L;
    private static final String SEQUENCE = "doc_diverso_compart_id_seq";

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    @NotNull
    @ManyToOne(optional = false)
    @JoinColumn(name = "doc_diverso_id", foreignKey = @ForeignKey(name = "fk_compart_doc_div"))
    private DocumentoDiverso dfe;

    public CompartilhamentoDocumentoDiverso() {
    }

    // Only sets the parent; the key stays unset and must be filled before persisting because its
    // column is non-null.
    public CompartilhamentoDocumentoDiverso(DocumentoDiverso documentoDiverso) {
        this.dfe = documentoDiverso;
    }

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
    public void setDFe(DocumentoDiverso documentoDiverso) {
        this.dfe = documentoDiverso;
    }

    @Override
    public IChaveAcesso getChaveAcessoType() {
        // Parses the stored text on each call instead of keeping an object; the result for a null
        // or malformed key is whatever tryParse returns.
        return ChaveAcessoDocumentoDiverso.tryParse(getChaveAcesso());
    }

    @Override
    public void setChaveAcessoType(IChaveAcesso chaveAcesso) {
        // Stores the key without its mask so the column and the named query see one form; a null
        // argument clears the key, which the non-null column then rejects on save.
        if (chaveAcesso != null)
            setChaveAcesso(chaveAcesso.getNoMask());
        else
            setChaveAcesso(null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        CompartilhamentoDocumentoDiverso that = (CompartilhamentoDocumentoDiverso) o;

        return Objects.equals(id, that.id) && Objects.equals(dfe, that.dfe);
    }

    @Override
    public int hashCode() {
        // Combines the base hash with id and parent, the same fields equals compares.
        return Objects.hash(super.hashCode(), id, dfe);
    }
}
