/*
 * A JPA entity mapped to table cfe_pagamento_cartao that records one card payment tied to a CFe.
 * It stores card and sale data plus, for four exchanges (enviar pagamento, enviar status
 * pagamento, verificar status validador, resposta fiscal), the XML sent, the XML returned and a
 * situation code. Only the first exchange's sent XML and situation are declared non-nullable, so
 * they must be set before the entity is persisted. The other exchanges' columns may stay null
 * until they are filled in. Two POS fields are transient and are never written to the table.
 */
package br.com.zenmeren.model.entidades.cfe;

import br.com.zenmeren.model.entidades.support.AbstractBaseEntity;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Type;

/**
 * Marked cacheable, so it can use the second-level cache when the persistence unit enables caching
 * for annotated entities.
 */
@Entity
@Cacheable
@Table(name = "cfe_pagamento_cartao")
public class PagamentoCartaoCFe extends AbstractBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Serves as both the generator name and the database sequence name, so both annotations on id
	 * point to the same sequence.
	 */
	private static final String SEQUENCE = "cfe_pag_cart_id_seq";

	/**
	 * With allocationSize 1 each insert asks the sequence for one value and no ids are pooled in
	 * memory, so stored ids are consecutive sequence values.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = SEQUENCE)
	@SequenceGenerator(name = SEQUENCE, sequenceName = SEQUENCE, allocationSize = 1)
	private Long id;

	/**
	 * Non-optional and eager, so the owning CFe is loaded together with every payment and must be
	 * non-null when the row is inserted.
	 */
	@ManyToOne(optional = false, fetch = FetchType.EAGER)
	private CFe cfe;

	@Column(name = "codigo_autorizacao", length = 30)
	private String codigoAutorizacao;

	/**
	 * Boxed Double, so an unset value is stored as null rather than 0.0.
	 */
	@Column(name = "icms_base")
	private Double icmsBase;

	@Column(name = "valor_pagamento")
	private Double valorPagamento;

	@Column(name = "bin", length = 30)
	private String bin;

	@Column(name = "dono_cartao", length = 60)
	private String donoCartao;

	/**
	 * The column holds at most 5 characters, and the value is kept as text, not as a date type.
	 */
	@Column(name = "data_expiracao", length = 5)
	private String dataExpiracao;

	@Column(name = "instituicao_fin", length = 30)
	private String instituicaoFinanceira;

	/**
	 * New instances start at one installment. Calling setParcelas(null) overrides this default and
	 * persists null.
	 */
	@Column(name = "parcelas")
	private Integer parcelas = 1;

	@Column(name = "codigo_pagamento", length = 30)
	private String codigoPagamento;

	@Column(name = "id_fila", length = 30)
	private String idFila;

	@Column(name = "tipo", length = 30)
	private String tipo;

	/**
	 * The column is limited to 4 characters, matching the field's name.
	 */
	@Column(name = "ultimos_digitos", length = 4)
	private String ultimosQuatroDigitos;

	@Column(name = "id_resposta_fiscal", length = 30)
	private String idRespostaFiscal;

	/**
	 * Transient, so it lives only in memory. After the entity is reloaded from the database it is
	 * null again.
	 */
	@Transient
	private String serialPos;

	/**
	 * Transient like serialPos, so it is not saved and must be set again on every loaded instance.
	 */
	@Transient
	private String posId;

	// VALIDADOR

	@Column(name = "chave_acesso_validador")
	private String chaveValidador;

	@Column(name = "codigo_estabelecimento", length = 30)
	private String codigoEstabelecimento;

	@Column(name = "valor_total_venda")
	private Double valorTotalVenda;

	// Enviar pagamento

	@Column(name = "multiplos_pagamentos")
	private Boolean multiplosPagamentos;

	@Column(name = "controle_anti_fraude")
	private Boolean controleAntiFraude;

	@Column(name = "codigo_moeda", length = 5)
	private String codigoMoeda;

	@Column(name = "origem_pagamento", length = 30)
	private String origemPagamento;

	/**
	 * Stored as an unbounded text column through Hibernate's TextType rather than a length-limited
	 * varchar. It is non-nullable, so the request XML must be set before the first persist.
	 */
	@Lob
	@Type(type = "org.hibernate.type.TextType")
	@Column(name = "xml_enviar_pagamento", nullable = false)
	private String xmlEnviarPagamento;

	@Lob
	@Type(type = "org.hibernate.type.TextType")
	@Column(name = "xml_retorno_enviar_pagamento")
	private String xmlRetornoEnviarPagamento;

	/**
	 * Non-nullable with no explicit length. The situation columns of the later exchanges are
	 * limited to 3 characters.
	 */
	@Column(name = "situacao_enviar_pagamento", nullable = false)
	private String situacaoEnviarPagamento;

	// Enviar status pagamento

	@Lob
	@Type(type = "org.hibernate.type.TextType")
	@Column(name = "xml_enviar_status_pagamento")
	private String xmlEnviarStatusPagamento;

	@Lob
	@Type(type = "org.hibernate.type.TextType")
	@Column(name = "xml_retorno_enviar_status_pag")
	private String xmlRetornoEnviarStatusPagamento;

	/**
	 * The spelling differs from its getter pair's sibling fields (Envio, not Enviar). The
	 * accessors follow this field name.
	 */
	@Column(name = "situacao_envio_status_pag", length = 3)
	private String situacaoEnvioStatusPagamento;

	// Verificar status

	@Lob
	@Type(type = "org.hibernate.type.TextType")
	@Column(name = "xml_verificar_status_validador")
	private String xmlVerificarStatusValidador;

	@Lob
	@Type(type = "org.hibernate.type.TextType")
	@Column(name = "xml_ret_verif_status_validador")
	private String xmlRetornoVerificarStatusValidador;

	/**
	 * Limited to 3 characters and nullable, so it stays null until a status check has run.
	 */
	@Column(name = "sit_verif_status_validador", length = 3)
	private String situacaoVerificarStatusValidador;

	// Resposta fiscal

	@Lob
	@Type(type = "org.hibernate.type.TextType")
	@Column(name = "xml_resposta_fiscal")
	private String xmlRespostaFiscal;

	@Lob
	@Type(type = "org.hibernate.type.TextType")
	@Column(name = "xml_retorno_resposta_fiscal")
	private String xmlRetornoRespostaFiscal;

	/**
	 * Like the other later-exchange situations, it holds at most 3 characters and may be null.
	 */
	@Column(name = "situacao_resposta_fiscal", length = 3)
	private String situacaoRespostaFiscal;

	/**
	 * JPA needs the no-argument constructor to build instances when loading rows. The cfe field
	 * stays null until it is set.
	 */
	public PagamentoCartaoCFe() {
	}

	/**
	 * Links the payment to its CFe at creation, which satisfies the non-optional association
	 * before persisting. The other fields keep their defaults, including parcelas = 1.
	 */
	public PagamentoCartaoCFe(final CFe cfe) {
		this.cfe = cfe;
	}

	/**
	 * Implements the base entity's id accessor and returns null until the entity has been
	 * persisted and the sequence has assigned an id.
	 */
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(final Long id) {
		this.id = id;
	}

	public CFe getCfe() {
		return cfe;
	}

	public void setCfe(final CFe cfe) {
		this.cfe = cfe;
	}

	public String getCodigoAutorizacao() {
		return this.codigoAutorizacao;
	}

	public void setCodigoAutorizacao(final String codigoAutorizacao) {
		this.codigoAutorizacao = codigoAutorizacao;
	}

	public Double getIcmsBase() {
		return icmsBase;
	}

	public void setIcmsBase(final Double icmsBase) {
		this.icmsBase = icmsBase;
	}

	public Double getValorPagamento() {
		return valorPagamento;
	}

	public void setValorPagamento(final Double valorPagamento) {
		this.valorPagamento = valorPagamento;
	}

	public String getBin() {
		return this.bin;
	}

	public void setBin(String bin) {
		this.bin = bin;
	}

	public String getDonoCartao() {
		return this.donoCartao;
	}

	public void setDonoCartao(String donoCartao) {
		this.donoCartao = donoCartao;
	}

	public String getDataExpiracao() {
		return this.dataExpiracao;
	}

	public void setDataExpiracao(String dataExpiracao) {
		this.dataExpiracao = dataExpiracao;
	}

	public String getInstituicaoFinanceira() {
		return this.instituicaoFinanceira;
	}

	public void setInstituicaoFinanceira(String instituicaoFinanceira) {
		this.instituicaoFinanceira = instituicaoFinanceira;
	}

	/**
	 * Returns 1 for a fresh instance unless the setter was called, including with null.
	 */
	public Integer getParcelas() {
		return parcelas;
	}

	public void setParcelas(Integer parcelas) {
		this.parcelas = parcelas;
	}

	public String getCodigoPagamento() {
		return codigoPagamento;
	}

	public void setCodigoPagamento(String codigoPagamento) {
		this.codigoPagamento = codigoPagamento;
	}

	public String getIdFila() {
		return idFila;
	}

	public void setIdFila(String idFila) {
		this.idFila = idFila;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getUltimosQuatroDigitos() {
		return ultimosQuatroDigitos;
	}

	public void setUltimosQuatroDigitos(String ultimosQuatroDigitos) {
		this.ultimosQuatroDigitos = ultimosQuatroDigitos;
	}

	public String getIdRespostaFiscal() {
		return idRespostaFiscal;
	}

	public void setIdRespostaFiscal(String idRespostaFiscal) {
		this.idRespostaFiscal = idRespostaFiscal;
	}

	/**
	 * Returns a value only if it was set on this same in-memory instance, because the field is
	 * transient.
	 */
	public String getSerialPos() {
		return serialPos;
	}

	public void setSerialPos(String serialPos) {
		this.serialPos = serialPos;
	}

	public String getPosId() {
		return posId;
	}

	public void setPosId(String posId) {
		this.posId = posId;
	}

	public String getChaveValidador() {
		return chaveValidador;
	}

	public void setChaveValidador(String chaveValidador) {
		this.chaveValidador = chaveValidador;
	}

	public String getCodigoEstabelecimento() {
		return codigoEstabelecimento;
	}

	public void setCodigoEstabelecimento(String codigoEstabelecimento) {
		this.codigoEstabelecimento = codigoEstabelecimento;
	}

	public Double getValorTotalVenda() {
		return valorTotalVenda;
	}

	public void setValorTotalVenda(Double valorTotalVenda) {
		this.valorTotalVenda = valorTotalVenda;
	}

	public Boolean getMultiplosPagamentos() {
		return multiplosPagamentos;
	}

	public void setMultiplosPagamentos(Boolean multiplosPagamentos) {
		this.multiplosPagamentos = multiplosPagamentos;
	}

	public Boolean getControleAntiFraude() {
		return controleAntiFraude;
	}

	public void setControleAntiFraude(Boolean controleAntiFraude) {
		this.controleAntiFraude = controleAntiFraude;
	}

	public String getCodigoMoeda() {
		return codigoMoeda;
	}

	public void setCodigoMoeda(String codigoMoeda) {
		this.codigoMoeda = codigoMoeda;
	}

	public String getOrigemPagamento() {
		return origemPagamento;
	}

	public void setOrigemPagamento(String origemPagamento) {
		this.origemPagamento = origemPagamento;
	}

	/**
	 * Returns the text of the first request. It is expected to be non-null on any row that was
	 * stored.
	 */
	public String getXmlEnviarPagamento() {
		return xmlEnviarPagamento;
	}

	public void setXmlEnviarPagamento(String xmlEnviarPagamento) {
		this.xmlEnviarPagamento = xmlEnviarPagamento;
	}

	public String getSituacaoEnviarPagamento() {
		return situacaoEnviarPagamento;
	}

	public void setSituacaoEnviarPagamento(String situacaoEnviarPagamento) {
		this.situacaoEnviarPagamento = situacaoEnviarPagamento;
	}

	/**
	 * These status-exchange accessors return null for rows where that exchange has not been
	 * recorded.
	 */
	public String getXmlEnviarStatusPagamento() {
		return xmlEnviarStatusPagamento;
	}

	public void setXmlEnviarStatusPagamento(String xmlEnviarStatusPagamento) {
		this.xmlEnviarStatusPagamento = xmlEnviarStatusPagamento;
	}

	public String getXmlRetornoEnviarStatusPagamento() {
		return xmlRetornoEnviarStatusPagamento;
	}

	public void setXmlRetornoEnviarStatusPagamento(String xmlRetornoEnviarStatusPagamento) {
		this.xmlRetornoEnviarStatusPagamento = xmlRetornoEnviarStatusPagamento;
	}

	public String getSituacaoEnvioStatusPagamento() {
		return situacaoEnvioStatusPagamento;
	}

	public void setSituacaoEnvioStatusPagamento(String situacaoEnvioStatusPagamento) {
		this.situacaoEnvioStatusPagamento = situacaoEnvioStatusPagamento;
	}

	public String getXmlVerificarStatusValidador() {
		return xmlVerificarStatusValidador;
	}

	public void setXmlVerificarStatusValidador(String xmlVerificarStatusValidador) {
		this.xmlVerificarStatusValidador = xmlVerificarStatusValidador;
	}

	public String getSituacaoVerificarStatusValidador() {
		return situacaoVerificarStatusValidador;
	}

	public void setSituacaoVerificarStatusValidador(String situacaoVerificarStatusValidador) {
		this.situacaoVerificarStatusValidador = situacaoVerificarStatusValidador;
	}

	public String getXmlRespostaFiscal() {
		return xmlRespostaFiscal;
	}

	public void setXmlRespostaFiscal(String xmlRespostaFiscal) {
		this.xmlRespostaFiscal = xmlRespostaFiscal;
	}

	public String getSituacaoRespostaFiscal() {
		return situacaoRespostaFiscal;
	}

	public void setSituacaoRespostaFiscal(String situacaoRespostaFiscal) {
		this.situacaoRespostaFiscal = situacaoRespostaFiscal;
	}

	/**
	 * Placed apart from its request and situation accessors, but it reads the nullable response
	 * column of the first exchange.
	 */
	public String getXmlRetornoEnviarPagamento() {
		return xmlRetornoEnviarPagamento;
	}

	public void setXmlRetornoEnviarPagamento(String xmlRetornoEnviarPagamento) {
		this.xmlRetornoEnviarPagamento = xmlRetornoEnviarPagamento;
	}

	/**
	 * Reads the nullable response column of the status-check exchange.
	 */
	public String getXmlRetornoVerificarStatusValidador() {
		return xmlRetornoVerificarStatusValidador;
	}

	public void setXmlRetornoVerificarStatusValidador(String xmlRetornoVerificarStatusValidador) {
		this.xmlRetornoVerificarStatusValidador = xmlRetornoVerificarStatusValidador;
	}

	/**
	 * Reads the nullable response column of the resposta fiscal exchange.
	 */
	public String getXmlRetornoRespostaFiscal() {
		return xmlRetornoRespostaFiscal;
	}

	public void setXmlRetornoRespostaFiscal(String xmlRetornoRespostaFiscal) {
		this.xmlRetornoRespostaFiscal = xmlRetornoRespostaFiscal;
	}
}
