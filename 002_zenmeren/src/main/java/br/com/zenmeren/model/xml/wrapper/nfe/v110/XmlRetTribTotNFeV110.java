/*
 * Exposes the optional retTrib totals group of an NF-e as nullable Doubles. Each getter returns
 * null when the group itself is absent or when its own element is not set. Otherwise it converts
 * the element's value with Double.valueOf.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v110;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetTribTotNFe;
import br.inf.portalfiscal.nfe.TNFe;

public class XmlRetTribTotNFeV110 implements IXmlRetTribTotNFe {

    /**
     * May be null when the NF-e has no retTrib group; every getter checks for that before it
     * reads.
     */
    private TNFe.InfNFe.Total.RetTrib retTrib;

    /**
     * Returning null instead of 0.0 keeps an absent element distinct from a zero amount. The other
     * six getters follow the same pattern, each for its own element.
     */
    @Override
    public Double getVRetPIS() {
        if (retTrib != null && retTrib.isSetVRetPIS())
            return Double.valueOf(retTrib.getVRetPIS());
        else
            return null;
    }

    @Override
    public void setVRetPIS(Double vRetPIS) {
    }

    @Override
    public Double getVRetCOFINS() {
        if (retTrib != null && retTrib.isSetVRetCOFINS())
            return Double.valueOf(retTrib.getVRetCOFINS());
        else
            return null;
    }

    @Override
    public void setVRetCOFINS(Double vRetCOFINS) {
    }

    @Override
    public Double getVRetCSLL() {
        if (retTrib != null && retTrib.isSetVRetCSLL())
            return Double.valueOf(retTrib.getVRetCSLL());
        else
            return null;
    }

    @Override
    public void setVRetCSLL(Double vRetCSLL) {
    }

    @Override
    public Double getVBCIRRF() {
        if (retTrib != null && retTrib.isSetVBCIRRF())
            return Double.valueOf(retTrib.getVBCIRRF());
        else
            return null;
    }

    @Override
    public void setVBCIRRF(Double vBCIRRF) {
    }

    @Override
    public Double getVIRRF() {
        if (retTrib != null && retTrib.isSetVIRRF())
            return Double.valueOf(retTrib.getVIRRF());
        else
            return null;
    }

    @Override
    public void setVIRRF(Double vIRRF) {
    }

    @Override
    public Double getVBCRetPrev() {
        if (retTrib != null && retTrib.isSetVBCRetPrev())
            return Double.valueOf(retTrib.getVBCRetPrev());
        else
            return null;
    }

    @Override
    public void setVBCRetPrev(Double vBCRetPrev) {
    }

    @Override
    public Double getVRetPrev() {
        if (retTrib != null && retTrib.isSetVRetPrev())
            return Double.valueOf(retTrib.getVRetPrev());
        else
            return null;
    }

    @Override
    public void setVRetPrev(Double vRetPrev) {
    }

    /**
     * Package-private, so instances are created inside this package, for example by
     * XmlTotalNFeV110. A null group is accepted.
     */
    XmlRetTribTotNFeV110(TNFe.InfNFe.Total.RetTrib retTrib) {
        this.retTrib = retTrib;
    }

}
