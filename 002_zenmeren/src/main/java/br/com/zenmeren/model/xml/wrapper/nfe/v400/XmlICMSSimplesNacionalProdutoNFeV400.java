/*
 * Reads the Simples Nacional ICMS data of one item from the version 4.00 JAXB ICMS object and
 * copies it into plain String and Double fields exposed through the interface. The constructor
 * stores the object and calls init, which finds the first populated group among six, checked in a
 * fixed order, and hands it to the matching map method. Each map method copies origin and CSOSN
 * plus whichever values its group carries, converting numbers with Double.valueOf. Fields the
 * chosen group lacks stay null, and the setters change only these fields, never the wrapped
 * object.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlICMSSimplesNacionalProdutoNFe;
import br.inf.portalfiscal.nfe4_00.TNFe;

/**
 * Wrapper para um ICMS de um Simples Nacional na versão 4.00
 */
class XmlICMSSimplesNacionalProdutoNFeV400 implements IXmlICMSSimplesNacionalProdutoNFe {

    /**
     * Wrapped source object; within this class it is read only during construction, by init.
     */
    private TNFe.InfNFe.Det.Imposto.ICMS icms;

    /**
     * Every field from here down starts null and is filled only by the map method that init
     * selects; for example an SN102 item sets orig and csosn and leaves every Double field null.
     */
    private String orig;
    private String csosn;
    private Double pCredSN;
    private Double vCredICMSSN;
    private String modBC;
    private String modBCST;
    private Double pMVAST;
    private Double vBC;
    private Double vBCST;
    private Double pICMS;
    private Double pICMSST;
    private Double vICMS;
    private Double vICMSST;
    private Double pRedBC;
    private Double pRedBCST;
    private Double vBCSTRet;
    private Double vICMSSTRet;
    private Double pFCPST;
    private Double vFCPST;
    private Double vBCFCPST;
    private Double pST;
    private Double vBCFCPSTRet;
    private Double pFCPSTRet;
    private Double vFCPSTRet;
    private Double vICMSSubstituto;
    private Double pRedBCEfet;
    private Double vBCEfet;
    private Double pICMSEfet;
    private Double vICMSEfet;

    /**
     * Mapping happens once, here, so later changes to the passed object are not reflected by the
     * getters; a null argument yields a wrapper whose getters all return null.
     */
    XmlICMSSimplesNacionalProdutoNFeV400(TNFe.InfNFe.Det.Imposto.ICMS icms) {
        this.icms = icms;
        init();
    }

    /**
     * Checks the groups in the order 101, 102, 201, 202, 500, 900 and maps only the first one that
     * is set; any later set group would be ignored, and if none is set nothing is mapped.
     */
    private void init() {
        if (icms != null) {
            if (icms.isSetICMSSN101()) {
                mapICMSSN101(icms.getICMSSN101());
            } else if (icms.isSetICMSSN102()) {
                mapICMSSN102(icms.getICMSSN102());
            } else if (icms.isSetICMSSN201()) {
                mapICMSSN201(icms.getICMSSN201());
            } else if (icms.isSetICMSSN202()) {
                mapICMSSN202(icms.getICMSSN202());
            } else if (icms.isSetICMSSN500()) {
                mapICMSSN500(icms.getICMSSN500());
            } else if (icms.isSetICMSSN900()) {
                mapICMSSN900(icms.getICMSSN900());
            }
        }
    }

    /**
     * Group 101 copies origin, CSOSN and the two credit values; all four are read without an isSet
     * check, so each must be present, and a value that cannot be converted makes the constructor
     * throw.
     */
    private void mapICMSSN101(TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN101 icmssn101) {
        this.orig = icmssn101.getOrig().toString();
        this.csosn = icmssn101.getCSOSN().toString();
        this.pCredSN = Double.valueOf(icmssn101.getPCredSN());
        this.vCredICMSSN = Double.valueOf(icmssn101.getVCredICMSSN());
    }

    /**
     * Group 102 carries only origin and CSOSN, so every Double field of the wrapper stays null for
     * it.
     */
    private void mapICMSSN102(TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN102 icmssn102) {
        this.orig = icmssn102.getOrig().toString();
        this.csosn = icmssn102.getCSOSN().toString();
    }

    /**
     * Group 201 maps the ST block: modBCST and the ST base, rate and value are read
     * unconditionally, while pMVAST and pRedBCST are copied only when set. The three FCP ST values
     * are taken together under a check on vBCFCPST alone, so pFCPST and vFCPST must be present
     * whenever vBCFCPST is. The credit values are copied last, also unconditionally.
     */
    private void mapICMSSN201(TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN201 icmssn201) {
        this.orig = icmssn201.getOrig().toString();
        this.csosn = icmssn201.getCSOSN().toString();
        this.modBCST = icmssn201.getModBCST().toString();
        if (icmssn201.isSetPMVAST()) this.pMVAST = Double.valueOf(icmssn201.getPMVAST());
        if (icmssn201.isSetPRedBCST()) this.pRedBCST = Double.valueOf(icmssn201.getPRedBCST());
        this.vBCST = Double.valueOf(icmssn201.getVBCST());
        this.pICMSST = Double.valueOf(icmssn201.getPICMSST());
        this.vICMSST = Double.valueOf(icmssn201.getVICMSST());
        if (icmssn201.isSetVBCFCPST()) {
            this.vBCFCPST = Double.valueOf(icmssn201.getVBCFCPST());
            this.pFCPST = Double.valueOf(icmssn201.getPFCPST());
            this.vFCPST = Double.valueOf(icmssn201.getVFCPST());
        }
        this.pCredSN = Double.valueOf(icmssn201.getPCredSN());
        this.vCredICMSSN = Double.valueOf(icmssn201.getVCredICMSSN());
    }

    /**
     * Same mapping as group 201 except that no credit values are read, so pCredSN and vCredICMSSN
     * stay null for this group.
     */
    private void mapICMSSN202(TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN202 icmssn202) {
        this.orig = icmssn202.getOrig().toString();
        this.csosn = icmssn202.getCSOSN().toString();
        this.modBCST = icmssn202.getModBCST().toString();
        if (icmssn202.isSetPMVAST()) this.pMVAST = Double.valueOf(icmssn202.getPMVAST());
        if (icmssn202.isSetPRedBCST()) this.pRedBCST = Double.valueOf(icmssn202.getPRedBCST());
        this.vBCST = Double.valueOf(icmssn202.getVBCST());
        this.pICMSST = Double.valueOf(icmssn202.getPICMSST());
        this.vICMSST = Double.valueOf(icmssn202.getVICMSST());
        if (icmssn202.isSetVBCFCPST()) {
            this.vBCFCPST = Double.valueOf(icmssn202.getVBCFCPST());
            this.pFCPST = Double.valueOf(icmssn202.getPFCPST());
            this.vFCPST = Double.valueOf(icmssn202.getVFCPST());
        }
    }

    /**
     * Group 500 maps retained ST and effective values, each mostly guarded by its own isSet check.
     * Inside the vICMSSTRet block pST is read without its own check, so it must be present
     * whenever vICMSSTRet is; the retained FCP triple is guarded only by vBCFCPSTRet.
     */
    private void mapICMSSN500(TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN500 icmssn500) {
        this.orig = icmssn500.getOrig().toString();
        this.csosn = icmssn500.getCSOSN().toString();
        if (icmssn500.isSetVBCSTRet()) this.vBCSTRet = Double.valueOf(icmssn500.getVBCSTRet());
        if (icmssn500.isSetPST()) this.pST = Double.valueOf(icmssn500.getPST());
        if (icmssn500.isSetVICMSSTRet()) {
            this.vICMSSTRet = Double.valueOf(icmssn500.getVICMSSTRet());
            this.pST = Double.valueOf(icmssn500.getPST());
            this.vICMSSTRet = Double.valueOf(icmssn500.getVICMSSTRet());
        }
        if (icmssn500.isSetVBCFCPSTRet()) {
            this.vBCFCPSTRet = Double.valueOf(icmssn500.getVBCFCPSTRet());
            this.pFCPSTRet = Double.valueOf(icmssn500.getPFCPSTRet());
            this.vFCPSTRet = Double.valueOf(icmssn500.getVFCPSTRet());
        }
        // The five values from here on are independent optional elements, so any subset of them
        // may be null afterwards.
        if (icmssn500.isSetVICMSSubstituto()) this.vICMSSubstituto = Double.valueOf(icmssn500.getVICMSSubstituto());
        if (icmssn500.isSetPRedBCEfet()) this.pRedBCEfet = Double.valueOf(icmssn500.getPRedBCEfet());
        if (icmssn500.isSetVBCEfet()) this.vBCEfet = Double.valueOf(icmssn500.getVBCEfet());
        if (icmssn500.isSetPICMSEfet()) this.pICMSEfet = Double.valueOf(icmssn500.getPICMSEfet());
        if (icmssn500.isSetVICMSEfet()) this.vICMSEfet = Double.valueOf(icmssn500.getVICMSEfet());
    }

    /**
     * Group 900 has the most optional structure: the own-operation block (modBC, vBC, pICMS, vICMS
     * and an optional pRedBC) is copied only if modBC is set, the ST block only if modBCST is set,
     * and each credit value by its own check. An SN900 with no optional element therefore yields
     * only orig and csosn.
     */
    private void mapICMSSN900(TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN900 icmssn900) {
        this.orig = icmssn900.getOrig().toString();
        this.csosn = icmssn900.getCSOSN().toString();
        if (icmssn900.isSetModBC()) {
            this.modBC = String.valueOf(icmssn900.getModBC());
            this.vBC = Double.valueOf(icmssn900.getVBC());
            if (icmssn900.isSetPRedBC()) this.pRedBC = Double.valueOf(icmssn900.getPRedBC());
            this.pICMS = Double.valueOf(icmssn900.getPICMS());
            this.vICMS = Double.valueOf(icmssn900.getVICMS());
        }
        if (icmssn900.isSetModBCST()) {
            this.modBCST = String.valueOf(icmssn900.getModBCST());
            if (icmssn900.isSetPMVAST()) this.pMVAST = Double.valueOf(icmssn900.getPMVAST());
            if (icmssn900.isSetPRedBCST()) this.pRedBCST = Double.valueOf(icmssn900.getPRedBCST());
            this.vBCST = Double.valueOf(icmssn900.getVBCST());
            this.pICMSST = Double.valueOf(icmssn900.getPICMSST());
            this.vICMSST = Double.valueOf(icmssn900.getVICMSST());
            // The FCP ST triple is nested inside the ST block, so it is skipped whenever modBCST
            // is absent, even if vBCFCPST is set.
            if (icmssn900.isSetVBCFCPST()) {
                this.vBCFCPST = Double.valueOf(icmssn900.getVBCFCPST());
                this.pFCPST = Double.valueOf(icmssn900.getPFCPST());
                this.vFCPST = Double.valueOf(icmssn900.getVFCPST());
            }
        }
        if (icmssn900.isSetPCredSN()) this.pCredSN = Double.valueOf(icmssn900.getPCredSN());
        if (icmssn900.isSetVCredICMSSN()) this.vCredICMSSN = Double.valueOf(icmssn900.getVCredICMSSN());
    }

    /**
     * Getters return the values captured by init; setters overwrite only the wrapper field, so a
     * set value is visible through the getter while the wrapped ICMS object keeps its original
     * content.
     */
    public String getOrig() {
        return orig;
    }

    public void setOrig(String orig) {
        this.orig = orig;
    }

    public String getCsosn() {
        return csosn;
    }

    public void setCsosn(String csosn) {
        this.csosn = csosn;
    }

    public Double getPCredSN() {
        return pCredSN;
    }

    public void setPCredSN(Double pCredSN) {
        this.pCredSN = pCredSN;
    }

    public Double getVCredICMSSN() {
        return vCredICMSSN;
    }

    public void setVCredICMSSN(Double vCredICMSSN) {
        this.vCredICMSSN = vCredICMSSN;
    }

    public String getModBC() {
        return modBC;
    }

    public void setModBC(String modBC) {
        this.modBC = modBC;
    }

    public String getModBCST() {
        return modBCST;
    }

    public void setModBCST(String modBCST) {
        this.modBCST = modBCST;
    }

    public Double getPMVAST() {
        return pMVAST;
    }

    public void setPMVAST(Double pMVAST) {
        this.pMVAST = pMVAST;
    }

    public Double getVBC() {
        return vBC;
    }

    public void setVBC(Double vBC) {
        this.vBC = vBC;
    }

    public Double getVBCST() {
        return vBCST;
    }

    public void setVBCST(Double vBCST) {
        this.vBCST = vBCST;
    }

    public Double getPICMS() {
        return pICMS;
    }

    public void setPICMS(Double pICMS) {
        this.pICMS = pICMS;
    }

    public Double getPICMSST() {
        return pICMSST;
    }

    public void setPICMSST(Double pICMSST) {
        this.pICMSST = pICMSST;
    }

    public Double getVICMS() {
        return vICMS;
    }

    public void setVICMS(Double vICMS) {
        this.vICMS = vICMS;
    }

    public Double getVICMSST() {
        return vICMSST;
    }

    public void setVICMSST(Double vICMSST) {
        this.vICMSST = vICMSST;
    }

    public Double getPRedBC() {
        return pRedBC;
    }

    public void setPRedBC(Double pRedBC) {
        this.pRedBC = pRedBC;
    }

    public Double getPRedBCST() {
        return pRedBCST;
    }

    public void setPRedBCST(Double pRedBCST) {
        this.pRedBCST = pRedBCST;
    }

    public Double getVBCSTRet() {
        return vBCSTRet;
    }

    public void setVBCSTRet(Double vBCSTRet) {
        this.vBCSTRet = vBCSTRet;
    }

    public Double getVICMSSTRet() {
        return vICMSSTRet;
    }

    public void setVICMSSTRet(Double vICMSSTRet) {
        this.vICMSSTRet = vICMSSTRet;
    }

    public Double getPFCPST() {
        return pFCPST;
    }

    public void setPFCPST(Double pFCPST) {
        this.pFCPST = pFCPST;
    }

    public Double getVFCPST() {
        return vFCPST;
    }

    public void setVFCPST(Double vFCPST) {
        this.vFCPST = vFCPST;
    }

    public Double getVBCFCPST() {
        return vBCFCPST;
    }

    public void setVBCFCPST(Double vBCFCPST) {
        this.vBCFCPST = vBCFCPST;
    }

    public Double getPST() {
        return pST;
    }

    public void setPST(Double pST) {
        this.pST = pST;
    }

    public Double getVBCFCPSTRet() {
        return vBCFCPSTRet;
    }

    public void setVBCFCPSTRet(Double vBCFCPSTRet) {
        this.vBCFCPSTRet = vBCFCPSTRet;
    }

    public Double getPFCPSTRet() {
        return pFCPSTRet;
    }

    public void setPFCPSTRet(Double pFCPSTRet) {
        this.pFCPSTRet = pFCPSTRet;
    }

    public Double getVFCPSTRet() {
        return vFCPSTRet;
    }

    public void setVFCPSTRet(Double vFCPSTRet) {
        this.vFCPSTRet = vFCPSTRet;
    }

    public Double getVICMSSubstituto() {
        return vICMSSubstituto;
    }

    public void setVICMSSubstituto(Double vICMSSubstituto) {
        this.vICMSSubstituto = vICMSSubstituto;
    }

    public Double getPRedBCEfet() {
        return pRedBCEfet;
    }

    public void setPRedBCEfet(Double pRedBCEfet) {
        this.pRedBCEfet = pRedBCEfet;
    }

    public Double getVBCEfet() {
        return vBCEfet;
    }

    public void setVBCEfet(Double vBCEfet) {
        this.vBCEfet = vBCEfet;
    }

    public Double getPICMSEfet() {
        return pICMSEfet;
    }

    public void setPICMSEfet(Double pICMSEfet) {
        this.pICMSEfet = pICMSEfet;
    }

    public Double getVICMSEfet() {
        return vICMSEfet;
    }

    public void setVICMSEfet(Double vICMSEfet) {
        this.vICMSEfet = vICMSEfet;
    }
}
