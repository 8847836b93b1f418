/*
 * Maps Ocorrencia rows to the nf3e_ocorrencia table, adding only a sequence-backed id to the
 * parent. It has no mapped link to the Nf3e entity. Rows can be found by the indexed chave_acesso
 * and chave_unica columns, which this class does not declare.
 */
package br.com.zenmeren.model.entidades.nf3e;

import br.com.zenmeren.model.entidades.dfe.Ocorrencia;

import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Cacheable
@Table(
    name = "nf3e_ocorrencia",
    indexes = {
        @Index(name = "idx_nf3eocorr_chaveacesso", columnList = "chave_acesso"),
        @Index(name = "idx_nf3eocorr_chaveunica", columnList = "chave_unica")
    }
)
public class OcorrenciaNf3e extends Ocorrencia {
    private static final long serialVersionUID = 7212016310116999660L;
    
    private static final String SEQUENCE = "nf3e_ocorrencia_id_seq";
    
    // Takes one nf3e_ocorrencia_id_seq value per insert, since allocationSize is 1.
    @Id    
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;       
    }
}
