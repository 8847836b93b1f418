/*
 * JPA mapped superclass that holds the columns shared by CT-e entities: the CT-e type, service,
 * modal, CFOP and municipality codes, the tomador's name, document and e-mail, the contingency
 * timestamp and reason, and two embedded DFe records. Subclasses inherit these columns into their
 * own tables. The tomador accessors and the registroEntrada getter and setter implement ITomador
 * and IRegistroEntradaDFe. Two instances are equal when both the version and the access key
 * inherited from DFe match.
 */
package br.com.zenmeren.model.entidades.cte;

import br.com.zenmeren.model.cte.support.ITomador;
import br.com.zenmeren.model.dfe.IRegistroEntradaDFe;
import br.com.zenmeren.model.entidades.dfe.ConfirmacaoRecebimentoDFe;
import br.com.zenmeren.model.entidades.dfe.DFe;
import br.com.zenmeren.model.entidades.dfe.EntradaDFe;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UCpfCnpj;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;

import org.apache.commons.lang3.StringUtils;

@MappedSuperclass
public abstract class AbstractCTe extends DFe implements IRegistroEntradaDFe, ITomador {
	private static final long serialVersionUID = 4762606547338070930L;

	@Column(name = "tipo_cte")
	private Integer tipo;

	@Column(name = "tipo_servico")
	private Integer tipoServico;

	@Column(name = "modal")
	private Integer modal;

	@Size(min = 4, max = 4)
	@Column(name = "cfop", length = 4)
	private String cfop;

	@Size(max = 60)
	@Column(name = "natureza_operacao", length = 60)
	private String naturezaOperacao;

	@Column(name = "cod_municipio_envio")
	private Integer codigoMunicipioEnvio;

	@Column(name = "cod_municipio_inicio")
	private Integer codigoMunicipioInicio;

	@Column(name = "cod_municipio_final")
	private Integer codigoMunicipioFinal;

	@Column(name = "valor_receber")
	private Double valorReceber;

	// TOMADOR
	@Size(max = 60)
	@Column(name = "tomador_nome", length = 60)
	private String nomeTomador;

	/**
	 * The 14-character limit fits an unformatted CNPJ (14 digits) or CPF (11 digits);
	 * getDocumentoTomadorType parses this value.
	 */
	@Size(max = 14)
	@Column(name = "tomador_documento", length = 14)
	private String documentoTomador;

	@Size(max = 60)
	@Column(name = "tomador_email", length = 60)
	private String emailTomador;

	// CONTINGENCIA
	@Column(name = "data_hora_contingencia")
	@Temporal(TemporalType.TIMESTAMP)
	private Date dataContingencia;

	@Size(max = 255)
	@Column(name = "justificativa_contingencia")
	private String justificativaContingencia;

	/**
	 * Both embedded objects start as fresh instances, so a newly built entity returns non-null
	 * values from their getters until a setter replaces them, possibly with null.
	 */
	@Embedded
	private ConfirmacaoRecebimentoDFe confirmacaoRecebimento = new ConfirmacaoRecebimentoDFe();
	@Embedded
	private EntradaDFe registroEntrada = new EntradaDFe();

	public Integer getTipo() {
		return tipo;
	}

	public void setTipo(final Integer tipo) {
		this.tipo = tipo;
	}

	public Integer getTipoServico() {
		return tipoServico;
	}

	public void setTipoServico(final Integer tipoServico) {
		this.tipoServico = tipoServico;
	}

	public Integer getModal() {
		return modal;
	}

	public void setModal(final Integer modal) {
		this.modal = modal;
	}

	public String getCfop() {
		return cfop;
	}

	public void setCfop(final String cfop) {
		this.cfop = cfop;
	}

	public String getNaturezaOperacao() {
		return naturezaOperacao;
	}

	public void setNaturezaOperacao(final String naturezaOperacao) {
		this.naturezaOperacao = naturezaOperacao;
	}

	public Integer getCodigoMunicipioEnvio() {
		return codigoMunicipioEnvio;
	}

	public void setCodigoMunicipioEnvio(final Integer codigoMunicipioEnvio) {
		this.codigoMunicipioEnvio = codigoMunicipioEnvio;
	}

	public Integer getCodigoMunicipioInicio() {
		return codigoMunicipioInicio;
	}

	public void setCodigoMunicipioInicio(final Integer codigoMunicipioInicio) {
		this.codigoMunicipioInicio = codigoMunicipioInicio;
	}

	public Integer getCodigoMunicipioFinal() {
		return codigoMunicipioFinal;
	}

	public void setCodigoMunicipioFinal(final Integer codigoMunicipioFinal) {
		this.codigoMunicipioFinal = codigoMunicipioFinal;
	}

	public Double getValorReceber() {
		return valorReceber;
	}

	public void setValorReceber(final Double valorReceber) {
		this.valorReceber = valorReceber;
	}

	public String getNomeTomador() {
		return nomeTomador;
	}

	public void setNomeTomador(final String nomeTomador) {
		this.nomeTomador = nomeTomador;
	}

	public String getDocumentoTomador() {
		return documentoTomador;
	}

	public void setDocumentoTomador(final String documentoTomador) {
		this.documentoTomador = documentoTomador;
	}

	public String getEmailTomador() {
		return emailTomador;
	}

	public void setEmailTomador(final String emailTomador) {
		this.emailTomador = emailTomador;
	}

	/**
	 * Unlike the other accessors, the getter and setter both pass the Date through Data.cloneSafe
	 * instead of returning or storing the field directly.
	 */
	public Date getDataContingencia() {
		return Data.cloneSafe(dataContingencia);
	}

	public void setDataContingencia(Date dataContingencia) {
		this.dataContingencia = Data.cloneSafe(dataContingencia);
	}

	public String getJustificativaContingencia() {
		return justificativaContingencia;
	}

	public void setJustificativaContingencia(String justificativaContingencia) {
		this.justificativaContingencia = justificativaContingencia;
	}

	public ConfirmacaoRecebimentoDFe getConfirmacaoRecebimento() {
		return confirmacaoRecebimento;
	}

	public void setConfirmacaoRecebimento(final ConfirmacaoRecebimentoDFe confirmacaoRecebimento) {
		this.confirmacaoRecebimento = confirmacaoRecebimento;
	}

	@Override
	public EntradaDFe getRegistroEntrada() {
		return registroEntrada;
	}

	@Override
	public void setRegistroEntrada(final EntradaDFe entrada) {
		this.registroEntrada = entrada;
	}

	/**
	 * Wraps the tomador document in a UCpfCnpj only when it has visible characters: null, "" and "
	 * " all yield null, while a 14-digit value is passed to the UCpfCnpj constructor as is.
	 */
	public UCpfCnpj getDocumentoTomadorType() {
		if (StringUtils.isNotBlank(getDocumentoTomador())) {
			return new UCpfCnpj(getDocumentoTomador());
		}else{
			return null;
		}
	}
	
	/**
	 * Compares only version and access key, so two rows with different ids but the same pair are
	 * equal; this calls equals on this object's version and key, so both must be non-null on the
	 * receiver.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof AbstractCTe) {
			AbstractCTe acteo = (AbstractCTe) o;
			return this.getVersion().equals(acteo.getVersion()) && this.getChaveAcesso().equals(acteo.getChaveAcesso());
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		return super.hashCode();
	}
}
