/*
 * Stores the processing occurrences of CF-e in cfe_ocorrencia, reusing the fields of Ocorrencia
 * under CF-e column names. It narrows the superclass in two ways: the environment is always set to
 * null, and the unique-key getter always returns null.
 */
package br.com.zenmeren.model.entidades.cfe;

import br.com.zenmeren.model.entidades.dfe.Ocorrencia;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * A classe {@link OcorrenciaCFe} será responsável por armazenar as ocorrências dos processamentos de CF-e.
 */
@Entity
@Cacheable
@Table(name = "cfe_ocorrencia", indexes = {
        @Index(name = "idx_cfeocorr_chave", columnList = "chave_acesso"),
        @Index(name = "idx_cfeocorr_chaveunica", columnList = "chave_unica")})
@AttributeOverrides({
        // The access key column allows up to 60 characters and null. The unique key column stays
        // mapped even though this class's accessors ignore it.
        @AttributeOverride(name = "chaveAcesso", column = @Column(name = "chave_acesso", nullable = true, length = 60)),
        @AttributeOverride(name = "chaveUnica", column = @Column(name = "chave_unica", nullable = true, length = 34)),
        @AttributeOverride(name = "tipoAmbiente", column = @Column(name = "tipo_ambiente", nullable = true))})
public class OcorrenciaCFe extends Ocorrencia {

    private static final long serialVersionUID = 1L;
    private static final String SEQUENCE = "cfe_ocorrencia_id_seq";

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public void setTipoAmbiente(Integer tipoAmbiente) {
        // The argument is discarded and null is always passed to the superclass setter. A call
        // such as setTipoAmbiente(1) therefore leaves the environment empty.
        super.setTipoAmbiente(null);
    }

    /**
     * Não deve ser utilizado.
     */
    @Override
    @Deprecated
    public String getChaveUnica() {
        // This getter always returns null, whatever the inherited field holds, so occurrences
        // cannot be told apart by this key through it.
        return null;
    }

    /**
     * Não deve ser utilizado.
     */
    @Deprecated
    public void setChaveUnica(String chaveUnica) {
        
    }

}
