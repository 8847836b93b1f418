/*
 * Persists one document returned by a distribution query, linked to its Distribuicao by a
 * mandatory foreign key. It keeps the NSU, a numeric document type, the 44-character access key
 * and the document XML. The access key and the document type are also offered as typed values
 * built on request. The typed document type is derived from the XML, not from the stored numeric
 * code, and is cached in a non-persisted field.
 */
package br.com.zenmeren.model.entidades.distribuicao;

import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.distribuicao.IRetornoDistribuicao;
import br.com.zenmeren.model.entidades.support.AbstractBaseEntity;

import javax.persistence.Cacheable;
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
import javax.persistence.Transient;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.annotations.Type;

@Entity
@Cacheable
@Table(name = "retorno_distribuicao", indexes = @Index(name = "idx_retdist_chave_acesso", columnList = "chave_acesso"))
public class RetornoDistribuicao extends AbstractBaseEntity implements IRetornoDistribuicao {

	private static final long	serialVersionUID	= -3108763655719551661L;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "seq_id_ret_distribuicao")
	@SequenceGenerator(name = "seq_id_ret_distribuicao", allocationSize = 1, sequenceName = "seq_id_ret_distribuicao")
	@Column(name = "id_ret_distribuicao")
	private Long 				id;

	@Column(name = "nsu_doc", nullable = true)
	private Long				nsu;

	@Column(name = "tipo_documento", nullable = false)
	private Integer				tipoDocumento;

	/**
	 * Not a column; it starts null on every loaded instance and is filled lazily by
	 * getTipoDocumentoType.
	 */
	@Transient
	private TIPO_DOCUMENTO		tipoDocumentoType;

	@Column(name = "chave_acesso", nullable = false, length = 44)
	private String				chaveAcesso;

	@Lob
	@Type(type = "org.hibernate.type.TextType")
	@Column(name = "xml_doc")
	private String				xmlDoc;

	/**
	 * Owning side of Distribuicao.retornos: only this field sets id_distribuicao, and optional =
	 * false requires a parent before the row can be persisted.
	 */
	@ManyToOne(optional = false)
	@JoinColumn(name = "id_distribuicao", nullable = false)
	private Distribuicao		distribuicao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(final Long id) {
		this.id = id;
	}

	@Override
	public Distribuicao getDistribuicao() {
		return distribuicao;
	}

	public void setDistribuicao(Distribuicao distribuicao) {
		this.distribuicao = distribuicao;
	}

	@Override
	public Long getNsu() {
		return nsu;
	}

	@Override
	public Integer getTipoDocumento() {
		return tipoDocumento;
	}

	public void setTipoDocumento(Integer tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		// Identifies the type from the XML only on the first call that has XML. Once set, it is
		// not recomputed, so a later setXmlDoc does not change it. A blank XML leaves it null, and
		// the next call tries again.
		if (tipoDocumentoType == null && StringUtils.isNotBlank(getXmlDoc())) {
			tipoDocumentoType = TIPO_DOCUMENTO.identificaTipoDocumento(getXmlDoc());
		}
		return tipoDocumentoType;
	}

	@Override
	public String getChaveAcesso() {
		return chaveAcesso;
	}

	public void setChaveAcesso(String chaveAcesso) {
		this.chaveAcesso = chaveAcesso;
	}

	@Override
	public ChaveAcesso getChaveAcessoType() {
		// Builds a new ChaveAcesso on each call; a blank or null key gives null.
		return StringUtils.isBlank(getChaveAcesso()) ? null : new ChaveAcesso(getChaveAcesso());
	}

	@Override
	public String getXmlDoc() {
		return xmlDoc;
	}

	public void setXmlDoc(String xmlDoc) {
		this.xmlDoc = xmlDoc;
	}
	
	public void setNsu(Long nsu) {
		this.nsu = nsu;
	}
	
}
