/*
 * Stores one contributor observation for an NFCe in nfce_observacoes_contrib and owns the foreign
 * key behind NFCe.observacoesContribuinte. The NFCe saves and deletes these rows through its
 * cascade. The parent is typed through the generic superclass, so setDFe accepts only an NFCe at
 * compile time.
 */
package br.com.zenmeren.model.entidades.nfce;

import br.com.zenmeren.model.entidades.dfe.ObservacaoContribuinteDFe;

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
@Table(name = "nfce_observacoes_contrib",
    indexes = {
        @Index(name = "idx_nfceobscnt_nfceid", columnList = "nfce_id")
        , @Index(name = "idx_nfceobscnt_chave", columnList = "chave")
})
public class ObservacaoContribuinteNFCe extends ObservacaoContribuinteDFe<NFCe> {

    private static final long serialVersionUID = 1079606019788538810L;
    private static final String SEQUENCE = "nfce_obs_contrib_id_seq";

    // An allocationSize of 1 fetches each id directly from nfce_obs_contrib_id_seq on insert.
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    // NotNull and optional=false both require a parent before the row is saved. The parent must
    // also hold this item in its observacoesContribuinte list, or a merge of that list with
    // orphanRemoval can drop it.
    @NotNull
    @ManyToOne(optional = false)
    @JoinColumn(name = "nfce_id", foreignKey = @ForeignKey(name = "fk_obscont_nfce"))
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
    public void setDFe(NFCe nfe) {
        this.dfe = nfe;
    }

}
