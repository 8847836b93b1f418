/*
 * Records one migration mapping: an entity's id and type in the source system, the id and concrete
 * class name of the entity it became, and when the mapping was made. The three-argument
 * constructor checks its inputs and takes the destination side from the given entity. The setters
 * let JPA or callers overwrite every column.
 */
package br.com.zenmeren.model.entidades.sync.entidades;

import br.com.zenmeren.model.entidades.support.AbstractBaseEntity;

import java.util.Date;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Hibernate;

@Entity
@Cacheable
@Table(name = "sync_depara", indexes = { @Index(name = "uk_sync_depara_orig", columnList = "id_origem, type_origem, type_destino") })
public class DePara extends AbstractBaseEntity {

    private static final long serialVersionUID = 1L;

    private static final String SEQUENCE = "sync_depara_id_seq";

    // Ids come from a database sequence. allocationSize 1 means each insert fetches exactly one
    // value.
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
    @SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
    private Long id;

    @Column(name = "id_origem", nullable = false)
    private Long idOrigem;

    @Column(name = "id_destino", nullable = false)
    private Long idDestino;

    @Column(name = "type_origem", nullable = false)
    private String typeOrigem;

    @Column(name = "type_destino", nullable = false)
    private String typeDestino;

    @Column(name = "datahora_migracao", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHoraMigracao;

    // JPA needs this no-argument constructor. It stamps the current time so a mapping built field
    // by field still has a migration timestamp.
    public DePara() {
	this.dataHoraMigracao = new Date();
    }

    public DePara(String origemType, Long origemId, AbstractBaseEntity destino) {
	if (StringUtils.isBlank(origemType)) {
	    throw new IllegalArgumentException("tipo da origem nao pode ser null");
	}
	if (origemId == null) {
	    throw new IllegalArgumentException("id da origem nao pode ser null");
	}
	if (destino == null) {
	    throw new IllegalArgumentException("destino nao pode ser null");
	}

	this.idOrigem = origemId;
	this.typeOrigem = origemType;

	// The destination must already be persisted: id_destino is non-null, and its id is copied here
	// once.
	this.idDestino = destino.getId();
	// Hibernate.getClass resolves a proxy to the real entity class, so the stored name is the
	// mapped class rather than a proxy subclass.
	this.typeDestino = Hibernate.getClass(destino).getName();

	this.dataHoraMigracao = new Date();
    }

    @Override
    public Long getId() {
	return id;
    }

    @Override
    public void setId(Long id) {
	this.id = id;
    }

    public Long getIdOrigem() {
	return idOrigem;
    }

    public void setIdOrigem(Long idOrigem) {
	this.idOrigem = idOrigem;
    }

    public Long getIdDestino() {
	return idDestino;
    }

    public void setIdDestino(Long idDestino) {
	this.idDestino = idDestino;
    }

    public String getTypeOrigem() {
	return typeOrigem;
    }

    public void setTypeOrigem(String typeOrigem) {
	this.typeOrigem = typeOrigem;
    }

    public String getTypeDestino() {
	return typeDestino;
    }

    public void setTypeDestino(String typeDestino) {
	this.typeDestino = typeDestino;
    }

    public Date getDataHoraMigracao() {
	return dataHoraMigracao;
    }

    public void setDataHoraMigracao(Date dataHoraMigracao) {
	this.dataHoraMigracao = dataHoraMigracao;
    }
}
