/*
 * Maps one interaction with the Sefaz for an NFC-e to nfce_iteracao, each row tied to a required
 * NFC-e through nfce_id. Indexes on user, iteration type, date and NFC-e serve history queries.
 * The NFC-e may be passed to the constructor when a new interaction is recorded.
 */
package br.com.zenmeren.model.entidades.nfce;

import br.com.zenmeren.model.entidades.dfe.IteracaoSefazDFe;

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

/**
 * Armazena o histórico de iterações realizadas pelo usuário com a Sefaz relacionadas a uma NFC-e.
 * 
 */
@Entity
@Cacheable
@Table(name = "nfce_iteracao", indexes = {
    @Index(name = "idx_itnfce_usuario", columnList = "usuario"),
    @Index(name = "idx_itnfce_tpiter", columnList = "tipo_iteracao"),
    @Index(name = "idx_itnfce_dtiter", columnList = "data_iteracao"),
    @Index(name = "idx_itnfce_dfe", columnList = "nfce_id"),
})
public class IteracaoSefazNFCe extends IteracaoSefazDFe<NFCe> {

    private static final long   serialVersionUID = -7698199191690937452L;
    private static final String SEQUENCE         = "nfce_iteracao_id_seq";

    // allocationSize 1 takes a single value from nfce_iteracao_id_seq per insert, so the sequence
    // increment must be 1 for ids to stay in step.
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long  id;

    // Required through optional = false only; with no @NotNull, bean validation does not check it
    // before flush.
    @ManyToOne(optional = false)
    @JoinColumn(name = "nfce_id", foreignKey = @ForeignKey(name = "fk_iter_sefaz_nfce"))
    private NFCe dfe;

    public IteracaoSefazNFCe() {

    }

    public IteracaoSefazNFCe(final NFCe dfe) {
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

    @Override
    public void setDFe(final NFCe dfe) {
        this.dfe = dfe;
    }

}
