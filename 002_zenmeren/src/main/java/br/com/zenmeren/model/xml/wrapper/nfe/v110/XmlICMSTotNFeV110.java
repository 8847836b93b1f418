/*
 * Presents the ICMS totals group of a version 1.10 invoice as Double values through
 * IXmlICMSTotNFe. It mixes two access styles. init copies the base, ICMS and ST base amounts into
 * fields at construction, and setters may later overwrite them. The other totals are parsed from
 * the JAXB element's strings on each getter call; their setters ignore the argument, so they
 * always mirror the element. Totals missing from this version are reported as null.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v110;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlICMSTotNFe;
import br.inf.portalfiscal.nfe.TNFe;

public class XmlICMSTotNFeV110 implements IXmlICMSTotNFe {

    /**
     * Wrapped JAXB totals. The live getters dereference it on every call, so they need it to be
     * non-null, even though init tolerates null.
     */
    private TNFe.InfNFe.Total.ICMSTot icmsTot;
    private Double vBC;
    private Double vICMS;
    private Double vICMSDeson;
    private Double vFCPUFDest;
    private Double vICMSUFDest;
    private Double vICMSUFRemet;
    private Double vBCST;

    /**
     * Package-private. The copied fields are filled before the constructor returns.
     */
    XmlICMSTotNFeV110(TNFe.InfNFe.Total.ICMSTot icmsTot) {
        this.icmsTot = icmsTot;
        this.init();
    }

    private void init() {
        if (this.icmsTot != null) {
            // Double.valueOf parses the text, so "1234.56" becomes 1234.56. A non-numeric string
            // throws NumberFormatException and a null one throws NullPointerException, either of
            // which aborts construction.
            this.vBC = Double.valueOf(this.icmsTot.getVBC());
            this.vICMS = Double.valueOf(this.icmsTot.getVICMS());
            // Totals with no counterpart in this version are explicitly set to null, so callers
            // see "absent" rather than 0.0.
            this.vICMSDeson = null;
            this.vFCPUFDest = null;
            this.vICMSUFDest = null;
            this.vICMSUFRemet = null;
            this.vBCST = Double.valueOf(this.icmsTot.getVBCST());
        }
    }

    public Double getVBC() {
        return this.vBC;
    }

    public void setVBC(Double vBC) {
        this.vBC = vBC;
    }

    @Override
    public Double getVICMS() {
        return this.vICMS;
    }

    public void setVICMS(Double vICMS) {
        this.vICMS = vICMS;
    }

    public Double getVICMSDeson() {
        return this.vICMSDeson;
    }

    public void setVICMSDeson(Double vICMSDeson) {
        this.vICMSDeson = vICMSDeson;
    }

    public Double getVFCPUFDest() {
        return this.vFCPUFDest;
    }

    public void setVFCPUFDest(Double vFCPUFDest) {
        this.vFCPUFDest = vFCPUFDest;
    }

    public Double getVICMSUFDest() {
        return this.vICMSUFDest;
    }

    public void setVICMSUFDest(Double vICMSUFDest) {
        this.vICMSUFDest = vICMSUFDest;
    }

    public Double getVICMSUFRemet() {
        return this.vICMSUFRemet;
    }

    public void setVICMSUFRemet(Double vICMSUFRemet) {
        this.vICMSUFRemet = vICMSUFRemet;
    }

    public Double getVFCP() {
        return null;
    }

    public void setVFCP(Double vFCP) {
    }

    public Double getVBCST() {
        return this.vBCST;
    }

    public void setVBCST(Double vBCST) {
        this.vBCST = vBCST;
    }

    @Override
    public Double getVST() {
        // Parsed afresh on each call instead of cached, so a call to setVST cannot change the
        // result.
        return Double.valueOf(this.icmsTot.getVST());
    }

    public void setVST(Double vST) {
    }

    public Double getVFCPST() {
        return null;
    }

    public void setVFCPST(Double vFCPST) {
    }

    public Double getVFCPSTRet() {
        return null;
    }

    public void setVFCPSTRet(Double vFCPSTRet) {
    }

    @Override
    public Double getVProd() {
        // Product total read straight from the element; for example, "100.00" gives 100.0.
        return Double.valueOf(this.icmsTot.getVProd());
    }

    public void setVProd(Double vProd) {
    }

    @Override
    public Double getVFrete() {
        return Double.valueOf(this.icmsTot.getVFrete());
    }

    public void setVFrete(Double vFrete) {
    }

    @Override
    public Double getVSeg() {
        return Double.valueOf(this.icmsTot.getVSeg());
    }

    public void setVSeg(Double vSeg) {
    }

    @Override
    public Double getVDesc() {
        return Double.valueOf(this.icmsTot.getVDesc());
    }

    public void setVDesc(Double vDesc) {
    }

    public Double getVII() {
        return Double.valueOf(this.icmsTot.getVII());
    }

    public void setVII(Double vII) {
    }

    public Double getVIPI() {
        return Double.valueOf(this.icmsTot.getVIPI());
    }

    public void setVIPI(Double vIPI) {
    }

    /**
     * Returned as null because this total is not read from this version's element.
     */
    public Double getVIPIDevol() {
        return null;
    }

    public void setVIPIDevol(Double vIPIDevol) {
    }

    public Double getVPIS() {
        return Double.valueOf(this.icmsTot.getVPIS());
    }

    public void setVPIS(Double vPIS) {
    }

    public Double getVCOFINS() {
        return Double.valueOf(this.icmsTot.getVCOFINS());
    }

    public void setVCOFINS(Double vCOFINS) {
    }

    public Double getVOutro() {
        return Double.valueOf(this.icmsTot.getVOutro());
    }

    public void setVOutro(Double vOutro) {
    }

    @Override
    public Double getVNF() {
        // Invoice grand total, parsed from the element on each call with the same parsing rules as
        // the copied fields.
        return Double.valueOf(this.icmsTot.getVNF());
    }

    public void setVNF(Double vNF) {
    }

    @Override
    public Double getVTotTrib() {
        // Returned as null, so callers cannot tell a zero tax total from a missing one through
        // this view.
        return null;
    }

    public void setVTotTrib(Double vTotTrib) {
    }

}
