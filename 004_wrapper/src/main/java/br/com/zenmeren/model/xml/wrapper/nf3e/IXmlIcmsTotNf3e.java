/*
 * Holds the ICMS totals of an NF3e as BigDecimal sums: base and value, relieved amount, FCP,
 * substitution base and value, and FCP under substitution. The names mostly mirror the item fields
 * of IXmlIcmsProdutoNf3e, but nothing here computes the totals from the items.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import java.math.BigDecimal;

public interface IXmlIcmsTotNf3e {

	public BigDecimal getValorBaseCalculo();

	public void setValorBaseCalculo( BigDecimal valorBaseCalculo );

	public BigDecimal getValorIcms();

	public void setValorIcms( BigDecimal valorIcms );

	public BigDecimal getValorIcmsDeson();

	public void setValorIcmsDeson( BigDecimal valorIcmsDeson );

	public BigDecimal getValorFcp();

	public void setValorFcp( BigDecimal valorFcp );

	public BigDecimal getValorBaseCalculoSt();

	public void setValorBaseCalculoSt( BigDecimal valorBaseCalculoSt );

	public BigDecimal getValorSt();

	public void setValorSt( BigDecimal valorSt );

	public BigDecimal getValorFcpSt();

	public void setValorFcpSt( BigDecimal valorFcpSt );

}
