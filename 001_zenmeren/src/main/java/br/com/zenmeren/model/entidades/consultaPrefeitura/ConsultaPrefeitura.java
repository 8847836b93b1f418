/*
 * Persists one query to a city hall webservice. It records who was queried (CNPJ, municipal
 * registration, city, state, model, version, environment), when the query was sent and answered,
 * whether it succeeded, and the sent and returned XML. Returned NFS-e rows and status rows are
 * child entities that reference this row, and cascade ALL saves or deletes them with it. The CNPJ
 * and query time columns are indexed for lookups by contributor and by period.
 */
package br.com.zenmeren.model.entidades.consultaPrefeitura;

import br.com.zenmeren.model.entidades.support.AbstractBaseEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Lob;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;

import org.hibernate.annotations.Type;

/**
 * Consulta das NFS-e de um contribuinte feita ao webservice de uma prefeitura (Sao Paulo), com o retorno
 */
@Entity
@Table(name = "consulta_prefeitura", indexes = {
		@Index(name = "idx_consprefeitura_cnpj", columnList = "cpf_cnpj"),
		@Index(name = "idx_consprefeitura_dh_consulta", columnList = "dh_consulta") })
public class ConsultaPrefeitura extends AbstractBaseEntity {

	private static final long serialVersionUID = -2419664006585736601L;
	// Used as both the generator name and the database sequence name, so renaming it changes which
	// sequence supplies the ids.
	private static final String SEQUENCE = "seq_id_consulta_prefeitura";

	// allocationSize 1 makes Hibernate take one sequence value per insert, matching a sequence
	// that steps by 1; a larger size would assume the sequence steps by that amount.
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(name = SEQUENCE, allocationSize = 1, sequenceName = SEQUENCE)
	@Column(name = "id_consulta_prefeitura")
	private Long id;

	// Required both by bean validation before persisting and by the NOT NULL column.
	@NotNull
	@Column(name = "ambiente", nullable = false)
	private Integer ambiente;

	@Column(name = "modelo")
	private Integer modelo;

	@Column(name = "versao", length = 50)
	private String versao;

	@Column(name = "uf")
	private Integer uf;

	@Column(name = "codigo_municipio")
	private Integer codigoMunicipio;

	// Fourteen characters fits a digits-only CNPJ; the index refers to the column name cpf_cnpj,
	// not the field name.
	@NotNull
	@Column(name = "cpf_cnpj", nullable = false, length = 14)
	private String cnpj;

	@Column(name = "inscricao_municipal", length = 20)
	private String inscricaoMunicipal;

	// Required and indexed; queries by period filter on this column.
	@NotNull
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "dh_consulta", nullable = false)
	private Date dataConsulta;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "dh_resposta")
	private Date dataResposta;

	// Boolean wrapper, so null is a third state distinct from true and false.
	@Column(name = "sucesso")
	private Boolean sucesso;

	// @Type overrides the plain @Lob mapping, so Hibernate reads and writes the XML as a long text
	// string.
	@Lob
	@Type(type = "org.hibernate.type.TextType")
	@Column(name = "xml_envio")
	private String xmlEnvio;

	@Lob
	@Type(type = "org.hibernate.type.TextType")
	@Column(name = "xml_retorno")
	private String xmlRetorno;

	// The child side owns the foreign key through mappedBy, so adding a row to this list only
	// saves its link if the child's consultaPrefeitura is set too. ConsultaPrefeituraRetorno
	// declares that join column NOT NULL, so an unlinked child fails on insert.
	@OneToMany(mappedBy = "consultaPrefeitura", cascade = CascadeType.ALL)
	private List<ConsultaPrefeituraRetorno> retornos = new ArrayList<>();

	@OneToMany(mappedBy = "consultaPrefeitura", cascade = CascadeType.ALL)
	private List<ConsultaPrefeituraStatus> statusRetornos = new ArrayList<>();

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Integer getAmbiente() {
		return ambiente;
	}

	public void setAmbiente(Integer ambiente) {
		this.ambiente = ambiente;
	}

	public Integer getModelo() {
		return modelo;
	}

	public void setModelo(Integer modelo) {
		this.modelo = modelo;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public Integer getUf() {
		return uf;
	}

	public void setUf(Integer uf) {
		this.uf = uf;
	}

	public Integer getCodigoMunicipio() {
		return codigoMunicipio;
	}

	public void setCodigoMunicipio(Integer codigoMunicipio) {
		this.codigoMunicipio = codigoMunicipio;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getInscricaoMunicipal() {
		return inscricaoMunicipal;
	}

	public void setInscricaoMunicipal(String inscricaoMunicipal) {
		this.inscricaoMunicipal = inscricaoMunicipal;
	}

	public Date getDataConsulta() {
		return dataConsulta;
	}

	public void setDataConsulta(Date dataConsulta) {
		this.dataConsulta = dataConsulta;
	}

	public Date getDataResposta() {
		return dataResposta;
	}

	public void setDataResposta(Date dataResposta) {
		this.dataResposta = dataResposta;
	}

	public Boolean getSucesso() {
		return sucesso;
	}

	public void setSucesso(Boolean sucesso) {
		this.sucesso = sucesso;
	}

	public String getXmlEnvio() {
		return xmlEnvio;
	}

	public void setXmlEnvio(String xmlEnvio) {
		this.xmlEnvio = xmlEnvio;
	}

	public String getXmlRetorno() {
		return xmlRetorno;
	}

	public void setXmlRetorno(String xmlRetorno) {
		this.xmlRetorno = xmlRetorno;
	}

	public List<ConsultaPrefeituraRetorno> getRetornos() {
		return retornos;
	}

	// No orphanRemoval is set, so rows dropped from a replaced list are not deleted, and new rows
	// still need their back-reference set.
	public void setRetornos(List<ConsultaPrefeituraRetorno> retornos) {
		this.retornos = retornos;
	}

	public List<ConsultaPrefeituraStatus> getStatusRetornos() {
		return statusRetornos;
	}

	public void setStatusRetornos(List<ConsultaPrefeituraStatus> statusRetornos) {
		this.statusRetornos = statusRetornos;
	}
}
