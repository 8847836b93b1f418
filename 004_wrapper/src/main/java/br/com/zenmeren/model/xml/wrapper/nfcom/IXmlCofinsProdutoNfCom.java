/*
 * Holds the per-item COFINS group of an NFCom wrapper: a CST code as a String, plus base, rate and
 * amount as BigDecimal values.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import java.math.BigDecimal;

public interface IXmlCofinsProdutoNfCom {

	/* Elementos */
	String getCst();
	void setCst(String cst);
	BigDecimal getValorBaseCalculoCofins();
	void setValorBaseCalculoCofins(BigDecimal valorBaseCalculoCofins);
	BigDecimal getAliquotaCofins();
	void setAliquotaCofins(BigDecimal aliquotaCofins);
	BigDecimal getValorCofins();
	void setValorCofins(BigDecimal valorCofins);
}
