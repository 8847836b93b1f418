/*
 * Maps a JPA entity, stored in table cteos_ocorrencia, that records an occurrence related to a
 * CTeOS, with indexes on the chave_acesso and chave_unica columns. It extends Ocorrencia and
 * implements Migravel, adding its own sequence-generated identifier and a migration type column.
 */
package br.com.zenmeren.model.entidades.cteos;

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

@Entity
@Cacheable
@Table(name = "cteos_ocorrencia",
		indexes = {
				@Index(name = "idx_cteosocorr_chaveacesso", columnList = "chave_acesso"),
				@Index(name = "idx_cteosocorr_chaveunica", columnList = "chave_unica")
		} )
public class OcorrenciaCTeOS extends Ocorrencia implements Migravel {

	private static final long serialVersionUID = -4688576443608038377L;
	private static final String SEQUENCE = "cteos_ocorrencia_id_seq";

	/**
	 * Identificador unico.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(sequenceName = SEQUENCE, name = SEQUENCE, allocationSize = 1)
	private Long id;
	
	// Every new instance starts as ORIGINAL. Because updatable is false, the value written on
	// insert stays fixed in the database.
	@NotNull
	@Column(name = "tipo_migracao", updatable = false)
	private TIPO tipoMigracao = TIPO.ORIGINAL;
	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public TIPO getTipoMigracao() {
		return this.tipoMigracao;
	}

	// After the row is first inserted, changing this only affects the object in memory, because
	// the column is excluded from updates.
	public void setTipoMigracao(TIPO tipo) {
		this.tipoMigracao = tipo;
	}
	

	
	
}
