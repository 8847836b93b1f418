/*
 * Maps a manifest occurrence record to mdfe_ocorrencia, using the shared Ocorrencia fields plus
 * its own id and a migration type. The table is indexed by access key and unique key. Through
 * Migravel each row is tagged with how it was created, and that tag is written only when the row
 * is first inserted.
 */
package br.com.zenmeren.model.entidades.mdfe;

import br.com.zenmeren.model.entidades.dfe.Ocorrencia;
import br.com.zenmeren.model.support.Migravel;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * Classe modelo para as ocorrencias.
 * 
 */
@Entity
@Cacheable
@Table(name = "mdfe_ocorrencia", indexes = {
	@Index(name = "idx_mdfeocorr_chaveacesso", columnList = "chave_acesso"),
	@Index(name = "idx_mdfeocorr_chaveunica", columnList = "chave_unica")
})
public class OcorrenciaMDFe extends Ocorrencia implements Migravel {
    
    private static final long serialVersionUID = -4688576443608038377L;
    
    // Used as both generator and database sequence name; allocationSize 1 takes one sequence value
    // per insert.
    private static final String SEQUENCE = "mdfe_ocorrencia_id_seq";
    
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;
    
    // New records default to ORIGINAL; updatable=false means the tag is written only on insert, so
    // setTipoMigracao on a saved row leaves the database value unchanged. Setting it to null fails
    // validation.
    @NotNull
    @Column(name = "tipo_migracao", updatable = false)
    private Migravel.TIPO tipoMigracao = Migravel.TIPO.ORIGINAL;
    
    @Override
    public Long getId() { return id; }
    
    @Override
    public void setId(final Long id) { this.id = id; }
    
    public Migravel.TIPO getTipoMigracao() {
	return tipoMigracao;
    }
    
    public void setTipoMigracao(Migravel.TIPO tipoMigracao) {
	this.tipoMigracao = tipoMigracao;
    }

}
