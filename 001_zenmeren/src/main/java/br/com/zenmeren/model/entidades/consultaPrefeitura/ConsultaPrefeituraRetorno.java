/*
 * Stores one NFS-e returned by a city hall query: its access key, number, status code, version and
 * XML, linked to the parent ConsultaPrefeitura row. This entity owns the relation, so the parent's
 * retornos list is persisted through the link set here. The access key column is indexed for
 * lookups by key.
 */
package br.com.zenmeren.model.entidades.consultaPrefeitura;

import br.com.zenmeren.model.entidades.support.AbstractBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

/**
 * NFS-e devolvida por uma consulta a prefeitura, com a sua situacao (vide ConsPrefeituraSaoPauloStatus)
 */
@Entity
@Table(name = "retorno_consulta_prefeitura", indexes = @Index(name = "idx_retconsprefeitura_chave", columnList = "chave_acesso"))
public class ConsultaPrefeituraRetorno extends AbstractBaseEntity {

	private static final long serialVersionUID = 6386431457213315470L;
	/**
	 * Shared by the generator and the database sequence; with allocationSize 1, each insert takes
	 * one value.
	 */
	private static final String SEQUENCE = "seq_id_ret_consulta_prefeitura";

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(name = SEQUENCE, allocationSize = 1, sequenceName = SEQUENCE)
	@Column(name = "id_ret_consulta_prefeitura")
	private Long id;

	@Column(name = "chave_acesso", length = 60)
	private String chaveAcesso;

	@Column(name = "numero_nfse")
	private Long numeroNFSe;

	@Column(name = "status")
	private Integer status;

	@Column(name = "versao", length = 50)
	private String versao;

	@Lob
	@Type(type = "org.hibernate.type.TextType")
	@Column(name = "xml_envio")
	private String xmlEnvio;

	/**
	 * Owning side of the relation: optional=false and the NOT NULL join column mean a row cannot
	 * be inserted without its parent, which must be persisted first or cascaded from it.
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

	public String getChaveAcesso() {
		return chaveAcesso;
	}

	public void setChaveAcesso(String chaveAcesso) {
		this.chaveAcesso = chaveAcesso;
	}

	public Long getNumeroNFSe() {
		return numeroNFSe;
	}

	public void setNumeroNFSe(Long numeroNFSe) {
		this.numeroNFSe = numeroNFSe;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public String getXmlEnvio() {
		return xmlEnvio;
	}

	public void setXmlEnvio(String xmlEnvio) {
		this.xmlEnvio = xmlEnvio;
	}

	public ConsultaPrefeitura getConsultaPrefeitura() {
		return consultaPrefeitura;
	}

	/**
	 * Set this whenever the row is added to the parent's retornos list; the list alone does not
	 * write id_consulta_prefeitura.
	 */
	public void setConsultaPrefeitura(ConsultaPrefeitura consultaPrefeitura) {
		this.consultaPrefeitura = consultaPrefeitura;
	}
}
