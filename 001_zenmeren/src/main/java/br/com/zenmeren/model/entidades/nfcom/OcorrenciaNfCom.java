/*
 * JPA entity for occurrence records of an NFCom, kept in table nfcom_ocorrencia and indexed by
 * access key and unique key. It adds only its own id to what Ocorrencia maps. The id comes from
 * the nfcom_ocorrencia_id_seq sequence.
 */
package br.com.zenmeren.model.entidades.nfcom;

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
@Table(name = "nfcom_ocorrencia", indexes = {
    @Index(name = "idx_nfcomocorr_chaveacesso", columnList = "chave_acesso")
    , @Index(name = "idx_nfcomocorr_chaveunica", columnList = "chave_unica")
})
public class OcorrenciaNfCom extends Ocorrencia {
    private static final long serialVersionUID = 7212016310116999660L;

    /**
     * Rótulo do gerador de sequencia usado no id.
     */
    private static final String SEQUENCE = "nfcom_ocorrencia_id_seq";

    /**
     * Id (PK da tabela).
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    // JPA requires this no-argument constructor when loading rows.
    public OcorrenciaNfCom() {
        // Nada a fazer aqui.
    }

    // Stays null until the entity is first persisted and the sequence assigns a value.
    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

}
