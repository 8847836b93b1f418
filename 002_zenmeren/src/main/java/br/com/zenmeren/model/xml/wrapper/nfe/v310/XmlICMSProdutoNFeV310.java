/*
 * Flattens the ICMS tax group of one product line from the version 3.10 invoice schema classes
 * into nullable fields that the IXmlICMSProdutoNFe accessors read and write. The constructor
 * stores the element and runs init, which tests the variants in a fixed order and copies only the
 * fields the first present variant carries, so every other field stays null. The same element is
 * also handed to a Simples Nacional wrapper, so both views are ready as soon as construction
 * returns. Setters change only these flat copies and never write back into the wrapped element.
 * The effective-rate, substitute and FCP accessors hold no state: their getters return null and
 * their setters discard the value.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlICMSProdutoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlICMSSimplesNacionalProdutoNFe;
import br.inf.portalfiscal.nfe3_10.TNFe.InfNFe.Det.Imposto.ICMS;
import br.inf.portalfiscal.nfe3_10.TNFe.InfNFe.Det.Imposto.ICMS.ICMS00;
import br.inf.portalfiscal.nfe3_10.TNFe.InfNFe.Det.Imposto.ICMS.ICMS10;
import br.inf.portalfiscal.nfe3_10.TNFe.InfNFe.Det.Imposto.ICMS.ICMS20;
import br.inf.portalfiscal.nfe3_10.TNFe.InfNFe.Det.Imposto.ICMS.ICMS30;
import br.inf.portalfiscal.nfe3_10.TNFe.InfNFe.Det.Imposto.ICMS.ICMS40;
import br.inf.portalfiscal.nfe3_10.TNFe.InfNFe.Det.Imposto.ICMS.ICMS51;
import br.inf.portalfiscal.nfe3_10.TNFe.InfNFe.Det.Imposto.ICMS.ICMS60;
import br.inf.portalfiscal.nfe3_10.TNFe.InfNFe.Det.Imposto.ICMS.ICMS70;
import br.inf.portalfiscal.nfe3_10.TNFe.InfNFe.Det.Imposto.ICMS.ICMS90;
import br.inf.portalfiscal.nfe3_10.TNFe.InfNFe.Det.Imposto.ICMS.ICMSPart;
import br.inf.portalfiscal.nfe3_10.TNFe.InfNFe.Det.Imposto.ICMS.ICMSST;

/**
 * Package-private class with a package-private constructor, so instances can only be created from
 * this package, typically behind the interface type.
 */
class XmlICMSProdutoNFeV310 implements IXmlICMSProdutoNFe {

    /**
     * Wrapped tax element; after init it is not read again, so later setter calls do not touch it.
     */
    private ICMS icms;
    /**
     * Simples Nacional view built in init from the same element; it stays null only when the
     * constructor got a null element, and setIcmsSn can replace it.
     */
    private IXmlICMSSimplesNacionalProdutoNFe simplesNacional;
    /**
     * Origin code, parsed from the string form of the variant's origin value; a value whose text
     * is not an integer makes Integer.parseInt throw during construction.
     */
    private Integer orig;
    private String cst;
    private String modBc;
    /**
     * The numeric fields from here on are converted with Double.valueOf from the matching variant
     * getter. Each keeps null when the chosen variant lacks that element or its isSet check fails.
     */
    private Double vBC;
    private Double aliquota;
    private Double vICMS;
    private Double vBCST;
    private Double aliquotaST;
    private Double vICMSST;
    private Double pRedBC;
    private Double pRedBCST;
    private Double pMVAST;
    private String modBCST;
    private Double vICMSDeson;
    private String motDesICMS;
    private Double vICMSOp;
    private Double pDif;
    private Double vICMSDif;
    private Double vBCSTRet;
    private Double vICMSSTRet;
    private Double pBCOp;
    private String uFST;
    private Double vBCSTDest;
    private Double vICMSSTDest;

    /**
     * Mapping happens eagerly here, so any conversion error in a required element surfaces as an
     * exception from the constructor rather than from a later getter.
     */
    XmlICMSProdutoNFeV310(ICMS icms) {
        this.icms = icms;
        init();
    }

    /**
     * A null element skips all mapping and leaves every field, including simplesNacional, null.
     */
    private void init() {
        if (icms != null) {
            // The chain stops at the first variant whose isSet is true; if several were set, only
            // the earliest in this order is copied. If none is set, the tax fields stay null but
            // the Simples Nacional wrapper below is still built.
            if (icms.isSetICMS00()) {
                mapIcms00(icms.getICMS00());
            } else if (icms.isSetICMS10()) {
                mapIcms10(icms.getICMS10());
            } else if (icms.isSetICMS20()) {
                mapIcms20(icms.getICMS20());
            } else if (icms.isSetICMS30()) {
                mapIcms30(icms.getICMS30());
            } else if (icms.isSetICMS40()) {
                mapIcms40(icms.getICMS40());
            } else if (icms.isSetICMS51()) {
                mapIcms51(icms.getICMS51());
            } else if (icms.isSetICMS60()) {
                mapIcms60(icms.getICMS60());
            } else if (icms.isSetICMS70()) {
                mapIcms70(icms.getICMS70());
            } else if (icms.isSetICMS90()) {
                mapIcms90(icms.getICMS90());
            } else if (icms.isSetICMSPart()) {
                mapIcmsPart(icms.getICMSPart());
            } else if (icms.isSetICMSST()) {
                mapIcmsST(icms.getICMSST());
            }
            // Built from the whole ICMS element, not from the matched variant, and it runs
            // whichever branch matched or when none did.
            simplesNacional = new XmlICMSSimplesNacionalProdutoNFeV310(icms);
        }
    }

    private void mapIcms00(ICMS00 icms00) {
        // Unguarded reads such as these assume the element is present; a missing one fails with a
        // NullPointerException on toString or on the Double conversion.
        this.orig = Integer.parseInt(icms00.getOrig().toString());
        this.cst = icms00.getCST().toString();
        this.modBc = icms00.getModBC().toString();
        this.vBC = Double.valueOf(icms00.getVBC());
        this.aliquota = Double.valueOf(icms00.getPICMS());
        this.vICMS = Double.valueOf(icms00.getVICMS());
    }

    /**
     * Own-operation values as in ICMS00 plus the substitution group; of the substitution values,
     * only the MVA margin and base reduction are optional.
     */
    private void mapIcms10(ICMS10 icms10) {
        this.orig = Integer.parseInt(icms10.getOrig().toString());
        this.cst = icms10.getCST().toString();
        this.modBc = icms10.getModBC().toString();
        this.vBC = Double.valueOf(icms10.getVBC());
        this.aliquota = Double.valueOf(icms10.getPICMS());
        this.vICMS = Double.valueOf(icms10.getVICMS());
        this.modBCST = icms10.getModBCST().toString();
        // Guarded because the margin may be absent; without the check a missing margin would abort
        // construction.
        if (icms10.isSetPMVAST()) {
            this.pMVAST = Double.valueOf(icms10.getPMVAST());
        }
        if (icms10.isSetPRedBCST()) {
            this.pRedBCST = Double.valueOf(icms10.getPRedBCST());
        }
        this.vBCST = Double.valueOf(icms10.getVBCST());
        this.aliquotaST = Double.valueOf(icms10.getPICMSST());
        this.vICMSST = Double.valueOf(icms10.getVICMSST());
    }

    /**
     * Reduced-base variant: pRedBC is read unconditionally, while the relief amount and its reason
     * are copied only when present.
     */
    private void mapIcms20(ICMS20 icms20) {
        this.orig = Integer.parseInt(icms20.getOrig().toString());
        this.cst = icms20.getCST().toString();
        this.modBc = icms20.getModBC().toString();
        this.pRedBC = Double.valueOf(icms20.getPRedBC());
        this.vBC = Double.valueOf(icms20.getVBC());
        this.aliquota = Double.valueOf(icms20.getPICMS());
        this.vICMS = Double.valueOf(icms20.getVICMS());
        if (icms20.isSetVICMSDeson()) {
            this.vICMSDeson = Double.valueOf(icms20.getVICMSDeson());
        }
        if (icms20.isSetMotDesICMS()) {
            this.motDesICMS = icms20.getMotDesICMS().toString();
        }
    }

    /**
     * Has no own-operation block, so modBc, vBC, aliquota and vICMS stay null for this variant;
     * only substitution and relief values are copied.
     */
    private void mapIcms30(ICMS30 icms30) {
        this.orig = Integer.parseInt(icms30.getOrig().toString());
        this.cst = icms30.getCST().toString();
        this.modBCST = icms30.getModBCST().toString();
        if (icms30.isSetPMVAST()) {
            this.pMVAST = Double.valueOf(icms30.getPMVAST());
        }
        if (icms30.isSetPRedBCST()) {
            this.pRedBCST = Double.valueOf(icms30.getPRedBCST());
        }
        this.vBCST = Double.valueOf(icms30.getVBCST());
        this.aliquotaST = Double.valueOf(icms30.getPICMSST());
        this.vICMSST = Double.valueOf(icms30.getVICMSST());
        if (icms30.isSetVICMSDeson()) {
            this.vICMSDeson = Double.valueOf(icms30.getVICMSDeson());
        }
        if (icms30.isSetMotDesICMS()) {
            this.motDesICMS = icms30.getMotDesICMS().toString();
        }
    }

    /**
     * Copies nothing but origin, CST and the optional relief amount and reason, so getVBC,
     * getVIcms and the other value getters return null for this variant.
     */
    private void mapIcms40(ICMS40 icms40) {
        this.orig = Integer.parseInt(icms40.getOrig().toString());
        this.cst = icms40.getCST().toString();
        if (icms40.isSetVICMSDeson()) {
            this.vICMSDeson = Double.valueOf(icms40.getVICMSDeson());
        }
        if (icms40.isSetMotDesICMS()) {
            this.motDesICMS = icms40.getMotDesICMS().toString();
        }
    }

    /**
     * Every value after CST is optional here, each under its own isSet check. vICMSOp, pDif and
     * vICMSDif are assigned only by this variant.
     */
    private void mapIcms51(ICMS51 icms51) {
        this.orig = Integer.parseInt(icms51.getOrig().toString());
        this.cst = icms51.getCST().toString();
        if (icms51.isSetModBC()) {
            this.modBc = icms51.getModBC().toString();
        }
        if (icms51.isSetPRedBC()) {
            this.pRedBC = Double.valueOf(icms51.getPRedBC());
        }
        if (icms51.isSetVBC()) {
            this.vBC = Double.valueOf(icms51.getVBC());
        }
        if (icms51.isSetPICMS()) {
            this.aliquota = Double.valueOf(icms51.getPICMS());
        }
        if (icms51.isSetVICMSOp()) {
            this.vICMSOp = Double.valueOf(icms51.getVICMSOp());
        }
        if (icms51.isSetPDif()) {
            this.pDif = Double.valueOf(icms51.getPDif());
        }
        if (icms51.isSetVICMSDif()) {
            this.vICMSDif = Double.valueOf(icms51.getVICMSDif());
        }
        if (icms51.isSetVICMS()) {
            this.vICMS = Double.valueOf(icms51.getVICMS());
        }
    }

    /**
     * Reads the retained substitution values, both optional here; mapIcmsST reads the same two
     * fields without a presence check.
     */
    private void mapIcms60(ICMS60 icms60) {
        this.orig = Integer.parseInt(icms60.getOrig().toString());
        this.cst = icms60.getCST().toString();
        if (icms60.isSetVBCSTRet()) {
            this.vBCSTRet = Double.valueOf(icms60.getVBCSTRet());
        }
        if (icms60.isSetVICMSSTRet()) {
            this.vICMSSTRet = Double.valueOf(icms60.getVICMSSTRet());
        }
    }

    /**
     * Combines the reduced own-operation block of ICMS20 with the substitution group of ICMS10,
     * plus the optional relief amount and reason.
     */
    private void mapIcms70(ICMS70 icms70) {
        this.orig = Integer.parseInt(icms70.getOrig().toString());
        this.cst = icms70.getCST().toString();
        this.modBc = icms70.getModBC().toString();
        this.pRedBC = Double.valueOf(icms70.getPRedBC());
        this.vBC = Double.valueOf(icms70.getVBC());
        this.aliquota = Double.valueOf(icms70.getPICMS());
        this.vICMS = Double.valueOf(icms70.getVICMS());
        this.modBCST = icms70.getModBCST().toString();
        if (icms70.isSetPMVAST()) {
            this.pMVAST = Double.valueOf(icms70.getPMVAST());
        }
        if (icms70.isSetPRedBCST()) {
            this.pRedBCST = Double.valueOf(icms70.getPRedBCST());
        }
        this.vBCST = Double.valueOf(icms70.getVBCST());
        this.aliquotaST = Double.valueOf(icms70.getPICMSST());
        this.vICMSST = Double.valueOf(icms70.getVICMSST());
        if (icms70.isSetVICMSDeson()) {
            this.vICMSDeson = Double.valueOf(icms70.getVICMSDeson());
        }
        if (icms70.isSetMotDesICMS()) {
            this.motDesICMS = icms70.getMotDesICMS().toString();
        }
    }

    /**
     * Values are read in groups keyed on the presence of a mode element: a set modBC gates the
     * reads of vBC and the rate, and only pRedBC inside that group has its own check.
     */
    private void mapIcms90(ICMS90 icms90) {
        this.orig = Integer.parseInt(icms90.getOrig().toString());
        this.cst = icms90.getCST().toString();
        if (icms90.isSetModBC()) {
            this.modBc = icms90.getModBC().toString();
            this.vBC = Double.valueOf(icms90.getVBC());
            if (icms90.isSetPRedBC()) {
                this.pRedBC = Double.valueOf(icms90.getPRedBC());
            }
            this.aliquota = Double.valueOf(icms90.getPICMS());
        }
        // From the substitution group, only the mode itself is read in this variant.
        if (icms90.isSetModBCST()) {
            this.modBCST = icms90.getModBCST().toString();
        }
        if (icms90.isSetVICMSDeson()) {
            this.vICMSDeson = Double.valueOf(icms90.getVICMSDeson());
        }
        if (icms90.isSetMotDesICMS()) {
            this.motDesICMS = icms90.getMotDesICMS().toString();
        }
    }

    /**
     * Fills both the own-operation and substitution groups like ICMS70, and is the only variant
     * that sets pBCOp and uFST.
     */
    private void mapIcmsPart(ICMSPart icmsPart) {
        this.orig = Integer.parseInt(icmsPart.getOrig().toString());
        this.cst = icmsPart.getCST().toString();
        this.modBc = icmsPart.getModBC().toString();
        this.vBC = Double.valueOf(icmsPart.getVBC());
        if (icmsPart.isSetPRedBC()) {
            this.pRedBC = Double.valueOf(icmsPart.getPRedBC());
        }
        this.aliquota = Double.valueOf(icmsPart.getPICMS());
        this.vICMS = Double.valueOf(icmsPart.getVICMS());
        this.modBCST = icmsPart.getModBCST().toString();
        if (icmsPart.isSetPMVAST()) {
            this.pMVAST = Double.valueOf(icmsPart.getPMVAST());
        }
        if (icmsPart.isSetPRedBCST()) {
            this.pRedBCST = Double.valueOf(icmsPart.getPRedBCST());
        }
        this.vBCST = Double.valueOf(icmsPart.getVBCST());
        this.aliquotaST = Double.valueOf(icmsPart.getPICMSST());
        this.vICMSST = Double.valueOf(icmsPart.getVICMSST());
        this.pBCOp = Double.valueOf(icmsPart.getPBCOp());
        // The state code is kept as the element's string form.
        this.uFST = icmsPart.getUFST().toString();
    }

    /**
     * Only variant that sets the destination base and amount; all four values are required reads,
     * so a missing one aborts construction.
     */
    private void mapIcmsST(ICMSST icmsSt) {
        this.orig = Integer.parseInt(icmsSt.getOrig().toString());
        this.cst = icmsSt.getCST().toString();
        this.vBCSTRet = Double.valueOf(icmsSt.getVBCSTRet());
        this.vICMSSTRet = Double.valueOf(icmsSt.getVICMSSTRet());
        this.vBCSTDest = Double.valueOf(icmsSt.getVBCSTDest());
        this.vICMSSTDest = Double.valueOf(icmsSt.getVICMSSTDest());
    }

    @Override
    public Integer getOrig() {
        return this.orig;
    }

    @Override
    public void setOrig(Integer icmsOrig) {
        this.orig = icmsOrig;
    }

    @Override
    public String getCST() {
        return this.cst;
    }

    @Override
    public void setCST(String icmsCST) {
        this.cst = icmsCST;
    }

    @Override
    public String getModBC() {
        return this.modBc;
    }

    @Override
    public void setModBC(String icmsModBc) {
        this.modBc = icmsModBc;
    }

    @Override
    public Double getVBC() {
        return this.vBC;
    }

    @Override
    public void setVBC(Double icmsVBc) {
        this.vBC = icmsVBc;
    }

    @Override
    public Double getPIcms() {
        return this.aliquota;
    }

    @Override
    public void setPIcms(Double icmsPIcms) {
        this.aliquota = icmsPIcms;
    }

    @Override
    public Double getVIcms() {
        return this.vICMS;
    }

    @Override
    public void setVIcms(Double icmsVIcms) {
        this.vICMS = icmsVIcms;
    }

    @Override
    public Double getVBCST() {
        return this.vBCST;
    }

    @Override
    public void setVBCST(Double icmsVBcSt) {
        this.vBCST = icmsVBcSt;
    }

    @Override
    public Double getVBCSTRet() {
        return this.vBCSTRet;
    }

    @Override
    public void setVBCSTRet(Double icmsVBCSTRet) {
        this.vBCSTRet = icmsVBCSTRet;
    }

    @Override
    public Double getVICMSSubstituto() {
        return null;
    }

    @Override
    public void setVICMSSubstituto(Double vICMSSubstituto) {

    }

    @Override
    public Double getPRedBCEfet() {
        return null;
    }

    @Override
    public void setPRedBCEfet(Double pRedBCEfet) {

    }

    @Override
    public Double getVBCEfet() {
        return null;
    }

    @Override
    public void setVBCEfet(Double vBCEfet) {

    }

    @Override
    public Double getPICMSEfet() {
        return null;
    }

    @Override
    public void setPICMSEfet(Double pICMSEfet) {

    }

    @Override
    public Double getVICMSEfet() {
        return null;
    }

    @Override
    public void setVICMSEfet(Double vICMSEfet) {

    }

    @Override
    public Double getPIcmsST() {
        return this.aliquotaST;
    }

    @Override
    public void setPIcmsST(Double icmsPIcmsSt) {
        this.aliquotaST = icmsPIcmsSt;
    }

    @Override
    public Double getVICMSST() {
        return this.vICMSST;
    }

    @Override
    public void setVICMSST(Double icmsVIcmsSt) {
        this.vICMSST = icmsVIcmsSt;
    }

    @Override
    public Double getVICMSSTRet() {
        return this.vICMSSTRet;
    }

    @Override
    public void setVICMSSTRet(Double icmsVIcmsStRet) {
        this.vICMSSTRet = icmsVIcmsStRet;
    }

    @Override
    public Double getPRedBC() {
        return this.pRedBC;
    }

    @Override
    public void setPRedBC(Double icmsPRedBC) {
        this.pRedBC = icmsPRedBC;
    }

    @Override
    public Double getPRedBcST() {
        return this.pRedBCST;
    }

    @Override
    public void setPRedBcST(Double icmsPRedBcSt) {
        this.pRedBCST = icmsPRedBcSt;
    }

    @Override
    public Double getPMVAST() {
        return this.pMVAST;
    }

    @Override
    public void setPMVAST(Double icmsPMVASt) {
        this.pMVAST = icmsPMVASt;
    }

    @Override
    public String getModBCST() {
        return this.modBCST;
    }

    @Override
    public void setModBCST(String icmsModBcSt) {
        this.modBCST = icmsModBcSt;
    }

    @Override
    public Double getVICMSDeson() {
        return this.vICMSDeson;
    }

    @Override
    public void setVICMSDeson(Double vICMSDeson) {
        this.vICMSDeson = vICMSDeson;
    }

    @Override
    public String getMotDesICMS() {
        return this.motDesICMS;
    }

    @Override
    public void setMotDesICMS(String motDesICMS) {
        this.motDesICMS = motDesICMS;
    }

    @Override
    public Double getVICMSOp() {
        return this.vICMSOp;
    }

    @Override
    public void setVICMSOp(Double vICMSOp) {
        this.vICMSOp = vICMSOp;
    }

    @Override
    public Double getPDif() {
        return this.pDif;
    }

    @Override
    public void setPDif(Double pDif) {
        this.pDif = pDif;
    }

    @Override
    public Double getVICMSDif() {
        return this.vICMSDif;
    }

    @Override
    public void setVICMSDif(Double vICMSDif) {
        this.vICMSDif = vICMSDif;
    }

    @Override
    public Double getPBCOp() {
        return pBCOp;
    }

    @Override
    public void setPBCOp(Double pBCOp) {
        this.pBCOp = pBCOp;
    }

    @Override
    public String getUFST() {
        return uFST;
    }

    @Override
    public void setUFST(String uFST) {
        this.uFST = uFST;
    }

    @Override
    public Double getVBCSTDest() {
        return vBCSTDest;
    }

    @Override
    public void setVBCSTDest(Double vBCSTDest) {
        this.vBCSTDest = vBCSTDest;
    }

    @Override
    public Double getVICMSSTDest() {
        return vICMSSTDest;
    }

    @Override
    public void setVICMSSTDest(Double vICMSSTDest) {
        this.vICMSSTDest = vICMSSTDest;
    }

    @Override
    public Double getPFCP() {
        return null;
    }

    @Override
    public void setPFCP(Double pFCP) {

    }

    @Override
    public Double getVFCP() {
        return null;
    }

    @Override
    public void setVFCP(Double vFCP) {

    }

    @Override
    public Double getVBCFCP() {
        return null;
    }

    @Override
    public void setVBCFCP(Double vBCFCP) {

    }

    @Override
    public Double getPFCPST() {
        return null;
    }

    @Override
    public void setPFCPST(Double pFCPST) {

    }

    @Override
    public Double getVFCPST() {
        return null;
    }

    @Override
    public void setVFCPST(Double vFCPST) {

    }

    @Override
    public Double getVBCFCPST() {
        return null;
    }

    @Override
    public void setVBCFCPST(Double vBCFCPST) {

    }

    @Override
    public Double getPST() {
        return null;
    }

    @Override
    public void setPST(Double pST) {

    }

    @Override
    public Double getVBCFCPSTRet() {
        return null;
    }

    @Override
    public void setVBCFCPSTRet(Double vBCFCPSTRet) {

    }

    @Override
    public Double getPFCPSTRet() {
        return null;
    }

    @Override
    public void setPFCPSTRet(Double pFCPSTRet) {

    }

    @Override
    public Double getVFCPSTRet() {
        return null;
    }

    @Override
    public void setVFCPSTRet(Double vFCPSTRet) {

    }

    @Override
    public IXmlICMSSimplesNacionalProdutoNFe getIcmsSn() {
        return this.simplesNacional;
    }

    @Override
    public void setIcmsSn(IXmlICMSSimplesNacionalProdutoNFe icmsSn) {
        this.simplesNacional = icmsSn;
    }

}
