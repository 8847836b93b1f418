/*
 * Gives the optional totals of withheld taxes as Double values, tolerating an absent group. Each
 * getter checks that both the wrapped element and its own child are present, and returns null
 * otherwise, so a missing value never shows up as zero or as an exception.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetTribTotNFe;
import br.inf.portalfiscal.nfe4_00.TNFe;

class XmlRetTribTotNFeV400 implements IXmlRetTribTotNFe {

    /**
     * May be null: the constructor does not check it, and the totals wrapper passes whatever
     * total.getRetTrib() returns.
     */
    private TNFe.InfNFe.Total.RetTrib retTrib;
    
    
    XmlRetTribTotNFeV400(TNFe.InfNFe.Total.RetTrib retTrib) {
        this.retTrib = retTrib;
    }

    @Override
    public Double getVRetPIS() {
        // With no retTrib group, or with vRetPIS unset, the result is null. If the value is
        // present, "12.50" becomes 12.5. The getters below follow the same pattern, each with its
        // own isSet check.
        if (this.retTrib != null && this.retTrib.isSetVRetPIS())
            return Double.valueOf(this.retTrib.getVRetPIS());
        return null;
    }

    @Override
    public void setVRetPIS(Double vRetPIS) {
    }

    @Override
    public Double getVRetCOFINS() {
        if (this.retTrib != null && this.retTrib.isSetVRetCOFINS())
            return Double.valueOf(this.retTrib.getVRetCOFINS());
        return null;
    }

    @Override
    public void setVRetCOFINS(Double vRetCOFINS) {
    }

    @Override
    public Double getVRetCSLL() {
        if (this.retTrib != null && this.retTrib.isSetVRetCSLL())
            return Double.valueOf(this.retTrib.getVRetCSLL());
        return null;
    }

    @Override
    public void setVRetCSLL(Double vRetCSLL) {
    }

    @Override
    public Double getVBCIRRF() {
        if (this.retTrib != null && this.retTrib.isSetVBCIRRF())
            return Double.valueOf(this.retTrib.getVBCIRRF());
        return null;
    }

    @Override
    public void setVBCIRRF(Double vBCIRRF) {
    }

    @Override
    public Double getVIRRF() {
        if (this.retTrib != null && this.retTrib.isSetVIRRF())
            return Double.valueOf(this.retTrib.getVIRRF());
        return null;
    }

    @Override
    public void setVIRRF(Double vIRRF) {
    }

    @Override
    public Double getVBCRetPrev() {
        if (this.retTrib != null && this.retTrib.isSetVBCRetPrev())
            return Double.valueOf(this.retTrib.getVBCRetPrev());
        return null;
    }

    @Override
    public void setVBCRetPrev(Double vBCRetPrev) {
    }

    @Override
    public Double getVRetPrev() {
        if (this.retTrib != null && this.retTrib.isSetVRetPrev())
            return Double.valueOf(this.retTrib.getVRetPrev());
        return null;
    }
    
    @Override
    public void setVRetPrev(Double vRetPrev) {
    }
}
