/*
 * Maps a received CF-e document record to the cfe_documento table and ties it to one CFe through
 * the cfe_id foreign key. The class supplies only the identifier and the typed CFe link. The
 * remaining document fields and their accessors come from the generic DocumentoDFe superclass,
 * whose column names and nullability are adjusted here.
 */
package br.com.zenmeren.model.entidades.cfe;

import br.com.zenmeren.model.entidades.dfe.DocumentoDFe;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Cacheable;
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
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

/**
 * A classe {@code DocumentoCFe} será o vínculo entre um CF-e recebido e a entidade {@link CFe}.
 */
@Entity
@Cacheable
@Table(name = "cfe_documento", indexes = {
        @Index(name = "idx_doc_cfe_nfceid", columnList = "cfe_id"),
        @Index(name = "idx_doc_cfe_chaveacesso", columnList = "chave_acesso"),
        @Index(name = "idx_doc_cfe_tpdoc", columnList = "tipo_documento")},
        uniqueConstraints = {
                @UniqueConstraint(name = "uk_doccfe_chave_tpamb", columnNames = {"chave_acesso", "tipo_ambiente"})})
@AttributeOverrides({
        // These overrides rename the inherited tipoDocumento, tipoAmbiente and chaveAcesso
        // attributes to snake_case columns and allow null in each. The unique constraint above
        // then rejects a second row with the same access key and environment pair.
        @AttributeOverride(name = "tipoDocumento", column = @Column(name = "tipo_documento", nullable = true)),
        @AttributeOverride(name = "tipoAmbiente", column = @Column(name = "tipo_ambiente", nullable = true)),
        @AttributeOverride(name = "chaveAcesso", column = @Column(name = "chave_acesso", nullable = true))})
public class DocumentoCFe extends DocumentoDFe<CFe> {

    private static final long serialVersionUID = -3780437066309114723L;
    private static final String SEQUENCE = "cfe_documento_id_seq";

    // With allocationSize 1, each insert draws a single value from cfe_documento_id_seq, so the
    // provider does not reserve blocks of ids in memory.
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    // Many documents may point to the same CFe. The link is loaded lazily, and CascadeType.ALL
    // makes persist, merge and remove on a document carry on to its CFe. Bean Validation rejects a
    // null CFe before writing.
    @NotNull
    @ManyToOne(optional = false, fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    @JoinColumn(name = "cfe_id", foreignKey = @ForeignKey(name = "fk_doc_cfe"))
    private CFe dfe;

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public CFe getDFe() {
        return this.dfe;
    }

    @Override
    public void setDFe(CFe cfe) {
        this.dfe = cfe;
    }

}
