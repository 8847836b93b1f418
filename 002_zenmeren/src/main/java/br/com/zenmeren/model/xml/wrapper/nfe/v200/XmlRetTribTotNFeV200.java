/*
 * Gives read access to the optional retained-tax totals of a 2.00 invoice total. Each getter
 * returns null when the whole element is absent or its field is not set. Otherwise it converts the
 * field's decimal text to a Double. The setters have empty bodies.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetTribTotNFe;
import br.inf.portalfiscal.nfe2_00.TNFe;

public class XmlRetTribTotNFeV200 implements IXmlRetTribTotNFe {

    /**
     * May be null, since it comes from an optional element getter on the invoice total.
     */
    private TNFe.InfNFe.Total.RetTrib retTrib;

    XmlRetTribTotNFeV200(TNFe.InfNFe.Total.RetTrib retTrib) {
        this.retTrib = retTrib;
    }


    public Double getVRetPIS() {
        // Both checks are needed: the null test covers an absent element and isSetVRetPIS covers
        // an absent field. Text such as "12.50" becomes 12.5, and Double.valueOf throws
        // NumberFormatException on malformed text. The remaining getters follow this same pattern.
        if (retTrib != null && retTrib.isSetVRetPIS()) {
            return Double.valueOf(retTrib.getVRetPIS());
        }
        return null;
    }

    public void setVRetPIS(Double vRetPIS) {

    }

    public Double getVRetCOFINS() {
        if (retTrib != null && retTrib.isSetVRetCOFINS()) {
            return Double.valueOf(retTrib.getVRetCOFINS());
        }
        return null;
    }

    public void setVRetCOFINS(Double vRetCOFINS) {

    }

    public Double getVRetCSLL() {
        if (retTrib != null && retTrib.isSetVRetCSLL()) {
            return Double.valueOf(retTrib.getVRetCSLL());
        }
        return null;
    }

    public void setVRetCSLL(Double vRetCSLL) {

    }

    public Double getVBCIRRF() {
        if (retTrib != null && retTrib.isSetVBCIRRF()) {
            return Double.valueOf(retTrib.getVBCIRRF());
        }
        return null;
    }

    public void setVBCIRRF(Double vBCIRRF) {

    }

    public Double getVIRRF() {
        if (retTrib != null && retTrib.isSetVIRRF()) {
            return Double.valueOf(retTrib.getVIRRF());
        }
        return null;
    }

    public void setVIRRF(Double vIRRF) {

    }

    public Double getVBCRetPrev() {
        if (retTrib != null && retTrib.isSetVBCRetPrev()) {
            return Double.valueOf(retTrib.getVBCRetPrev());
        }
        return null;
    }

    public void setVBCRetPrev(Double vBCRetPrev) {

    }

    public Double getVRetPrev() {
        if (retTrib != null && retTrib.isSetVRetPrev()) {
            return Double.valueOf(retTrib.getVRetPrev());
        }
        return null;
    }

    public void setVRetPrev(Double vRetPrev) {

    }
}
