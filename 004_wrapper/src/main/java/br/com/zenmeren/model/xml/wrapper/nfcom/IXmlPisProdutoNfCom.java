/*
 * Holds an item's PIS tax data: tax situation code, then base, rate and value as BigDecimal, each
 * with its own getter and setter.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import java.math.BigDecimal;

public interface IXmlPisProdutoNfCom {

	/* Elementos */
	String getCst();
	void setCst(String cst);
	BigDecimal getValorBaseCalculoPis();
	void setValorBaseCalculoPis(BigDecimal valorBaseCalculoPis);
	BigDecimal getAliquotaPis();
	void setAliquotaPis(BigDecimal aliquotaPis);
	BigDecimal getValorPis();
	void setValorPis(BigDecimal valorPis);
}
