/*
 * Persists one distribution query and its response: environment, model, version, author UF and
 * CPF/CNPJ, query time, the queried NSU or access key, the response status and NSU range, the raw
 * XML sent and received, and the returned documents as RetornoDistribuicao rows. Codes are stored
 * as integers or strings, and the *Type getters turn them into enums or utility types on demand,
 * giving null when the raw value is missing. Some setters keep fields in step. setTipoConsulta
 * updates the deprecated isDistribuicao flag, and setValorConsultado fills nsuConsulta, so
 * tipoConsulta must be set before the queried value.
 */
package br.com.zenmeren.model.entidades.distribuicao;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_CONSULTA;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.distribuicao.IDistribuicao;
import br.com.zenmeren.model.entidades.support.Entityable;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.util.Date;
import java.util.List;

import javax.persistence.Cacheable;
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

import org.apache.commons.lang3.StringUtils;
import org.hibernate.annotations.Type;
import org.hibernate.validator.constraints.NotEmpty;

@Entity
@Table(name = "distribuicao", indexes = {
		@Index(name = "idx_dist_dh_consulta", columnList = "dh_consulta"),
		@Index(name = "idx_dist_tipo_consulta", columnList = "tipo_consulta") })
@Cacheable
public class Distribuicao implements Entityable, IDistribuicao {

	private static final long	serialVersionUID	= -3576680941181386972L;

	// allocationSize 1 means each new row draws exactly one value from seq_id_distribuicao, with
	// no block of ids held in memory.
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "seq_id_distribuicao")
	@SequenceGenerator(name = "seq_id_distribuicao", allocationSize = 1, sequenceName = "seq_id_distribuicao")
	@Column(name = "id_distribuicao")
	private Long				id;

	@NotNull
	@Column(name = "ambiente")
	private Integer				ambiente;

	@NotNull
	@Column(name = "modelo", nullable = false)
	private Integer				modelo;

	@NotEmpty
	@Column(name = "versao", length = 50, nullable = false)
	private String				versao;

	@NotNull
	@Column(name = "uf_autor", nullable = false)
	private Integer				uf;

	@NotEmpty
	@Column(name = "cpf_cnpj")
	private String				cnpj;

	@NotNull
	@Column(name = "dh_consulta", nullable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date				dataConsulta;

	// Numeric copy of valorConsultado. Only setValorConsultado fills it, and only when the query
	// type is known and is not by access key; in every other case it keeps its previous value.
	@Column(name = "nsu_consultado")
	private Long				nsuConsulta;

	// NSU ou chave de acesso, conforme o tipo de consulta
	@Column(name = "valor_consultado", nullable = false)
	private String				valorConsultado;

	// Kept in step with tipoConsulta by setTipoConsulta: TRUE only for the DIST_NSU code, FALSE
	// otherwise.
	@Deprecated
	@Column(name = "is_distribuicao", nullable = false)
	private Boolean				isDistribuicao;

	@Column(name = "tipo_consulta", nullable = false)
	private Integer				tipoConsulta;

	@Column(name = "codigo_cstat")
	private Integer				cstat;

	@Column(name = "motivo_cstat")
	private String				xmotivo;

	@Column(name = "dh_resposta")
	@Temporal(TemporalType.TIMESTAMP)
	private Date				dataResposta;

	@Column(name = "ultimo_nsu_pesquisado")
	private Long				ultimoNSU;

	@Column(name = "maximo_nsu_existente")
	private Long				maximoNSU;

	@Lob
	@Type(type = "org.hibernate.type.TextType")
	@Column(name = "xml_envio")
	private String				xmlEnvio;

	@Lob
	@Type(type = "org.hibernate.type.TextType")
	@Column(name = "xml_retorno")
	private String				xmlRetorno;

	// This is the inverse side. RetornoDistribuicao.distribuicao owns the id_distribuicao column,
	// so each return must point back here to be linked. CascadeType.ALL carries persist, merge and
	// remove from this entity to the list's elements.
	@OneToMany(mappedBy = "distribuicao", cascade = CascadeType.ALL)
	private List<RetornoDistribuicao> retornos;

	// A primitive, so a new instance starts at 0 rather than null.
	@Column(name = "quantidade_requisicao_api_rest")
	private int					quantidadeRequisicaoApiRest;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(final Long id) {
		this.id = id;
	}

	public Integer getModelo() {
		return modelo;
	}

	@Override
	public Integer getAmbiente() {
		return ambiente;
	}

	public void setModelo(final Integer modelo) {
		this.modelo = modelo;
	}

	@Override
	public void setAmbiente(final Integer ambiente) {
		this.ambiente = ambiente;
	}

	public String getValorConsultado() {
		return valorConsultado;
	}

	public void setValorConsultado(final String valorConsultado) {
		// With a query type that is not by access key, the text "1234" also sets nsuConsulta to
		// 1234L. With an access-key query, or with no type set yet, nsuConsulta is left untouched.
		// In the NSU case, non-numeric text makes Long.valueOf throw NumberFormatException before
		// valorConsultado is stored.
		if ((valorConsultado != null) && (getTipoConsultaType() != null) && (!getTipoConsultaType().isConsultaPorChaveAcesso())) {
			nsuConsulta = Long.valueOf(valorConsultado);
		}
		this.valorConsultado = valorConsultado;
	}

	public Integer getTipoConsulta() {
		return tipoConsulta;
	}

	@Override
	public String getVersao() {
		return versao;
	}

	public void setTipoConsulta(final Integer tipoConsulta) {
		// Compares code values; null or any code other than DIST_NSU sets the flag to FALSE.
		if (tipoConsulta != null && tipoConsulta.equals(TIPO_CONSULTA.DIST_NSU.getCodigo())) {
			isDistribuicao = Boolean.TRUE;
		} else {
			isDistribuicao = Boolean.FALSE;
		}
		this.tipoConsulta = tipoConsulta;
	}

	@Override
	public void setVersao(final String versao) {
		this.versao = versao;
	}

	public MODELO_ME getModeloType() {
		return modelo != null ? MODELO_ME.fromCodigo(modelo) : null;
	}

	@Override
	public Integer getUf() {
		return uf;
	}

	public List<RetornoDistribuicao> getRetornos() {
		return retornos;
	}

	@Override
	public void setUf(Integer uf) {
		this.uf = uf;
	}

	public void setRetornos(final List<RetornoDistribuicao> retornos) {
		this.retornos = retornos;
	}

	@Override
	public String getCnpj() {
		return cnpj;
	}

	// True until an id is assigned, normally by the sequence on the first persist.
	public boolean isNew() {
		return id == null;
	}

	@Override
	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public int getQuantidadeRequisicaoApiRest() {
		return quantidadeRequisicaoApiRest;
	}

	@Override
	public Date getDataConsulta() {
		return dataConsulta;
	}

	public void setQuantidadeRequisicaoApiRest(int quantidadeRequisicaoApiRest) {
		this.quantidadeRequisicaoApiRest = quantidadeRequisicaoApiRest;
	}

	@Override
	public void setDataConsulta(final Date dataConsulta) {
		this.dataConsulta = dataConsulta;
	}

	@Override
	public Long getNsuConsulta() {
		return nsuConsulta;
	}

	@Override
	public void setNsuConsulta(Long nsuConsulta) {
		// Routed through setValorConsultado so both columns agree. nsuConsulta itself changes only
		// when tipoConsulta is already set and is not by access key. A null argument clears
		// valorConsultado but leaves nsuConsulta as it was.
		setValorConsultado(nsuConsulta != null ? nsuConsulta.toString() : null);
	}

	@Override
	@Deprecated
	public Boolean getDistribuicao() {
		return isDistribuicao;
	}

	@Override
	@Deprecated
	public void setDistribuicao(Boolean isDistribuicao) {
		// Unboxes the argument, so null throws NullPointerException. TRUE maps to DIST_NSU and
		// FALSE to CONS_NSU, and setTipoConsulta then derives the flag again from that code.
		if (isDistribuicao) {
			setTipoConsulta(TIPO_CONSULTA.DIST_NSU.getCodigo());
		} else {
			setTipoConsulta(TIPO_CONSULTA.CONS_NSU.getCodigo());
		}
	}

	public TIPO_CONSULTA getTipoConsultaType() {
		if (tipoConsulta != null) {
			return TIPO_CONSULTA.fromValue(tipoConsulta);
		}
		return null;
	}

	@Override
	public Integer getCstat() {
		return cstat;
	}

	@Override
	public void setCstat(Integer cstat) {
		this.cstat = cstat;
	}

	@Override
	public String getXmotivo() {
		return xmotivo;
	}

	@Override
	public void setXmotivo(String xmotivo) {
		this.xmotivo = xmotivo;
	}

	@Override
	public Date getDataResposta() {
		return dataResposta;
	}

	@Override
	public void setDataResposta(Date dataResposta) {
		this.dataResposta = dataResposta;
	}

	@Override
	public Long getUltimoNSU() {
		return ultimoNSU;
	}

	@Override
	public void setUltimoNSU(Long ultimoNSU) {
		this.ultimoNSU = ultimoNSU;
	}

	@Override
	public Long getMaximoNSU() {
		return maximoNSU;
	}

	@Override
	public void setMaximoNSU(Long maximoNSU) {
		this.maximoNSU = maximoNSU;
	}

	@Override
	public String getXmlEnvio() {
		return xmlEnvio;
	}

	@Override
	public void setXmlEnvio(String xmlEnvio) {
		this.xmlEnvio = xmlEnvio;
	}

	@Override
	public String getXmlRetorno() {
		return xmlRetorno;
	}

	@Override
	public void setXmlRetorno(String xmlRetorno) {
		this.xmlRetorno = xmlRetorno;
	}

	@Override
	public TIPO_AMBIENTE getAmbienteType() {
		return getAmbiente() != null ? TIPO_AMBIENTE.fromValue(getAmbiente()) : null;
	}

	@Override
	public VERSAO_ME getVersaoType() {
		// A blank or null version gives null without calling valueOf; any other text is looked up
		// as a VERSAO_ME constant name exactly as stored.
		return StringUtils.isNotBlank(getVersao()) ? VERSAO_ME.valueOf(getVersao()) : null;
	}


	@Override
	public UF getUfType() {
		return getUf() != null ? UF.fromCodigo(getUf()) : null;
	}

	@Override
	public UCpfCnpj getCnpjType() {
		// Builds a new UCpfCnpj from the stored text on each call; blank or null text gives null.
		return StringUtils.isNotBlank(getCnpj()) ? new UCpfCnpj(getCnpj()) : null;
	}
	
}
