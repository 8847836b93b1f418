/*
 * JPA entity for documento_diverso_documento rows, each attached to one DocumentoDiverso, with the
 * access key in its own chave_acesso_doc_diverso column. The copying constructor seeds key,
 * environment and emission type from the parent and adds itself to the parent's documentos
 * collection, so both sides of the link are set in one step. Only ChaveAcessoDocumentoDiverso keys
 * are accepted, and the DocumentoDFe base stores them.
 */
package br.com.zenmeren.model.entidades.doc.diverso;

import br.com.zenmeren.dfeholder.util.ChaveAcessoDocumentoDiverso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.model.entidades.dfe.DocumentoDFe;

import java.util.Objects;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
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
@Table(name = "documento_diverso_documento", indexes = {
        @Index(name = "idx_doc_div_chave_acesso", columnList = "chave_acesso_doc_diverso"),
        @Index(name = "idx_doc_div_diverso_id", columnList = "doc_diverso_id")
})
@AttributeOverrides({
        @AttributeOverride(name = "chaveAcesso", column = @Column(name = "chave_acesso_doc_diverso", nullable = false, length = 42))
})
public class DocumentoDocumentoDiverso extends DocumentoDFe<DocumentoDiverso> {
    private static final String SEQUENCE = "doc_diverso_documento_id_seq";
    private static final long serialVersionUID = -693305495933838196L;

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    // Lazy fetch loads the parent only when accessed; CascadeType.ALL applies persist, merge and
    // remove of this row to its DocumentoDiverso as well, so removing one of these rows also
    // removes the parent.
    @NotNull
    @ManyToOne(optional = false, fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    @JoinColumn(name = "doc_diverso_id", foreignKey = @ForeignKey(name = "fk_doc_diverso_id"))
    private DocumentoDiverso dfe;

    public DocumentoDocumentoDiverso() {
    }

    // Precondition: the argument must be non-null and its documentos collection initialised,
    // otherwise a NullPointerException is thrown.
    public DocumentoDocumentoDiverso(DocumentoDiverso documentoDiversoverso) {
        this.dfe = documentoDiversoverso;
        // Must follow the assignment of dfe, since these calls read the field rather than the
        // parameter.
        this.setChaveAcesso(dfe.getChaveAcesso());
        this.setTipoAmbiente(dfe.getTipoAmbiente());
        this.setTipoEmissao(dfe.getTipoEmissao());
        // Keeps the in-memory collection in step with the foreign key; calling this constructor
        // twice with one parent adds two entries.
        dfe.getDocumentos().add(this);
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
    public void setDFe(DocumentoDiverso dfe) {
        this.dfe = dfe;
    }

    @Override
    public ChaveAcessoDocumentoDiverso getChaveAcessoType() {
        // Narrows the return type so callers need no cast; the stored text is parsed again on each
        // call.
        return ChaveAcessoDocumentoDiverso.tryParse(getChaveAcesso());
    }

    @Override
    public void setChaveAcessoType(IChaveAcesso chaveAcesso) {
        // instanceof is false for null, so null is rejected along with every other key type; the
        // base class stores the key only after this check.
        if (!(chaveAcesso instanceof ChaveAcessoDocumentoDiverso)) {
            throw new IllegalArgumentException("Era esperada uma ChaveAcessoDocumentoDiverso");
        }
        super.setChaveAcessoType(chaveAcesso);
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

        DocumentoDocumentoDiverso that = (DocumentoDocumentoDiverso) o;

        return Objects.equals(id, that.id) && Objects.equals(dfe, that.dfe);
    }

    @Override
    public int hashCode() {
        // Combines the base hash with id and parent, matching the fields equals compares.
        return Objects.hash(super.hashCode(), id, dfe);
    }
}
