/*
 * Carries the effective COFINS group of a NF3e item: the calculation base, the rate and the
 * resulting value. All three are BigDecimal with plain getter and setter pairs.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import java.math.BigDecimal;

public interface IXmlCofinsEfetivoProdutoNf3e {

    BigDecimal getValorBaseCalculoCofinsEfetivo();

    void setValorBaseCalculoCofinsEfetivo(BigDecimal valorBaseCalculoCofinsEfetivo);

    BigDecimal getAliquotaCofinsEfetivo();

    void setAliquotaCofinsEfetivo(BigDecimal aliquotaCofinsEfetivo);

    BigDecimal getValorCofinsEfetivo();

    void setValorCofinsEfetivo(BigDecimal valorCofinsEfetivo);

}
