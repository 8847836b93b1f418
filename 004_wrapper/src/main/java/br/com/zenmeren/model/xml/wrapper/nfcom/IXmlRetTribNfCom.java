/*
 * Holds withheld tax values: amounts retained for PIS, COFINS, CSLL and IRRF, plus an IRRF
 * calculation base, each as a BigDecimal.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import java.math.BigDecimal;

public interface IXmlRetTribNfCom {

	/* Elementos */
	BigDecimal getValorRetidoPis();
	void setValorRetidoPis(BigDecimal valorRetidoPis);
	BigDecimal getValorRetidoCofins();
	void setValorRetidoCofins(BigDecimal valorRetidoCofins);
	BigDecimal getValorRetidoCsll();
	void setValorRetidoCsll(BigDecimal valorRetidoCsll);
	/**
	 * Only IRRF carries a base here; the totals retention group has none.
	 */
	BigDecimal getValorBaseCalculoIrrf();
	void setValorBaseCalculoIrrf(BigDecimal valorBaseCalculoIrrf);
	BigDecimal getValorRetidoIrrf();
	void setValorRetidoIrrf(BigDecimal valorRetidoIrrf);
}
