/*
 * Exposes the ICMS totals group of an NF-e 3.10 invoice as Doubles. The constructor copies the
 * ICMS base, ICMS value, desonerated ICMS and ST base into fields straight away. It also copies
 * the FCP and UF destination/origin totals when their elements are present. The remaining getters,
 * such as vProd, vNF or vPIS, parse the wrapped element on every call instead. A null totals
 * element leaves the cached fields null, but the live-reading getters still dereference icmsTot
 * and then throw NullPointerException.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlICMSTotNFe;
import br.inf.portalfiscal.nfe3_10.TNFe;

class XmlICMSTotNFeV310 implements IXmlICMSTotNFe {

    /**
     * Wrapped totals element; the live getters below read it on each call, so it must stay valid
     * for as long as this wrapper is used.
     */
    private TNFe.InfNFe.Total.ICMSTot icmsTot;
    private Double vBC;
    private Double vICMS;
    private Double vICMSDeson;
    private Double vFCPUFDest;
    private Double vICMSUFDest;
    private Double vICMSUFRemet;
    private Double vBCST;

    XmlICMSTotNFeV310(TNFe.InfNFe.Total.ICMSTot icmsTot) {
        this.icmsTot = icmsTot;
        init();
    }

    /**
     * vFCPUFDest, vICMSUFDest and vICMSUFRemet are optional, so they stay null when absent. vBC,
     * vICMS, vICMSDeson and vBCST are parsed with no check, so a missing one throws here.
     */
    private void init() {
        if (icmsTot != null) {
            vBC = Double.valueOf(icmsTot.getVBC());
            vICMS = Double.valueOf(icmsTot.getVICMS());
            vICMSDeson = Double.valueOf(icmsTot.getVICMSDeson());
            if (icmsTot.isSetVFCPUFDest()) {
                vFCPUFDest = Double.valueOf(icmsTot.getVFCPUFDest());
            }
            if (icmsTot.isSetVICMSUFDest()) {
                vICMSUFDest = Double.valueOf(icmsTot.getVICMSUFDest());
            }
            if (icmsTot.isSetVICMSUFRemet()) {
                vICMSUFRemet = Double.valueOf(icmsTot.getVICMSUFRemet());
            }
            vBCST = Double.valueOf(icmsTot.getVBCST());
        }
    }

    /**
     * The cached getters return either the constructor's value or the last value a setter stored.
     */
    public Double getVBC() {
        return vBC;
    }

    public void setVBC(Double vBC) {
        this.vBC = vBC;
    }

    @Override
    public Double getVICMS() {
        return vICMS;
    }

    public void setVICMS(Double vICMS) {
        this.vICMS = vICMS;
    }

    public Double getVICMSDeson() {
        return vICMSDeson;
    }

    public void setVICMSDeson(Double vICMSDeson) {
        this.vICMSDeson = vICMSDeson;
    }

    public Double getVFCPUFDest() {
        return vFCPUFDest;
    }

    public void setVFCPUFDest(Double vFCPUFDest) {
        this.vFCPUFDest = vFCPUFDest;
    }

    public Double getVICMSUFDest() {
        return vICMSUFDest;
    }

    public void setVICMSUFDest(Double vICMSUFDest) {
        this.vICMSUFDest = vICMSUFDest;
    }

    public Double getVICMSUFRemet() {
        return vICMSUFRemet;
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
        return vBCST;
    }

    public void setVBCST(Double vBCST) {
        this.vBCST = vBCST;
    }

    /**
     * Parsed fresh from the wrapped element on each call; no field holds this value, so the result
     * always follows icmsTot.
     */
    @Override
    public Double getVST() {
        return Double.valueOf(icmsTot.getVST());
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
        return Double.valueOf(icmsTot.getVProd());
    }

    public void setVProd(Double vProd) {

    }

    @Override
    public Double getVFrete() {
        return Double.valueOf(icmsTot.getVFrete());
    }

    public void setVFrete(Double vFrete) {

    }

    @Override
    public Double getVSeg() {
        return Double.valueOf(icmsTot.getVSeg());
    }

    public void setVSeg(Double vSeg) {

    }

    @Override
    public Double getVDesc() {
        return Double.valueOf(icmsTot.getVDesc());
    }

    public void setVDesc(Double vDesc) {

    }

    public Double getVII() {
        return Double.valueOf(icmsTot.getVII());
    }

    public void setVII(Double vII) {

    }

    public Double getVIPI() {
        return Double.valueOf(icmsTot.getVIPI());
    }

    public void setVIPI(Double vIPI) {

    }

    public Double getVIPIDevol() {
        return null;
    }

    public void setVIPIDevol(Double vIPIDevol) {

    }

    public Double getVPIS() {
        return Double.valueOf(icmsTot.getVPIS());
    }

    public void setVPIS(Double vPIS) {

    }

    public Double getVCOFINS() {
        return Double.valueOf(icmsTot.getVCOFINS());
    }

    public void setVCOFINS(Double vCOFINS) {

    }

    public Double getVOutro() {
        return Double.valueOf(icmsTot.getVOutro());
    }

    public void setVOutro(Double vOutro) {

    }

    @Override
    public Double getVNF() {
        return Double.valueOf(icmsTot.getVNF());
    }

    public void setVNF(Double vNF) {

    }

    /**
     * vTotTrib is optional, so when it is absent the getter returns null rather than parsing
     * anything.
     */
    @Override
    public Double getVTotTrib() {
        if (icmsTot.isSetVTotTrib()) {
            return Double.valueOf(icmsTot.getVTotTrib());
        }
        return null;
    }

    public void setVTotTrib(Double vTotTrib) {

    }
}
