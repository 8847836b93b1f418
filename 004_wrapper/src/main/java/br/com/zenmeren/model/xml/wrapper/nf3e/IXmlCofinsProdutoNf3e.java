/*
 * Carries the COFINS group of a NF3e item. The CST code is text, and the calculation base, rate
 * and value are BigDecimal; none of them is wrapped in Optional.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import java.math.BigDecimal;

public interface IXmlCofinsProdutoNf3e {

    String getCst();

    void setCst(String cst);

    BigDecimal getValorBaseCalculoCofins();

    void setValorBaseCalculoCofins(BigDecimal valorBaseCalculoCofins);

    BigDecimal getAliquotaCofins();

    void setAliquotaCofins(BigDecimal aliquotaCofins);

    BigDecimal getValorCofins();

    void setValorCofins(BigDecimal valorCofins);

}
