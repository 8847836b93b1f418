/*
 * Maps one row of nfcom_iteracao, the NfCom-typed form of IteracaoSefazDFe. It adds a
 * sequence-generated id and a required many-to-one link to an NfCom through nfcom_id, so one NfCom
 * can have many of these rows. Indexes cover usuario, tipo_iteracao, data_iteracao and nfcom_id.
 */
package br.com.zenmeren.model.entidades.nfcom;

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

@Entity
@Cacheable
@Table(name = "nfcom_iteracao", indexes = {
    @Index(name = "idx_itnfcom_usuario", columnList = "usuario"),
    @Index(name = "idx_itnfcom_tpiter", columnList = "tipo_iteracao"),
    @Index(name = "idx_itnfcom_dtiter", columnList = "data_iteracao"),
    @Index(name = "idx_itnfcom_dfe", columnList = "nfcom_id")
})
public class IteracaoSefazNfCom extends IteracaoSefazDFe<NfCom> {

    private static final long serialVersionUID = -7787268218007985154L;
    private static final String SEQUENCE = "nfcom_iteracao_id_seq";

    // allocationSize 1 means each insert takes exactly one value from nfcom_iteracao_id_seq.
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(
        sequenceName = SEQUENCE,
        name = SEQUENCE,
        allocationSize = 1)
    private Long id;

    // optional=false is the only requirement on this link, since there is no @NotNull. A null
    // NfCom is therefore rejected at flush or by the nfcom_id column, not by Bean Validation.
    @ManyToOne(optional = false)
    @JoinColumn(name = "nfcom_id", foreignKey = @ForeignKey(name = "fk_iter_sefaz_nfcom"))
    private NfCom dfe;

    public IteracaoSefazNfCom() {
    }
    
    // Binds the row to its NfCom when it is created. The id stays null until persist.
    public IteracaoSefazNfCom(NfCom dfe) {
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

    @Override
    public NfCom getDFe() {
        return dfe;
    }

    @Override
    public void setDFe(NfCom dfe) {
        this.dfe = dfe;
    }
    
}
