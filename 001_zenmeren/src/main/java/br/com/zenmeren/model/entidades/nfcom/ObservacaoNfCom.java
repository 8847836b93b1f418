/*
 * JPA entity for one observation row in table nfcom_observacao, tied to its owning NfCom through
 * the required nfcom_id foreign key. Its id comes from the nfcom_observacao_id_seq sequence.
 * NfCom's observacoes list is mapped by the dfe field here, so this side owns the link and must be
 * set before persisting.
 */
package br.com.zenmeren.model.entidades.nfcom;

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

/**
 * The indexes support looking up observations by owning note and by the usuario column.
 */
@Entity
@Cacheable
@Table(name = "nfcom_observacao", indexes = {
    @Index(name = "idx_nfcomobs_nfcomid", columnList = "nfcom_id"),
    @Index(name = "idx_nfcomobs_usuario", columnList = "usuario")
})
public class ObservacaoNfCom extends ObservacaoDFe {
    /**
     * Id de versao da classe para efeitos de serializacao.
     */
    private static final long serialVersionUID = -1727672338693218093L;

    /**
     * Rótulo do gerador de sequencia usado no id.
     */
    private static final String SEQUENCE = "nfcom_observacao_id_seq";

    /**
     * Id (PK da tabela).
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    /**
     * NFCom que contem esse registro.
     */
    @NotNull
    @ManyToOne(optional = false)
    @JoinColumn(name = "nfcom_id", foreignKey = @ForeignKey(name = "fk_obs_nfcom"))
    private NfCom dfe;

    // JPA needs this no-argument constructor to build instances when loading rows.
    public ObservacaoNfCom() {
        // Nada a fazer aqui.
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
    public NfCom getDFe() {
        return dfe;
    }

    // Narrows the generic IDFe contract: only an NfCom can own this observation.
    @Override
    public void setDFe(IDFe dfe) {
        if (dfe instanceof NfCom) {
            this.dfe = (NfCom) dfe;
        } else {
            // A null argument also fails the instanceof test and lands here, so the link cannot be
            // cleared through this setter.
            throw new IllegalArgumentException("Nao suportado");
        }
    }

}
