/*
 * Exposes the ISSQN service-tax totals of a version 1.10 invoice through IXmlISSQNTotNFe. It keeps
 * no copied values. Each carried getter checks the wrapped JAXB element and the matching isSet
 * flag on every call, and parses the text only when both hold. Setters never store anything, so
 * results always reflect the element, and fields the element does not carry return null.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v110;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlISSQNTotNFe;
import br.inf.portalfiscal.nfe.TNFe;

import java.util.Date;

public class XmlISSQNTotNFeV110 implements IXmlISSQNTotNFe {

    /**
     * May be null. Every carried getter checks for that before reading.
     */
    private TNFe.InfNFe.Total.ISSQNtot issqnTotal;

    XmlISSQNTotNFeV110(TNFe.InfNFe.Total.ISSQNtot issqnTotal) {
        this.issqnTotal = issqnTotal;
    }

    public Double getVServ() {
        // Returns null when either the whole group or just this value is absent, so a missing
        // service total is distinguished from 0.0. A value of "250.00" yields 250.0.
        if (this.issqnTotal != null && this.issqnTotal.isSetVServ()) {
            return Double.valueOf(this.issqnTotal.getVServ());
        }
        return null;
    }

    public void setVServ(Double vServ) {
    }

    public Double getVISSBC() {
        if (this.issqnTotal != null && this.issqnTotal.isSetVBC()) {
            return Double.valueOf(this.issqnTotal.getVBC());
        }
        return null;
    }

    public void setVISSBC(Double vBC) {
    }

    public Double getVISS() {
        if (this.issqnTotal != null && this.issqnTotal.isSetVISS()) {
            return Double.valueOf(this.issqnTotal.getVISS());
        }
        return null;
    }

    public void setVISS(Double vISS) {
    }

    /**
     * The element's PIS and COFINS totals are exposed under ISS-prefixed names.
     */
    public Double getVISSPIS() {
        if (this.issqnTotal != null && this.issqnTotal.isSetVPIS()) {
            return Double.valueOf(this.issqnTotal.getVPIS());
        }
        return null;
    }

    public void setVISSPIS(Double vPIS) {
    }

    public Double getVISSCOFINS() {
        if (this.issqnTotal != null && this.issqnTotal.isSetVCOFINS()) {
            return Double.valueOf(this.issqnTotal.getVCOFINS());
        }
        return null;
    }

    public void setVISSCOFINS(Double vCOFINS) {
    }

    /**
     * From here on, no field is read from the element: getters return null and setters do nothing.
     */
    public Date getDCompet() {
        return null;
    }

    public void setDCompet(Date dCompet) {
    }

    public Double getVDeducao() {
        return null;
    }

    public void setVDeducao(Double vDeducao) {
    }

    public Double getVISSOutro() {
        return null;
    }

    public void setVISSOutro(Double vOutro) {
    }

    public Double getVDescIncond() {
        return null;
    }

    public void setVDescIncond(Double vDescIncond) {
    }

    public Double getVDescCond() {
        return null;
    }

    public void setVDescCond(Double vDescCond) {
    }

    public Double getVISSRet() {
        return null;
    }

    public void setVISSRet(Double vISSRet) {
    }

    public String getCRegTrib() {
        return null;
    }

    public void setCRegTrib(String cRegTrib) {
    }

}
