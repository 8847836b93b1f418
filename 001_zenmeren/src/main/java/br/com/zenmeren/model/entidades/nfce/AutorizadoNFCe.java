/*
 * Maps one access authorization linked to an NFC-e to the nfce_autorizado table, supplying the id
 * and the required NFC-e link behind the accessors it overrides from AutorizadoDFe. The two
 * indexes serve lookups by NFC-e and by authorized document.
 */
package br.com.zenmeren.model.entidades.nfce;

import br.com.zenmeren.model.entidades.dfe.AutorizadoDFe;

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
 * Armazena as autorizações de acesso relacionadas a uma NFC-e.
 * 
 */
@Entity
@Cacheable
@Table(name = "nfce_autorizado", indexes = {
    @Index(name = "idx_nfceautorizado_nfceid", columnList = "nfce_id"),
    @Index(name = "idx_nfceautorizado_docaut", columnList = "documento_autorizado")
})
public class AutorizadoNFCe extends AutorizadoDFe<NFCe> {

    private static final long   serialVersionUID = 5092008677810464776L;
    private static final String SEQUENCE         = "nfce_autorizado_id_seq";

    // With allocationSize 1, each new row takes exactly one value from nfce_autorizado_id_seq, so
    // the database sequence needs an increment of 1 to match.
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long  id;

    // Required twice: optional = false marks it for the mapping, and @NotNull makes bean
    // validation reject a null NFC-e before any insert is issued.
    @NotNull
    @ManyToOne(optional = false)
    @JoinColumn(name = "nfce_id", foreignKey = @ForeignKey(name = "fk_nfce"))
    private NFCe dfe;

    public AutorizadoNFCe() {
        super();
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
