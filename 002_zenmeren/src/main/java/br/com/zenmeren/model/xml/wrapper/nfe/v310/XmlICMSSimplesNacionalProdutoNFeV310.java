/*
 * Flattens the Simples Nacional ICMS group of one NF-e 3.10 product item into plain string and
 * Double fields. The constructor stores the JAXB ICMS element and runs init at once. init finds
 * the first populated SN variant, checking 101, 102, 201, 202, 500 and 900 in that order, and
 * hands it to the matching map method, which copies only the elements that variant carries. Fields
 * that belong to other variants stay null, so callers must treat null as absent. After
 * construction the getters read only these fields and the setters overwrite them; none of them go
 * back to the wrapped element.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.annotations.Unfinished;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlICMSSimplesNacionalProdutoNFe;
import br.inf.portalfiscal.nfe3_10.TNFe;

@Unfinished
class XmlICMSSimplesNacionalProdutoNFeV310 implements IXmlICMSSimplesNacionalProdutoNFe {

    /**
     * Wrapped ICMS element; only init reads it, once, during construction.
     */
    private TNFe.InfNFe.Det.Imposto.ICMS icms;
    /**
     * Mapped values, with codes held as strings and amounts and rates as Doubles; each stays null
     * unless the chosen variant sets it.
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

    XmlICMSSimplesNacionalProdutoNFeV310(TNFe.InfNFe.Det.Imposto.ICMS icms) {
        this.icms = icms;
        init();
    }

    /**
     * A null icms, or an ICMS whose populated group is none of the six SN variants, leaves every
     * field null. Because this is an else-if chain, only the first set variant is mapped, even if
     * several were populated.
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
     * SN101 carries the Simples Nacional credit rate and credit value as well as origin and CSOSN.
     * Double.valueOf parses the amount text, so "2.56" becomes 2.56; a null or non-numeric value
     * throws.
     */
    private void mapICMSSN101(TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN101 icmssn101) {
        orig = icmssn101.getOrig().toString();
        csosn = icmssn101.getCSOSN().toString();
        pCredSN = Double.valueOf(icmssn101.getPCredSN());
        vCredICMSSN = Double.valueOf(icmssn101.getVCredICMSSN());
    }

    /**
     * SN102 has only origin and CSOSN, so every amount field remains null.
     */
    private void mapICMSSN102(TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN102 icmssn102) {
        orig = icmssn102.getOrig().toString();
        csosn = icmssn102.getCSOSN().toString();
    }

    /**
     * SN201 fills the ST fields and the SN credit. The MVA and ST base-reduction percentages are
     * optional and are read only when present, so otherwise they stay null.
     */
    private void mapICMSSN201(TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN201 icmssn201) {
        orig = icmssn201.getOrig().toString();
        csosn = icmssn201.getCSOSN().toString();
        modBCST = icmssn201.getModBCST().toString();
        if (icmssn201.isSetPMVAST()) {
            pMVAST = Double.valueOf(icmssn201.getPMVAST());
        }
        if (icmssn201.isSetPRedBCST()) {
            pRedBCST = Double.valueOf(icmssn201.getPRedBCST());
        }
        vBCST = Double.valueOf(icmssn201.getVBCST());
        pICMSST = Double.valueOf(icmssn201.getPICMSST());
        vICMSST = Double.valueOf(icmssn201.getVICMSST());
        pCredSN = Double.valueOf(icmssn201.getPCredSN());
        vCredICMSSN = Double.valueOf(icmssn201.getVCredICMSSN());
    }

    /**
     * Same ST mapping as SN201, but this variant carries no SN credit, so pCredSN and vCredICMSSN
     * stay null.
     */
    private void mapICMSSN202(TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN202 icmssn202) {
        orig = icmssn202.getOrig().toString();
        csosn = icmssn202.getCSOSN().toString();
        modBCST = icmssn202.getModBCST().toString();
        if (icmssn202.isSetPMVAST()) {
            pMVAST = Double.valueOf(icmssn202.getPMVAST());
        }
        if (icmssn202.isSetPRedBCST()) {
            pRedBCST = Double.valueOf(icmssn202.getPRedBCST());
        }
        vBCST = Double.valueOf(icmssn202.getVBCST());
        pICMSST = Double.valueOf(icmssn202.getPICMSST());
        vICMSST = Double.valueOf(icmssn202.getVICMSST());
    }

    /**
     * SN500 carries only the optional retained ST base and retained ST value; each is copied only
     * when it is set.
     */
    private void mapICMSSN500(TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN500 icmssn500) {
        orig = icmssn500.getOrig().toString();
        csosn = icmssn500.getCSOSN().toString();
        if (icmssn500.isSetVBCSTRet()) {
            vBCSTRet = Double.valueOf(icmssn500.getVBCSTRet());
        }
        if (icmssn500.isSetVICMSSTRet()) {
            vICMSSTRet = Double.valueOf(icmssn500.getVICMSSTRet());
        }
    }

    /**
     * Every SN900 block is optional. The own-ICMS block is copied only when modBC is set, the ST
     * block only when modBCST is set, and each credit field on its own presence flag. Inside each
     * block the base, rate and value are read without a check, so the code relies on them being
     * present whenever their mod element is.
     */
    private void mapICMSSN900(TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN900 icmssn900) {
        orig = icmssn900.getOrig().toString();
        csosn = icmssn900.getCSOSN().toString();
        if (icmssn900.isSetModBC()) {
            modBC = String.valueOf(icmssn900.getModBC());
            vBC = Double.valueOf(icmssn900.getVBC());
            // Even inside the own-ICMS block, the base-reduction percentage is optional.
            if (icmssn900.isSetPRedBC()) {
                pRedBC = Double.valueOf(icmssn900.getPRedBC());
            }
            pICMS = Double.valueOf(icmssn900.getPICMS());
            vICMS = Double.valueOf(icmssn900.getVICMS());
        }
        if (icmssn900.isSetModBCST()) {
            modBCST = String.valueOf(icmssn900.getModBCST());
            if (icmssn900.isSetPMVAST()) {
                pMVAST = Double.valueOf(icmssn900.getPMVAST());
            }
            if (icmssn900.isSetPRedBCST()) {
                pRedBCST = Double.valueOf(icmssn900.getPRedBCST());
            }
            vBCST = Double.valueOf(icmssn900.getVBCST());
            pICMSST = Double.valueOf(icmssn900.getPICMSST());
            vICMSST = Double.valueOf(icmssn900.getVICMSST());
        }
        if (icmssn900.isSetPCredSN()) {
            pCredSN = Double.valueOf(icmssn900.getPCredSN());
        }
        if (icmssn900.isSetVCredICMSSN()) {
            vCredICMSSN = Double.valueOf(icmssn900.getVCredICMSSN());
        }
    }

    /**
     * Returns the value init captured, or whatever a setter stored later; the wrapped ICMS element
     * is not consulted.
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
        return null;
    }

    public void setPFCPST(Double pFCPST) {

    }

    public Double getVFCPST() {
        return null;
    }

    public void setVFCPST(Double vFCPST) {

    }

    public Double getVBCFCPST() {
        return null;
    }

    public void setVBCFCPST(Double vBCFCPST) {

    }

    public Double getPST() {
        return null;
    }

    public void setPST(Double pST) {

    }

    public Double getVBCFCPSTRet() {
        return null;
    }

    public void setVBCFCPSTRet(Double vBCFCPSTRet) {

    }

    public Double getPFCPSTRet() {
        return null;
    }

    public void setPFCPSTRet(Double pFCPSTRet) {

    }

    public Double getVFCPSTRet() {
        return null;
    }

    public void setVFCPSTRet(Double vFCPSTRet) {

    }

    public Double getVICMSSubstituto() {
        return null;
    }

    public void setVICMSSubstituto(Double vICMSSubstituto) {

    }

    public Double getPRedBCEfet() {
        return null;
    }

    public void setPRedBCEfet(Double pRedBCEfet) {

    }

    public Double getVBCEfet() {
        return null;
    }

    public void setVBCEfet(Double vBCEfet) {

    }

    public Double getPICMSEfet() {
        return null;
    }

    public void setPICMSEfet(Double pICMSEfet) {

    }

    public Double getVICMSEfet() {
        return null;
    }

    public void setVICMSEfet(Double vICMSEfet) {

    }
}
