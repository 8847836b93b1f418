/*
 * Adds the IRRF calculation base to the retained-tax amounts inherited from IXmlRetTribTotNf3e.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import java.math.BigDecimal;

public interface IXmlRetTribNf3e extends IXmlRetTribTotNf3e {

	public BigDecimal getValorBaseCalculoIrrf();

	public void setValorBaseCalculoIrrf( BigDecimal valorBaseCalculoIrrf );

}
