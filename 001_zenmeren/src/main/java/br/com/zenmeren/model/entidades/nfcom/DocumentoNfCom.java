/*
 * Maps one row of nfcom_documento, the NfCom-typed form of DocumentoDFe. It owns a required, lazy
 * many-to-one link to an NfCom through nfcom_id and gets its id from its own sequence. The table
 * keeps at most one row per chave_acesso and tipo_ambiente pair, and it indexes nfcom_id,
 * chave_acesso and tipo_documento.
 */
package br.com.zenmeren.model.entidades.nfcom;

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
 * Two rows with the same chave_acesso and tipo_ambiente break uk_docnfcom_chave_tpamb. A second
 * document for the same key therefore fails on insert, while the same key in a different
 * tipo_ambiente is allowed.
 */
@Entity
@Cacheable
@Table(name = "nfcom_documento", indexes = {
    @Index(name = "idx_docnfcom_mdfeid", columnList = "nfcom_id"),
    @Index(name = "idx_docnfcom_chaveacesso",columnList = "chave_acesso"),
    @Index(name = "idx_docnfcom_tpdoc",columnList = "tipo_documento")
}, uniqueConstraints = {
    @UniqueConstraint(name = "uk_docnfcom_chave_tpamb", columnNames = {"chave_acesso", "tipo_ambiente"})
})
public class DocumentoNfCom extends DocumentoDFe<NfCom> {
    
    private static final String SEQUENCE = "nfcom_documento_id_seq";
    
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(
        sequenceName = SEQUENCE,
        name = SEQUENCE,
        allocationSize = 1)
    private Long id;

    // CascadeType.ALL on this many-to-one cascades every operation, removal included, from the
    // document to its NfCom. Removing one document also removes the shared NfCom, which other rows
    // may still reference.
    @NotNull
    @ManyToOne(optional = false, fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    @JoinColumn(name = "nfcom_id", foreignKey = @ForeignKey(name = "fk_doc_nfcom"))
    private NfCom dfe;

    public DocumentoNfCom() {
    }

    // Only the owning NfCom is set, and the id waits for the sequence on persist.
    public DocumentoNfCom(NfCom nfeCom) {
        this.dfe = nfeCom;
    }
    
    @Override
    public NfCom getDFe() {
        return dfe;
    }
    
    @Override
    public void setDFe(NfCom dfe) {
        this.dfe = dfe;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }
    
}
