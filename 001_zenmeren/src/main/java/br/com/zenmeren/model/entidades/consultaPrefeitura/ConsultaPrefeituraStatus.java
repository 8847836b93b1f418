/*
 * Maps one alert or error returned by a city-hall query to the status_consulta_prefeitura table,
 * with its numeric cstat, its description and its kind. Each row belongs to exactly one
 * ConsultaPrefeitura through a required many-to-one link, and its id comes from its own database
 * sequence.
 */
package br.com.zenmeren.model.entidades.consultaPrefeitura;

import br.com.zenmeren.model.entidades.support.AbstractBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Alerta ou erro (codigo e descricao) do retorno de uma consulta a prefeitura
 */
@Entity
@Table(name = "status_consulta_prefeitura")
public class ConsultaPrefeituraStatus extends AbstractBaseEntity {

	private static final long serialVersionUID = -4500286036327905419L;
	/**
	 * Used both as the generator name and as the database sequence name. With allocationSize 1,
	 * each insert draws the next sequence value, with no block of ids reserved on the client side.
	 */
	private static final String SEQUENCE = "seq_id_status_consulta_prefeitura";

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(name = SEQUENCE, allocationSize = 1, sequenceName = SEQUENCE)
	@Column(name = "id_status_consulta_prefeitura")
	private Long id;

	/**
	 * Boxed Integer, so a missing code is stored as null rather than 0.
	 */
	@Column(name = "cstat")
	private Integer cstat;

	@Column(name = "descricao", length = 1024)
	private String descricao;

	/** Alerta ou Erro */
	@Column(name = "tipo_status", length = 20)
	private String tiposStatus;

	/**
	 * Both optional false and nullable false apply, so a status must have its ConsultaPrefeitura
	 * set before it is persisted.
	 */
	@ManyToOne(optional = false)
	@JoinColumn(name = "id_consulta_prefeitura", nullable = false)
	private ConsultaPrefeitura consultaPrefeitura;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Integer getCstat() {
		return cstat;
	}

	public void setCstat(Integer cstat) {
		this.cstat = cstat;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getTiposStatus() {
		return tiposStatus;
	}

	public void setTiposStatus(String tiposStatus) {
		this.tiposStatus = tiposStatus;
	}

	public ConsultaPrefeitura getConsultaPrefeitura() {
		return consultaPrefeitura;
	}

	public void setConsultaPrefeitura(ConsultaPrefeitura consultaPrefeitura) {
		this.consultaPrefeitura = consultaPrefeitura;
	}
}
