/*
 * Maps one row of nfcom_compartilhamento, the NfCom-typed form of CompartilhamentoDFe. It adds a
 * sequence-generated id and a required many-to-one link to an NfCom in nfcom_id. Several rows may
 * share one NfCom, and indexes on nfcom_id and chave_acesso serve lookups by either column.
 */
package br.com.zenmeren.model.entidades.nfcom;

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

@Entity
@Cacheable
@Table(name = "nfcom_compartilhamento", indexes = {
    @Index(name = "idx_compartnfcom_nfcomid", columnList = "nfcom_id"),
    @Index(name = "idx_compartnfcom_chaveacesso", columnList = "chave_acesso")
})
public class CompartilhamentoNfCom extends CompartilhamentoDFe<NfCom>  {
    
    private static final String SEQUENCE = "nfcom_compartilhamento_id_seq";
    
    // allocationSize 1 means each insert draws a single value from nfcom_compartilhamento_id_seq.
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(
        sequenceName = SEQUENCE,
        name = SEQUENCE,
        allocationSize = 1)
    private Long id;

    // This field owns the nfcom_id foreign key. A null NfCom fails @NotNull validation, and
    // optional=false marks the column as required.
    @NotNull
    @ManyToOne(optional = false)
    @JoinColumn(name = "nfcom_id", foreignKey = @ForeignKey(name = "fk_compart_nfcom"))
    private NfCom dfe;

    public CompartilhamentoNfCom() {
    }
    
    // The parameter is stored as the owning NfCom. Only the id is left for the provider to fill
    // in.
    public CompartilhamentoNfCom(NfCom nfe) {
        this.dfe = nfe;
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
