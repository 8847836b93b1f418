/*
 * Exposes the ICMS totals group of an NFe 2.00 document through IXmlICMSTotNFe. Two access styles
 * are mixed here. init copies vBC, vICMS and vBCST from the ICMSTot element into fields, which
 * setters can later overwrite. Most other totals are read from the element and converted to Double
 * each time their getter is called. A third group of fields (vICMSDeson and the three UF fields)
 * is never filled from the element and holds only what setters assign.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlICMSTotNFe;
import br.inf.portalfiscal.nfe2_00.TNFe.InfNFe.Total.ICMSTot;

public class XmlICMSTotNFeV200 implements IXmlICMSTotNFe {

    /**
     * Source element. Getters that read it directly need it to be non-null; init alone guards
     * against null.
     */
    private ICMSTot icmsTot;

    /**
     * Copied from the element in init and replaceable through setVBC.
     */
    private Double vBC;
    private Double vICMS;
    /**
     * Not present in init, so these four stay null until their setters are called.
     */
    private Double vICMSDeson;
    private Double vFCPUFDest;
    private Double vICMSUFDest;
    private Double vICMSUFRemet;
    private Double vBCST;

    /**
     * Package-private; the constructor runs init so the cached totals are available right after
     * construction.
     */
    XmlICMSTotNFeV200(ICMSTot icmsTot) {
        this.icmsTot = icmsTot;
        init();
    }

    /**
     * Copies only vBC, vICMS and vBCST. With a null element all three stay null, and the
     * constructor completes without error.
     */
    private void init() {
        if (icmsTot != null) {
            this.vBC = Double.valueOf(icmsTot.getVBC());
            this.vICMS = Double.valueOf(icmsTot.getVICMS());
            this.vBCST = Double.valueOf(icmsTot.getVBCST());
        }
    }

    @Override
    public Double getVBC() {
        return vBC;
    }

    @Override
    public void setVBC(Double vBC) {
        this.vBC = vBC;
    }

    @Override
    public Double getVICMS() {
        return vICMS;
    }

    @Override
    public void setVICMS(Double vICMS) {
        this.vICMS = vICMS;
    }

    @Override
    public Double getVICMSDeson() {
        return vICMSDeson;
    }

    @Override
    public void setVICMSDeson(Double vICMSDeson) {
        this.vICMSDeson = vICMSDeson;
    }

    @Override
    public Double getVFCPUFDest() {
        return vFCPUFDest;
    }

    @Override
    public void setVFCPUFDest(Double vFCPUFDest) {
        this.vFCPUFDest = vFCPUFDest;
    }

    @Override
    public Double getVICMSUFDest() {
        return vICMSUFDest;
    }

    @Override
    public void setVICMSUFDest(Double vICMSUFDest) {
        this.vICMSUFDest = vICMSUFDest;
    }

    @Override
    public Double getVICMSUFRemet() {
        return vICMSUFRemet;
    }

    @Override
    public void setVICMSUFRemet(Double vICMSUFRemet) {
        this.vICMSUFRemet = vICMSUFRemet;
    }

    @Override
    public Double getVFCP() {
        return null;
    }

    @Override
    public void setVFCP(Double vFCP) {
        // TODO
    }

    @Override
    public Double getVBCST() {
        return vBCST;
    }

    @Override
    public void setVBCST(Double vBCST) {
        this.vBCST = vBCST;
    }

    /**
     * Converts the element's value on every call, with no cached field. It needs a non-null
     * icmsTot; with null, dereferencing it throws NullPointerException.
     */
    @Override
    public Double getVST() {
        return Double.valueOf(icmsTot.getVST());
    }

    @Override
    public void setVST(Double vST) {
        // TODO
    }

    @Override
    public Double getVFCPST() {
        return null;
    }

    @Override
    public void setVFCPST(Double vFCPST) {
        // TODO
    }

    @Override
    public Double getVFCPSTRet() {
        return null;
    }

    @Override
    public void setVFCPSTRet(Double vFCPSTRet) {
        // TODO
    }

    /**
     * Reads straight from the element like getVST, so the result follows the element rather than
     * any field.
     */
    @Override
    public Double getVProd() {
        return Double.valueOf(icmsTot.getVProd());
    }

    @Override
    public void setVProd(Double vProd) {
        // TODO
    }

    @Override
    public Double getVFrete() {
        return Double.valueOf(icmsTot.getVFrete());
    }

    @Override
    public void setVFrete(Double vFrete) {
        // TODO
    }

    @Override
    public Double getVSeg() {
        return Double.valueOf(icmsTot.getVSeg());
    }

    @Override
    public void setVSeg(Double vSeg) {
        // TODO
    }

    @Override
    public Double getVDesc() {
        return Double.valueOf(icmsTot.getVDesc());
    }

    @Override
    public void setVDesc(Double vDesc) {
        // TODO
    }

    @Override
    public Double getVII() {
        return Double.valueOf(icmsTot.getVII());
    }

    @Override
    public void setVII(Double vII) {
        // TODO
    }

    @Override
    public Double getVIPI() {
        return Double.valueOf(icmsTot.getVIPI());
    }

    @Override
    public void setVIPI(Double vIPI) {
        // TODO
    }

    @Override
    public Double getVIPIDevol() {
        return null;
    }

    @Override
    public void setVIPIDevol(Double vIPIDevol) {
        // TODO
    }

    @Override
    public Double getVPIS() {
        return Double.valueOf(icmsTot.getVPIS());
    }

    @Override
    public void setVPIS(Double vPIS) {
        // TODO
    }

    @Override
    public Double getVCOFINS() {
        return Double.valueOf(icmsTot.getVCOFINS());
    }

    @Override
    public void setVCOFINS(Double vCOFINS) {
        // TODO
    }

    @Override
    public Double getVOutro() {
        return Double.valueOf(icmsTot.getVOutro());
    }

    @Override
    public void setVOutro(Double vOutro) {
        // TODO
    }

    /**
     * Invoice total, converted from the element on each call.
     */
    @Override
    public Double getVNF() {
        return Double.valueOf(icmsTot.getVNF());
    }

    @Override
    public void setVNF(Double vNF) {
        // TODO
    }

    /**
     * The only getter here that checks isSetVTotTrib before converting. An absent optional total
     * comes back as null instead of being passed to Double.valueOf.
     */
    @Override
    public Double getVTotTrib() {
        if (icmsTot.isSetVTotTrib()) {
            return Double.valueOf(icmsTot.getVTotTrib());
        } else {
            return null;
        }
    }

    @Override
    public void setVTotTrib(Double vTotTrib) {
        // TODO
    }

}
