/*
 * Maps one stored document of a CTe to table cte_documento. It adds its own sequence-based id and
 * a required many-to-one link to the owning CTe to the shared DocumentoDFe fields. Several
 * documents can point at the same CTe, and the unique constraint allows only one row per pair of
 * chave_acesso and tipo_ambiente values. The constructor that takes field values leaves the CTe
 * unset, so setDFe must be called before the document is persisted.
 */
package br.com.zenmeren.model.entidades.cte;

import br.com.zenmeren.model.entidades.dfe.DocumentoDFe;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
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
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

@Entity
@Cacheable
@Table(name = "cte_documento", indexes = {
        @Index(name = "idx_doccte_cteid", columnList = "cte_id"),
        @Index(name = "idx_doccte_chaveacesso", columnList = "chave_acesso"),
        @Index(name = "idx_doccte_tpdoc", columnList = "tipo_documento"),
}, uniqueConstraints = {
        @UniqueConstraint(name = "uk_doccte_chave_tpamb", columnNames = {"chave_acesso", "tipo_ambiente"})
})
public class DocumentoCTe extends DocumentoDFe<CTe> {

    private static final long serialVersionUID = -3780437066309114723L;
    private static final String SEQUENCE = "cte_documento_id_seq";

    // allocationSize 1 makes each insert take the next value straight from cte_documento_id_seq,
    // with no block of ids reserved in memory.
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    // Lazy fetching means getDFe can return a proxy that loads only on first use, inside an open
    // persistence context. CascadeType.ALL carries persist and merge of a document on to its CTe.
    @ManyToOne(optional = false, fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    @JoinColumn(name = "cte_id", foreignKey = @ForeignKey(name = "fk_doc_cte"))
    @NotNull
    private CTe dfe;

    public DocumentoCTe() {
    }

    /**
     * Cria um documento.
     * @param id do documento.
     * @param chaveAcesso do documento.
     * @param dados do documento.
     * @param tipoEmissao do documento.
     * @param tipoDocumento do documento.
     */
    public DocumentoCTe(Long id, String chaveAcesso, String dados, Integer tipoEmissao, Integer tipoDocumento) {
        this.id = id;
        this.setChaveAcesso(chaveAcesso);
        this.setDados(dados);
        this.setTipoEmissao(tipoEmissao);
        this.setTipoDocumento(tipoDocumento);
    }

    public DocumentoCTe(CTe cte) {
        this.dfe = cte;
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
    public CTe getDFe() {
        return dfe;
    }

    @Override
    public void setDFe(CTe cte) {
        this.dfe = cte;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

}
