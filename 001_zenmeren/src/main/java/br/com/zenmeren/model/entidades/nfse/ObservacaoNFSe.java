/*
 * Maps an observation attached to an NFSe, stored in nfse_observacao with its own sequence id and
 * a required link through nfse_id. The overridden setDFe takes the IDFe interface, so this class
 * narrows it at runtime. getDFe returns the concrete NFSe, and setDFe rejects any other document
 * type.
 */
package br.com.zenmeren.model.entidades.nfse;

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
@Table(name = "nfse_observacao", indexes = {
    @Index(name = "idx_nfseobs_nfseid", columnList = "nfse_id"),
    @Index(name = "idx_nfseobs_usuario", columnList = "usuario")})
public class ObservacaoNFSe extends ObservacaoDFe {

    private static final long serialVersionUID = 626544798685800920L;
    private static final String SEQUENCE = "nfse_observacao_id_seq";

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(name = SEQUENCE, sequenceName = SEQUENCE, allocationSize = 1)
    private Long id;

    // Bean validation rejects a null document, and optional=false marks the join as required in
    // the mapping, so both layers demand a linked NFSe.
    @NotNull
    @ManyToOne(optional = false)
    @JoinColumn(name = "nfse_id", foreignKey = @ForeignKey(name = "fk_obs_nfse"))
    private NFSe dfe;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public NFSe getDFe() {
        return dfe;
    }

    @Override
    public void setDFe(IDFe dfe) {
        // A null argument also fails instanceof, so setDFe(null) throws IllegalArgumentException
        // rather than clearing the link.
        if (dfe instanceof NFSe) {
            this.dfe = (NFSe) dfe;
        } else {
            throw new IllegalArgumentException("Não suportado.");
        }
    }
}
