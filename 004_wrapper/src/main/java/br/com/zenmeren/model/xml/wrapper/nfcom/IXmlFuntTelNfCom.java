/*
 * Holds the FuntTel group of an NFCom item: base, rate and amount, all BigDecimal, each with a
 * plain getter and setter.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import java.math.BigDecimal;

public interface IXmlFuntTelNfCom {
	/* Elementos */
	BigDecimal getValorBaseCalculoFuntTel();
	void setValorBaseCalculoFuntTel(BigDecimal valorBaseCalculoFuntTel);
	BigDecimal getAliquotaFuntTel();
	void setAliquotaFuntTel(BigDecimal aliquotaFuntTel);
	BigDecimal getValorFuntTel();
	void setValorFuntTel(BigDecimal valorFuntTel);
}
