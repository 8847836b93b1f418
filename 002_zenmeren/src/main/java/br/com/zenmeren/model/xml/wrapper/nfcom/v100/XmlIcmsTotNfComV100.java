/*
 * Exposes the ICMS totals group of an NFCom as BigDecimal values while keeping the XML object as
 * the only store. Getters parse its string fields on every call, and setters write the value's
 * string form straight back, so changes show up in the XML at once. Null arguments to setters are
 * ignored and leave the current value in place.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlIcmsTotNfCom;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nfcom.TNFCom;

import java.math.BigDecimal;

/**
 * Wrapper customizado para agrupar ICMS Totais da NFCom v.1.00
 */
public class XmlIcmsTotNfComV100 implements IXmlIcmsTotNfCom {

    /**
     * This is the only state; no value is cached, so reads always reflect the latest XML content.
     */
    private TNFCom.InfNFCom.Total.ICMSTot icmsTot;

    /**
     * Construtor.
     *
     * @param icmsTot The icmsTot
     * @throws IllegalArgumentException the IllegalArgumentException
     */
    public XmlIcmsTotNfComV100(TNFCom.InfNFCom.Total.ICMSTot icmsTot) {
        Args.notNull(icmsTot, "ICMSTot");
        this.icmsTot = icmsTot;
    }

    /* (non-Javadoc)
     * @see br.com.zenmeren.model.xml.wrapper.nfcom.IXmlIcmsTotNfCom#getValorBaseCalculo()
     */
    @Override
    public BigDecimal getValorBaseCalculo() {
        // Parses the XML text on each call, e.g. "150.00" gives a BigDecimal of scale 2; a null or
        // non-numeric field makes the BigDecimal constructor throw.
        return new BigDecimal(icmsTot.getVBC());
    }

    @Override
    public void setValorBaseCalculo(BigDecimal valorBaseCalculo) {
        // A null argument leaves the stored XML value unchanged rather than clearing it; the same
        // rule holds for every setter here.
        if (valorBaseCalculo != null) {
            this.icmsTot.setVBC(valorBaseCalculo.toString());
        }
    }

    /* (non-Javadoc)
     * @see br.com.zenmeren.model.xml.wrapper.nfcom.IXmlIcmsTotNfCom#getValorIcms()
     */
    @Override
    public BigDecimal getValorIcms() {
        return new BigDecimal(icmsTot.getVICMS());
    }

    @Override
    public void setValorIcms(BigDecimal valorIcms) {
        if (valorIcms != null) {
            this.icmsTot.setVICMS(valorIcms.toString());
        }
    }

    /* (non-Javadoc)
     * @see br.com.zenmeren.model.xml.wrapper.nfcom.IXmlIcmsTotNfCom#getValorIcmsDeson()
     */
    @Override
    public BigDecimal getValorIcmsDeson() {
        return new BigDecimal(icmsTot.getVICMSDeson());
    }

    @Override
    public void setValorIcmsDeson(BigDecimal valorIcmsDeson) {
        if (valorIcmsDeson != null) {
            this.icmsTot.setVICMSDeson(valorIcmsDeson.toString());
        }
    }

    /* (non-Javadoc)
     * @see br.com.zenmeren.model.xml.wrapper.nfcom.IXmlIcmsTotNfCom#getValorFcp()
     */
    @Override
    public BigDecimal getValorFcp() {
        return new BigDecimal(icmsTot.getVFCP());
    }

    @Override
    public void setValorFcp(BigDecimal valorFcp) {
        if (valorFcp != null) {
            this.icmsTot.setVFCP(valorFcp.toString());
        }
    }

}
