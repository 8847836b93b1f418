/*
 * Maps one IteracaoSefazNf3e row to the nf3e_iteracao table, filling in the id and the Nf3e link
 * that IteracaoSefazDFe leaves abstract. Nf3e.iteracoes reads these rows back through the dfe
 * field here, newest first by dataIteracao. Because that collection does not cascade, each row is
 * saved on its own.
 */
package br.com.zenmeren.model.entidades.nf3e;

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
@Table(
    name = "nf3e_iteracao",
    indexes = {
        @Index(name = "idx_itnf3e_usuario", columnList = "usuario"),
        @Index(name = "idx_itnf3e_tpiter",  columnList = "tipo_iteracao"),
        @Index(name = "idx_itnf3e_dtiter",  columnList = "data_iteracao"),
        @Index(name = "idx_itnf3e_dfe",     columnList = "nf3e_id"),
    }
)
public class IteracaoSefazNf3e extends IteracaoSefazDFe<Nf3e> {
    private static final long serialVersionUID = -7787268218007985154L;
    private static final String SEQUENCE = "nf3e_iteracao_id_seq";

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;
    
    // This field is the owning side of Nf3e.iteracoes, so only setting dfe here writes nf3e_id.
    // The link is non-optional, so a null dfe is not accepted for a stored row.
    @ManyToOne(optional = false)    
    @JoinColumn(
        name = "nf3e_id", 
        foreignKey = @ForeignKey(name = "fk_iter_sefaz_nf3e")
    )
    private Nf3e dfe;
    
    // JPA requires this no-argument constructor to build the entity before filling its fields. It
    // leaves dfe null.
    public IteracaoSefazNf3e() {
        super();
    }
    
    // Use this when creating a new iteration, so that the required Nf3e link is set before
    // persisting.
    public IteracaoSefazNf3e(Nf3e dfe) {
        super();
        this.dfe = dfe;
    }
    
    @Override
    public Long getId() { 
        return this.id; 
    }
    
    @Override
    public void setId(Long id) {
        this.id = id; 
    }

    @Override
    public Nf3e getDFe() {
        return this.dfe;
    }

    @Override
    public void setDFe(Nf3e dfe) {
        this.dfe = dfe;
    }   
}
