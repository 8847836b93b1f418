/*
 * Describes a referenced process item in an NFCom wrapper. Unit value, billed quantity and item
 * total are required. Discount, other expenses, a return indicator and the tax values are
 * optional, and a list of process identifiers follows them.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;

public interface IXmlGrupoProcessoReferenciado {
	/* Elementos */
	BigDecimal getValorUnitarioItem();
	void setValorUnitarioItem(BigDecimal valorUnitarioItem);
	BigDecimal getQuantidadeFaturada();
	void setQuantidadeFaturada(BigDecimal quantidadeFaturada);
	BigDecimal getValorTotalItem();
	void setValorTotalItem(BigDecimal valorTotalItem);
	Optional<BigDecimal> getValorDesconto();
	void setValorDesconto(BigDecimal valorDesconto);
	Optional<BigDecimal> getValorOutrasDespesas();
	void setValorOutrasDespesas(BigDecimal valorOutrasDespesas);
	Optional<Byte> getIndicadorDevolucao();
	void setIndicadorDevolucao(Byte indicadorDevolucao);
	Optional<BigDecimal> getValorBaseCalculo();
	void setValorBaseCalculo(BigDecimal valorBaseCalculo);
	Optional<BigDecimal> getAliquotaIcms();
	void setAliquotaIcms(BigDecimal aliquotaIcms);
	Optional<BigDecimal> getValorIcms();
	void setValorIcms(BigDecimal valorIcms);
	Optional<BigDecimal> getValorPis();
	void setValorPis(BigDecimal valorPis);
	Optional<BigDecimal> getValorCofins();
	void setValorCofins(BigDecimal valorCofins);
	/**
	 * Returned as a bare List of IXmlGrupoIdentificadorProcesso entries, so several process
	 * identifiers can attach to one item.
	 */
	List<IXmlGrupoIdentificadorProcesso> getIdentificadoresProcessos();
	void setIdentificadoresProcessos(List<IXmlGrupoIdentificadorProcesso> identificadoresProcessos);
}
