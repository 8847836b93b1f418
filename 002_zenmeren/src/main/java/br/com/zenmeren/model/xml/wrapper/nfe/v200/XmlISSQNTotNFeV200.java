/*
 * Exposes the ISSQN (service tax) totals of an NFe 2.00 document through IXmlISSQNTotNFe. Nothing
 * is cached: the constructor only stores the ISSQNtot element, and the non-stub getters read it on
 * each call. Those getters return null when the element itself is null or the requested sub-value
 * is not set, so a document without this group yields nulls instead of exceptions. Several
 * accessors map to differently named element fields, for example getVISSBC reads vBC.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlISSQNTotNFe;
import br.inf.portalfiscal.nfe2_00.TNFe.InfNFe.Total.ISSQNtot;

import java.util.Date;

public class XmlISSQNTotNFeV200 implements IXmlISSQNTotNFe {

    /**
     * May be null; each reading getter checks it before use.
     */
    private ISSQNtot issqnTotal;

    /**
     * Package-private and without any processing, so creating the wrapper cannot fail on a missing
     * group.
     */
    XmlISSQNTotNFeV200(ISSQNtot issqnTotal) {
        this.issqnTotal = issqnTotal;
    }

    /**
     * Both conditions are needed. The null check prevents a NullPointerException, and isSetVServ
     * keeps an absent value away from Double.valueOf.
     */
    @Override
    public Double getVServ() {
        if (issqnTotal != null && issqnTotal.isSetVServ()) {
            return Double.valueOf(issqnTotal.getVServ());
        } else {
            return null;
        }
    }

    @Override
    public void setVServ(Double vServ) {
        // TODO
    }

    /**
     * The interface calls this value VISSBC, while the element field is vBC.
     */
    @Override
    public Double getVISSBC() {
        if (issqnTotal != null && issqnTotal.isSetVBC()) {
            return Double.valueOf(issqnTotal.getVBC());
        } else {
            return null;
        }
    }

    @Override
    public void setVISSBC(Double vBC) {
        // TODO
    }

    /**
     * Uses the same null-then-isSet guard as getVServ.
     */
    @Override
    public Double getVISS() {
        if (issqnTotal != null && issqnTotal.isSetVISS()) {
            return Double.valueOf(issqnTotal.getVISS());
        } else {
            return null;
        }
    }

    @Override
    public void setVISS(Double vISS) {
        // TODO
    }

    /**
     * Reads the element's vPIS, exposed under the interface name VISSPIS.
     */
    @Override
    public Double getVISSPIS() {
        if (issqnTotal != null && issqnTotal.isSetVPIS()) {
            return Double.valueOf(issqnTotal.getVPIS());
        } else {
            return null;
        }
    }

    @Override
    public void setVISSPIS(Double vPIS) {
        // TODO
    }

    /**
     * Reads the element's vCOFINS, exposed under the interface name VISSCOFINS.
     */
    @Override
    public Double getVISSCOFINS() {
        if (issqnTotal != null && issqnTotal.isSetVCOFINS()) {
            return Double.valueOf(issqnTotal.getVCOFINS());
        } else {
            return null;
        }
    }

    @Override
    public void setVISSCOFINS(Double vCOFINS) {
        // TODO
    }

    @Override
    public Date getDCompet() {
        // TODO
        return null;
    }

    @Override
    public void setDCompet(Date dCompet) {
        // TODO
    }

    @Override
    public Double getVDeducao() {
        // TODO
        return null;
    }

    @Override
    public void setVDeducao(Double vDeducao) {
        // TODO
    }

    @Override
    public Double getVISSOutro() {
        // TODO
        return null;
    }

    @Override
    public void setVISSOutro(Double vOutro) {
        // TODO
    }

    @Override
    public Double getVDescIncond() {
        // TODO
        return null;
    }

    @Override
    public void setVDescIncond(Double vDescIncond) {
        // TODO
    }

    @Override
    public Double getVDescCond() {
        // TODO
        return null;
    }

    @Override
    public void setVDescCond(Double vDescCond) {
        // TODO
    }

    @Override
    public Double getVISSRet() {
        // TODO
        return null;
    }

    @Override
    public void setVISSRet(Double vISSRet) {
        // TODO
    }

    @Override
    public String getCRegTrib() {
        // TODO
        return null;
    }

    @Override
    public void setCRegTrib(String cRegTrib) {
        // TODO
    }

}
