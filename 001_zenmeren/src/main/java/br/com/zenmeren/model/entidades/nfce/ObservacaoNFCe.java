/*
 * Stores one observation for an NFCe in nfce_observacao, indexed by parent and by user. It owns
 * the foreign key behind NFCe.observacoes, which has no cascade, so each row is saved on its own.
 * The parent setter takes the general IDFe type and checks it at runtime.
 */
package br.com.zenmeren.model.entidades.nfce;

import br.com.zenmeren.model.dfe.IDFe;
import br.com.zenmeren.model.entidades.dfe.ObservacaoDFe;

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
@Table(name = "nfce_observacao",
    indexes = {
        @Index(name = "idx_nfceobs_nfceid", columnList = "nfce_id")
        , @Index(name = "idx_nfceobs_usuario", columnList = "usuario")
    }
)
public class ObservacaoNFCe extends ObservacaoDFe {

    private static final long serialVersionUID = -7598758303265448181L;
    private static final String SEQUENCE = "nfce_observacao_id_seq";

    // Each id comes straight from nfce_observacao_id_seq, because allocationSize is 1.
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    // The parent is required both by validation and by the mapping, so setDFe must be called with
    // an NFCe before the row is persisted.
    @NotNull
    @ManyToOne(optional = false)
    @JoinColumn(name = "nfce_id", foreignKey = @ForeignKey(name = "fk_obs_nfce"))
    private NFCe dfe;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public NFCe getDFe() {
        return this.dfe;
    }

    @Override
    public void setDFe(IDFe dfe) {
        // A null fails the instanceof test, so setDFe(null) also throws IllegalArgumentException.
        // For example, passing any IDFe that is not an NFCe throws, and the current parent stays
        // as it was.
        if (dfe instanceof NFCe) {
            this.dfe = (NFCe) dfe;
        } else {
            throw new IllegalArgumentException("Nao suportado");
        }
    }

}
