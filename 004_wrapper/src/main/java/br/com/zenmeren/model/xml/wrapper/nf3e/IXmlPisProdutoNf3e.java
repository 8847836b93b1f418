/*
 * Holds the PIS of one NF3e item: a CST kept as text, plus the calculation base, rate and
 * resulting amount as BigDecimal values.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import java.math.BigDecimal;

public interface IXmlPisProdutoNf3e {

	public String getCst();

	public void setCst( String cst );

	public BigDecimal getValorBaseCalculoPis();

	public void setValorBaseCalculoPis( BigDecimal valorBaseCalculoPis );

	public BigDecimal getAliquotaPis();

	public void setAliquotaPis( BigDecimal aliquotaPis );

	public BigDecimal getValorPis();

	public void setValorPis( BigDecimal valorPis );

}
