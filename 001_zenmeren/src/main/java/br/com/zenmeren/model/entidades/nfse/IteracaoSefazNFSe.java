/*
 * Maps a JPA entity, stored in table nfse_iteracao, that specialises the generic IteracaoSefazDFe
 * base for NFSe documents. It adds its own sequence-generated id and a required many-to-one link
 * to the NFSe through column nfse_id. The indexed columns usuario, tipo_iteracao and data_iteracao
 * are not declared in this class, so they are mapped outside it. Apart from the two fields, the
 * class only supplies the id and document accessors that the base declares.
 */
package br.com.zenmeren.model.entidades.nfse;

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
@Table(name = "nfse_iteracao", indexes = {
    @Index(name = "idx_itnfse_usuario", columnList = "usuario"),
    @Index(name = "idx_itnfse_tpiter", columnList = "tipo_iteracao"),
    @Index(name = "idx_itnfse_dtiter", columnList = "data_iteracao"),
    @Index(name = "idx_itnfse_dfe", columnList = "nfse_id")})
public class IteracaoSefazNFSe extends IteracaoSefazDFe<NFSe> {

    private static final long serialVersionUID = -7698199191690937452L;
    private static final String SEQUENCE = "nfse_iteracao_id_seq";

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(name = SEQUENCE, sequenceName = SEQUENCE, allocationSize = 1)
    private Long id;

    // The association is declared non-optional, so an iteration must be given its NFSe before it
    // is persisted.
    @ManyToOne(optional = false)
    @JoinColumn(name = "nfse_id", foreignKey = @ForeignKey(name = "fk_iter_sefaz_nfse"))
    private NFSe dfe;

    public IteracaoSefazNFSe() {
    }

    // Binds the iteration to its document at construction; the empty constructor leaves dfe null
    // until setDFe is called.
    public IteracaoSefazNFSe(NFSe dfe) {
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
    public NFSe getDFe() {
        return dfe;
    }

    @Override
    public void setDFe(NFSe dfe) {
        this.dfe = dfe;
    }
}
