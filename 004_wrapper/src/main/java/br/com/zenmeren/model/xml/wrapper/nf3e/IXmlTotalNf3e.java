/*
 * Carries the totals group of an NF3e wrapper as BigDecimal amounts. ICMS and retained-tax totals
 * are delegated to nested IXmlIcmsTotNf3e and IXmlRetTribTotNf3e objects.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import java.math.BigDecimal;

public interface IXmlTotalNf3e {

    BigDecimal getVProd();

    void setVProd(BigDecimal vProd);

    IXmlIcmsTotNf3e getIcmsTot();

    void setIcmsTot(IXmlIcmsTotNf3e icmsTot);

    IXmlRetTribTotNf3e getRetTribTot();

    void setRetTribTot(IXmlRetTribTotNf3e retTribTot);

    BigDecimal getVCofins();

    void setVCofins(BigDecimal vCofins);

    /**
     * Each Cofins and Pis value has an Efet counterpart with its own getter and setter.
     */
    BigDecimal getVCofinsEfet();

    void setVCofinsEfet(BigDecimal vCofinsEfet);

    BigDecimal getVPis();

    void setVPis(BigDecimal vPis);

    BigDecimal getVPisEfet();

    void setVPisEfet(BigDecimal vPisEfet);

    BigDecimal getVNf();

    void setVNf(BigDecimal vNf);

}
