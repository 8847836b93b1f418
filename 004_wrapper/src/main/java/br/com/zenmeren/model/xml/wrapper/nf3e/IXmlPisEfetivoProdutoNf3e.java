/*
 * Holds the effective PIS of one item as three BigDecimal values (calculation base, rate and
 * amount), with no CST, unlike IXmlPisProdutoNf3e.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import java.math.BigDecimal;

public interface IXmlPisEfetivoProdutoNf3e {

	public BigDecimal getValorBaseCalculoPisEfetivo();

	public void setValorBaseCalculoPisEfetivo( BigDecimal valorBaseCalculoPisEfetivo );

	public BigDecimal getAliquotaPisEfetivo();

	public void setAliquotaPisEfetivo( BigDecimal aliquotaPisEfetivo );

	public BigDecimal getValorPisEfetivo();

	public void setValorPisEfetivo( BigDecimal valorPisEfetivo );

}
