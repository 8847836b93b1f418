/*
 * Carries the NFCom ICMS totals as four BigDecimal values: base, ICMS, IcmsDeson and FCP, each
 * with a getter and setter.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import java.math.BigDecimal;

public interface IXmlIcmsTotNfCom {
	/* Elementos */
	BigDecimal getValorBaseCalculo();
	void setValorBaseCalculo(BigDecimal valorBaseCalculo);
	BigDecimal getValorIcms();
	void setValorIcms(BigDecimal valorIcms);
	BigDecimal getValorIcmsDeson();
	void setValorIcmsDeson(BigDecimal valorIcmsDeson);
	BigDecimal getValorFcp();
	void setValorFcp(BigDecimal valorFcp);
}
