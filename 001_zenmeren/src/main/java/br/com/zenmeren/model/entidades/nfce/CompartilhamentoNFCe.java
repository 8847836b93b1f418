/*
 * Maps a record that an NFC-e was shared to nfce_compartilhamento, each row tied to one required
 * NFC-e through nfce_id and indexed by that key and by access key. The NFC-e can be given at
 * construction or later through setDFe. It must be present before persisting, because both the
 * mapping and bean validation require it.
 */
package br.com.zenmeren.model.entidades.nfce;

import br.com.zenmeren.model.entidades.dfe.CompartilhamentoDFe;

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

/**
 * Armazena os compartilhamentos de NFC-e.
 * 
 */
@Entity
@Cacheable
@Table(name = "nfce_compartilhamento", indexes = {
    @Index(name = "idx_compartnfce_nfceid", columnList = "nfce_id"),
    @Index(name = "idx_compartnfce_chaveacesso", columnList = "chave_acesso")
})
public class CompartilhamentoNFCe extends CompartilhamentoDFe<NFCe> {
    private static final long   serialVersionUID = 8337861905511315109L;
    private static final String SEQUENCE         = "nfce_compartilhamento_id_seq";

    // allocationSize 1 makes every insert take the next value of nfce_compartilhamento_id_seq
    // directly, with no block of ids reserved in memory.
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long  id;

    @NotNull
    @ManyToOne(optional = false)
    @JoinColumn(name = "nfce_id", foreignKey = @ForeignKey(name = "fk_compart_nfce"))
    private NFCe dfe;

    public CompartilhamentoNFCe() {

    }

    // Convenience constructor for new records; the id stays null until the provider assigns it on
    // persist.
    public CompartilhamentoNFCe(final NFCe nfce) {
        dfe = nfce;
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
