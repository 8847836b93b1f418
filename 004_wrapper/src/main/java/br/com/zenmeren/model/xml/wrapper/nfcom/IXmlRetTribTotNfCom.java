/*
 * Holds invoice-level totals of withheld PIS, COFINS, CSLL and IRRF as BigDecimal, each with a
 * getter and setter, and with no IRRF base.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import java.math.BigDecimal;

public interface IXmlRetTribTotNfCom {

	/* Elementos */
	BigDecimal getValorRetidoPis();
	void setValorRetidoPis(BigDecimal valorRetidoPis);
	BigDecimal getValorRetidoCofins();
	void setValorRetidoCofins(BigDecimal valorRetidoCofins);
	BigDecimal getValorRetidoCsll();
	void setValorRetidoCsll(BigDecimal valorRetidoCsll);
	BigDecimal getValorRetidoIrrf();
	void setValorRetidoIrrf(BigDecimal valorRetidoIrrf);
}
