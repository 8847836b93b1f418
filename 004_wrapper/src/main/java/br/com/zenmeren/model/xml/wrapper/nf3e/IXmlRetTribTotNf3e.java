/*
 * Holds retained-tax amounts for PIS, COFINS, CSLL and IRRF as BigDecimal values. IXmlRetTribNf3e
 * extends it with the IRRF base, and that subtype is the one an item's taxes refer to.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import java.math.BigDecimal;

public interface IXmlRetTribTotNf3e {

	public BigDecimal getValorRetidoPis();

	public void setValorRetidoPis( BigDecimal valorRetidoPis );

	public BigDecimal getValorRetidoCofins();

	public void setValorRetidoCofins( BigDecimal valorRetidoCofins );

	public BigDecimal getValorRetidoCsll();

	public void setValorRetidoCsll( BigDecimal valorRetidoCsll );

	public BigDecimal getValorRetidoIrrf();

	public void setValorRetidoIrrf( BigDecimal valorRetidoIrrf );

}
