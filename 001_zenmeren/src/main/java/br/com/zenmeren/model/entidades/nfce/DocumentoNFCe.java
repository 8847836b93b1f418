/*
 * Maps a document tied to an NFC-e to nfce_documento. The unique constraint allows one row per
 * access key and environment type, while the indexes serve lookups by NFC-e, access key and
 * document type. Many documents may point to the same NFC-e, which is required and can be passed
 * to the constructor.
 */
package br.com.zenmeren.model.entidades.nfce;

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

/**
 * Armazena os documentos relacionados a uma NFC-e.
 * 
 */
@Entity
@Cacheable
@Table(name = "nfce_documento",
    uniqueConstraints = {
        @UniqueConstraint(name = "uk_docnfce_chave_tpamb", columnNames = {"chave_acesso", "tipo_ambiente"})
    },
    indexes = {
        @Index(name = "idx_docnfce_nfceid", columnList = "nfce_id"),
        @Index(name = "idx_docnfce_chaveacesso", columnList = "chave_acesso"),
        @Index(name = "idx_docnfce_tpdoc", columnList = "tipo_documento")
    }
)
public class DocumentoNFCe extends DocumentoDFe<NFCe> {
    private static final long   serialVersionUID = -3780437066309114723L;
    private static final String SEQUENCE         = "nfce_documento_id_seq";

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    // Cascade ALL propagates every entity operation to the referenced NFC-e. Persisting a document
    // persists a new NFC-e, merging merges it, and removing a document also removes the NFC-e that
    // other documents may still reference.
    @NotNull
    @ManyToOne(optional = false, fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    @JoinColumn(name = "nfce_id", foreignKey = @ForeignKey(name = "fk_doc_nfce"))
    private NFCe dfe;

    public DocumentoNFCe() {

    }

    public DocumentoNFCe(final NFCe dfe) {
        this.dfe = dfe;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public NFCe getDFe() {
        return dfe;
    }

    // Replaces the NFC-e reference; on the next flush the nfce_id column is rewritten to the new
    // NFC-e.
    @Override
    public void setDFe(final NFCe nfe) {
        dfe = nfe;
    }

}
