/*
 * Holds the Fust group of an NFCom item as three BigDecimal values: base, rate and resulting
 * amount.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import java.math.BigDecimal;

public interface IXmlFustNfCom {
	/* Elementos */
	BigDecimal getValorBaseCalculoFust();
	void setValorBaseCalculoFust(BigDecimal valorBaseCalculoFust);
	BigDecimal getAliquotaFust();
	void setAliquotaFust(BigDecimal aliquotaFust);
	BigDecimal getValorFust();
	void setValorFust(BigDecimal valorFust);
}
