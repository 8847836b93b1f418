/*
 * Describes the product or service group of an NFCom item. Code, description, classification,
 * unit, quantity, unit price and item total are always returned directly. CFOP, cnpjLD, discount,
 * other expenses, credit expiry and return indicator come back as Optional. Coded fields keep a
 * raw Byte with a setter beside a read-only enum view.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import br.com.zenmeren.dfeholder.nfcom.enums.IndicadorDevolucaoValorItem;
import br.com.zenmeren.dfeholder.nfcom.enums.UnidadeBasicaDeMedida;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Optional;

public interface IXmlProdNfCom {
	/* Atributos */
	String getCodigoProdutoServico();
	void setCodigoProdutoServico(String codigoProdutoServico);
	String getDescricaoProdutoServico();
	void setDescricaoProdutoServico(String descricaoProdutoServico);

	String getCodigoClassificacao();
	void setCodigoClassificacao(String codigoClassificacao);
	Optional<String> getCfop();
	void setCfop(String cfop);
	Optional<String> getCnpjLD();
	void setCnpjLD(String cnpjLD);

	/**
	 * Enum view of getUnidadeBasicaMedida; change the unit through the Byte setter.
	 */
	UnidadeBasicaDeMedida getUnidadeBasicaMedidaType();
	Byte getUnidadeBasicaMedida();
	void setUnidadeBasicaMedida(Byte unidadeBasicaMedida);
	BigDecimal getQuantidadeFaturada();
	void setQuantidadeFaturada(BigDecimal quantidadeFaturada);
	BigDecimal getValorUnitario();
	void setValorUnitario(BigDecimal valorUnitario);
	Optional<BigDecimal> getValorDesconto();
	void setValorDesconto(BigDecimal valorDesconto);
	Optional<BigDecimal> getValorOutrasDespesas();
	void setValorOutrasDespesas(BigDecimal valorOutrasDespesas);
	BigDecimal getValorTotalItem();
	void setValorTotalItem(BigDecimal valorTotalItem);
	Optional<Date> getDataExpiracaoCredito();
	void setDataExpiracaoCredito(Date dataExpiracaoCredito);
	Optional<Byte> getIndicadorDevolucao();
	void setIndicadorDevolucao(Byte indicadorDevolucao);
	/**
	 * Read-only typed view of the return indicator; no enum setter exists.
	 */
	Optional<IndicadorDevolucaoValorItem> getIndicadorDevolucaoType();
}
