/*
 * Exposes the retained-tax totals of a version 3.10 NF-e total block as nullable Double values
 * read from the generated binding object. Each getter checks both that the wrapped element exists
 * and that its own child is set, and returns null otherwise, so callers can tell a missing value
 * apart from a zero.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetTribTotNFe;
import br.inf.portalfiscal.nfe3_10.TNFe;

class XmlRetTribTotNFeV310 implements IXmlRetTribTotNFe {

    /**
     * Held as given and may be null; every getter then reports all values as absent.
     */
    private TNFe.InfNFe.Total.RetTrib retTrib;

    XmlRetTribTotNFeV310(TNFe.InfNFe.Total.RetTrib retTrib) {
        this.retTrib = retTrib;
    }

    @Override
    public Double getVRetPIS() {
        // Both tests are needed: the null check covers a total block without this group, and
        // isSetVRetPIS separates an absent child from a present one, so absence yields null rather
        // than a converted default.
        if (retTrib != null && retTrib.isSetVRetPIS()) {
            return Double.valueOf(retTrib.getVRetPIS());
        }
        return null;
    }

    @Override
    public void setVRetPIS(Double vRetPIS) {

    }

    @Override
    public Double getVRetCOFINS() {
        if (retTrib != null && retTrib.isSetVRetCOFINS()) {
            return Double.valueOf(retTrib.getVRetCOFINS());
        }
        return null;
    }

    @Override
    public void setVRetCOFINS(Double vRetCOFINS) {

    }

    @Override
    public Double getVRetCSLL() {
        if (retTrib != null && retTrib.isSetVRetCSLL()) {
            return Double.valueOf(retTrib.getVRetCSLL());
        }
        return null;
    }

    @Override
    public void setVRetCSLL(Double vRetCSLL) {

    }

    @Override
    public Double getVBCIRRF() {
        // The IRRF base and the IRRF amount are read independently, so one can be present while
        // the other returns null.
        if (retTrib != null && retTrib.isSetVBCIRRF()) {
            return Double.valueOf(retTrib.getVBCIRRF());
        }
        return null;
    }

    @Override
    public void setVBCIRRF(Double vBCIRRF) {

    }

    @Override
    public Double getVIRRF() {
        if (retTrib != null && retTrib.isSetVIRRF()) {
            return Double.valueOf(retTrib.getVIRRF());
        }
        return null;
    }

    @Override
    public void setVIRRF(Double vIRRF) {

    }

    @Override
    public Double getVBCRetPrev() {
        if (retTrib != null && retTrib.isSetVBCRetPrev()) {
            return Double.valueOf(retTrib.getVBCRetPrev());
        }
        return null;
    }

    @Override
    public void setVBCRetPrev(Double vBCRetPrev) {

    }

    @Override
    public Double getVRetPrev() {
        if (retTrib != null && retTrib.isSetVRetPrev()) {
            return Double.valueOf(retTrib.getVRetPrev());
        }
        return null;
    }

    @Override
    public void setVRetPrev(Double vRetPrev) {

    }

}
