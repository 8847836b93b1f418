/*
 * Copies the ICMS totals of a version 4.00 NF-e from the JAXB ICMSTot object into Double fields on
 * construction and exposes them through the interface. init converts the mandatory totals first,
 * then preencherCamposOpcionais copies the optional ones only when present, so absent optional
 * totals stay null. Several setters also write the new value back into the wrapped object as the
 * text of Double.toString, keeping wrapper and XML in step for those totals. The Mono quantities
 * and values have getters only.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlICMSTotNFe;
import br.inf.portalfiscal.nfe4_00.TNFe;

/**
 * Responsável por mapear os totalizadores do ICMS
 */
class XmlICMSTotNFeV400 implements IXmlICMSTotNFe {

    /**
     * Wrapped totals object, kept after construction because the write-through setters update it;
     * those setters dereference it directly.
     */
    private TNFe.InfNFe.Total.ICMSTot icmsTot;

    /**
     * All fields start null and remain null if the constructor receives null.
     */
    private Double vBC;
    private Double vICMS;
    private Double vICMSDeson;
    private Double vFCPUFDest;
    private Double vICMSUFDest;
    private Double vICMSUFRemet;
    private Double vFCP;
    private Double vBCST;
    private Double vST;
    private Double vFCPST;
    private Double vFCPSTRet;
    private Double vProd;
    private Double vFrete;
    private Double vSeg;
    private Double vDesc;
    private Double vII;
    private Double vIPI;
    private Double vIPIDevol;
    private Double vPIS;
    private Double vCOFINS;
    private Double vOutro;
    private Double vNF;
    private Double vTotTrib;

    /**
     * Mono totals, filled only when present in the source and exposed read-only.
     */
    private Double qBcMono;
    private Double vIcmsMono;
    private Double qBcMonoReten;
    private Double vIcmsMonoReten;
    private Double qBcMonoRet;
    private Double vIcmsMonoRet;

    /**
     * Captures values once; later direct changes to icmsTot are not seen by the getters unless
     * made through the write-through setters.
     */
    XmlICMSTotNFeV400(TNFe.InfNFe.Total.ICMSTot icmsTot) {
        this.icmsTot = icmsTot;
        init();
    }

    /**
     * The nineteen totals read here have no isSet check, so each must be present in a non-null
     * icmsTot; a value Double.valueOf cannot parse aborts construction.
     */
    private void init() {
        if (icmsTot != null) {
            this.vBC = Double.valueOf(icmsTot.getVBC());
            this.vICMS = Double.valueOf(icmsTot.getVICMS());
            this.vICMSDeson = Double.valueOf(icmsTot.getVICMSDeson());
            this.vFCP = Double.valueOf(icmsTot.getVFCP());
            this.vBCST = Double.valueOf(icmsTot.getVBCST());
            this.vST = Double.valueOf(icmsTot.getVST());
            this.vFCPST = Double.valueOf(icmsTot.getVFCPST());
            this.vFCPSTRet = Double.valueOf(icmsTot.getVFCPSTRet());
            this.vProd = Double.valueOf(icmsTot.getVProd());
            this.vFrete = Double.valueOf(icmsTot.getVFrete());
            this.vSeg = Double.valueOf(icmsTot.getVSeg());
            this.vDesc = Double.valueOf(icmsTot.getVDesc());
            this.vII = Double.valueOf(icmsTot.getVII());
            this.vIPI = Double.valueOf(icmsTot.getVIPI());
            this.vIPIDevol = Double.valueOf(icmsTot.getVIPIDevol());
            this.vPIS = Double.valueOf(icmsTot.getVPIS());
            this.vCOFINS = Double.valueOf(icmsTot.getVCOFINS());
            this.vOutro = Double.valueOf(icmsTot.getVOutro());
            this.vNF = Double.valueOf(icmsTot.getVNF());
            // Called only inside the null check, because it reads icmsTot without testing it.
            preencherCamposOpcionais();
        }
    }

    /**
     * Each of the ten optional totals is copied only when its element is set, leaving the field
     * null otherwise.
     */
    private void preencherCamposOpcionais() {
        if (icmsTot.isSetVFCPUFDest()) this.vFCPUFDest = Double.valueOf(icmsTot.getVFCPUFDest());
        if (icmsTot.isSetVICMSUFDest()) this.vICMSUFDest = Double.valueOf(icmsTot.getVICMSUFDest());
        if (icmsTot.isSetVICMSUFRemet()) this.vICMSUFRemet = Double.valueOf(icmsTot.getVICMSUFRemet());
        if (icmsTot.isSetVTotTrib()) this.vTotTrib = Double.valueOf(icmsTot.getVTotTrib());
        if (icmsTot.isSetQBCMono()) this.qBcMono = Double.valueOf(icmsTot.getQBCMono());
        if (icmsTot.isSetVICMSMono()) this.vIcmsMono = Double.valueOf(icmsTot.getVICMSMono());
        if (icmsTot.isSetQBCMonoReten()) this.qBcMonoReten = Double.valueOf(icmsTot.getQBCMonoReten());
        if (icmsTot.isSetVICMSMonoReten()) this.vIcmsMonoReten = Double.valueOf(icmsTot.getVICMSMonoReten());
        if (icmsTot.isSetQBCMonoRet()) this.qBcMonoRet = Double.valueOf(icmsTot.getQBCMonoRet());
        if (icmsTot.isSetVICMSMonoRet()) {
            this.vIcmsMonoRet = Double.valueOf(icmsTot.getVICMSMonoRet());
        }
    }

    public Double getVBC() {
        return vBC;
    }

    /**
     * Write-through setter: stores the value and, when it is not null, writes its Double.toString
     * text to icmsTot, so 1234.5 is stored as "1234.5"; passing null clears only the wrapper field
     * and leaves the XML value unchanged.
     */
    public void setVBC(Double vBC) {
        this.vBC = vBC;
        if (vBC != null) {
            this.icmsTot.setVBC(vBC.toString());
        }
    }

    @Override
    public Double getVICMS() {
        return vICMS;
    }

    public void setVICMS(Double vICMS) {
        this.vICMS = vICMS;
        if (vICMS != null) {
            this.icmsTot.setVICMS(vICMS.toString());
        }
    }

    public Double getVICMSDeson() {
        return vICMSDeson;
    }

    public void setVICMSDeson(Double vICMSDeson) {
        this.vICMSDeson = vICMSDeson;
        if (vICMSDeson != null) {
            this.icmsTot.setVICMSDeson(vICMSDeson.toString());
        }
    }

    public Double getVFCPUFDest() {
        return vFCPUFDest;
    }

    /**
     * Same write-through as setVBC, applied to an optional total; setting null here does not
     * remove a value already held by icmsTot.
     */
    public void setVFCPUFDest(Double vFCPUFDest) {
        this.vFCPUFDest = vFCPUFDest;
        if (vFCPUFDest != null) {
            this.icmsTot.setVFCPUFDest(vFCPUFDest.toString());
        }
    }

    public Double getVICMSUFDest() {
        return vICMSUFDest;
    }

    public void setVICMSUFDest(Double vICMSUFDest) {
        this.vICMSUFDest = vICMSUFDest;
        if (vICMSUFDest != null) {
            this.icmsTot.setVICMSUFDest(vICMSUFDest.toString());
        }
    }

    public Double getVICMSUFRemet() {
        return vICMSUFRemet;
    }

    public void setVICMSUFRemet(Double vICMSUFRemet) {
        this.vICMSUFRemet = vICMSUFRemet;
        if (vICMSUFRemet != null) {
            this.icmsTot.setVICMSUFRemet(vICMSUFRemet.toString());
        }
    }

    public Double getVFCP() {
        return vFCP;
    }

    public void setVFCP(Double vFCP) {
        this.vFCP = vFCP;
        if (vFCP != null) {
            this.icmsTot.setVFCP(vFCP.toString());
        }
    }

    public Double getVBCST() {
        return vBCST;
    }

    public void setVBCST(Double vBCST) {
        this.vBCST = vBCST;
        if (vBCST != null) {
            this.icmsTot.setVBCST(vBCST.toString());
        }
    }

    @Override
    public Double getVST() {
        return vST;
    }

    public void setVST(Double vST) {
        this.vST = vST;
        if (vST != null) {
            this.icmsTot.setVST(vST.toString());
        }
    }

    public Double getVFCPST() {
        return vFCPST;
    }

    public void setVFCPST(Double vFCPST) {
        this.vFCPST = vFCPST;
        if (vFCPST != null) {
            this.icmsTot.setVFCPST(vFCPST.toString());
        }
    }

    public Double getVFCPSTRet() {
        return vFCPSTRet;
    }

    public void setVFCPSTRet(Double vFCPSTRet) {

    }

    @Override
    public Double getVProd() {
        return vProd;
    }

    public void setVProd(Double vProd) {

    }

    @Override
    public Double getVFrete() {
        return vFrete;
    }

    public void setVFrete(Double vFrete) {

    }

    @Override
    public Double getVSeg() {
        return vSeg;
    }

    public void setVSeg(Double vSeg) {

    }

    @Override
    public Double getVDesc() {
        return vDesc;
    }

    public void setVDesc(Double vDesc) {

    }

    public Double getVII() {
        return vII;
    }

    public void setVII(Double vII) {

    }

    public Double getVIPI() {
        return vIPI;
    }

    public void setVIPI(Double vIPI) {

    }

    public Double getVIPIDevol() {
        return vIPIDevol;
    }

    public void setVIPIDevol(Double vIPIDevol) {

    }

    public Double getVPIS() {
        return vPIS;
    }

    public void setVPIS(Double vPIS) {

    }

    public Double getVCOFINS() {
        return vCOFINS;
    }

    public void setVCOFINS(Double vCOFINS) {

    }

    public Double getVOutro() {
        return vOutro;
    }

    public void setVOutro(Double vOutro) {

    }

    @Override
    public Double getVNF() {
        return vNF;
    }

    public void setVNF(Double vNF) {

    }

    @Override
    public Double getVTotTrib() {
        return vTotTrib;
    }

    public void setVTotTrib(Double vTotTrib) {

    }

    /**
     * The Mono values have no setters, so they can be read but not changed through this wrapper.
     */
    @Override
    public Double getQBcMono() {
        return qBcMono;
    }

    @Override
    public Double getVIcmsMono() {
        return vIcmsMono;
    }

    @Override
    public Double getQBcMonoReten() {
        return qBcMonoReten;
    }

    @Override
    public Double getVIcmsMonoReten() {
        return vIcmsMonoReten;
    }

    @Override
    public Double getQBcMonoRet() {
        return qBcMonoRet;
    }

    @Override
    public Double getVIcmsMonoRet() {
        return vIcmsMonoRet;
    }
}
