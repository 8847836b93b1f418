/*
 * Wraps the Simples Nacional side of an NFe 2.00 ICMS element behind
 * IXmlICMSSimplesNacionalProdutoNFe. XmlICMSProdutoNFeV200 builds it from the same ICMS element it
 * wraps. init looks for the first ICMSSN variant that is set, in a fixed order, and passes it to
 * that variant's mapping method. orig, csosn, pCredSN and vCredICMSSN sit in private fields, start
 * as null and are changed only through their setters.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.annotations.Unfinished;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlICMSSimplesNacionalProdutoNFe;
import br.inf.portalfiscal.nfe2_00.TNFe.InfNFe.Det.Imposto.ICMS;

@Unfinished
public class XmlICMSSimplesNacionalProdutoNFeV200 implements IXmlICMSSimplesNacionalProdutoNFe {

    /**
     * Element shared with the XmlICMSProdutoNFeV200 that created this wrapper; when it is null,
     * init skips the variant checks entirely.
     */
    private ICMS icms;
    /**
     * Held as a String here, while XmlICMSProdutoNFeV200 keeps its orig as an Integer.
     */
    private String orig;
    private String csosn;
    /**
     * Backs getPCredSN and setPCredSN.
     */
    private Double pCredSN;
    /**
     * Backs getVCredICMSSN and setVCredICMSSN.
     */
    private Double vCredICMSSN;

    /**
     * Package-private and called from XmlICMSProdutoNFeV200.init. Running init here means the
     * variant dispatch happens once, at construction.
     */
    XmlICMSSimplesNacionalProdutoNFeV200(ICMS icms) {
        this.icms = icms;
        init();
    }

    /**
     * The else-if chain reaches at most one mapping method. If several ICMSSN variants were set,
     * the first in the order SN101, SN102, SN201, SN202, SN500, SN900 wins. If none is set, no
     * method is called and all four fields stay null.
     */
    private void init() {
        if (icms != null) {
            if (icms.isSetICMSSN101())
                mapICMSSN101(icms.getICMSSN101());
            else if (icms.isSetICMSSN102())
                mapICMSSN102(icms.getICMSSN102());
            else if (icms.isSetICMSSN201())
                mapICMSSN201(icms.getICMSSN201());
            else if (icms.isSetICMSSN202())
                mapICMSSN202(icms.getICMSSN202());
            else if (icms.isSetICMSSN500())
                mapICMSSN500(icms.getICMSSN500());
            else if (icms.isSetICMSSN900())
                mapICMSSN900(icms.getICMSSN900());
        }
    }

    private void mapICMSSN101(ICMS.ICMSSN101 icmssn101) {
        // TODO
    }

    private void mapICMSSN102(ICMS.ICMSSN102 icmssn102) {
        // TODO
    }

    private void mapICMSSN201(ICMS.ICMSSN201 icmssn201) {
        // TODO
    }

    private void mapICMSSN202(ICMS.ICMSSN202 icmssn202) {
        // TODO
    }

    private void mapICMSSN500(ICMS.ICMSSN500 icmssn500) {
        // TODO
    }

    private void mapICMSSN900(ICMS.ICMSSN900 icmssn900) {
        // TODO
    }

    /**
     * Returns the String origin last passed to setOrig, or null if setOrig was never called.
     */
    @Override
    public String getOrig() {
        return orig;
    }

    @Override
    public void setOrig(String orig) {
        this.orig = orig;
    }

    /**
     * Returns the value last passed to setCsosn, or null if it was never set.
     */
    @Override
    public String getCsosn() {
        return csosn;
    }

    @Override
    public void setCsosn(String csosn) {
        this.csosn = csosn;
    }

    /**
     * Returns the value last passed to setPCredSN, or null if it was never set.
     */
    @Override
    public Double getPCredSN() {
        return pCredSN;
    }

    @Override
    public void setPCredSN(Double pCredSN) {
        this.pCredSN = pCredSN;
    }

    /**
     * Returns the value last passed to setVCredICMSSN, or null if it was never set.
     */
    @Override
    public Double getVCredICMSSN() {
        return vCredICMSSN;
    }

    @Override
    public void setVCredICMSSN(Double vCredICMSSN) {
        this.vCredICMSSN = vCredICMSSN;
    }

    @Override
    public String getModBC() {
        return null;
    }

    @Override
    public void setModBC(String modBC) {
        // TODO
    }

    @Override
    public String getModBCST() {
        return null;
    }

    @Override
    public void setModBCST(String modBCST) {
        // TODO
    }

    @Override
    public Double getPMVAST() {
        return null;
    }

    @Override
    public void setPMVAST(Double pMVAST) {
        // TODO
    }

    @Override
    public Double getVBC() {
        return null;
    }

    @Override
    public void setVBC(Double vBC) {
        // TODO
    }

    @Override
    public Double getVBCST() {
        return null;
    }

    @Override
    public void setVBCST(Double vBCST) {
        // TODO
    }

    @Override
    public Double getPICMS() {
        return null;
    }

    @Override
    public void setPICMS(Double pICMS) {
        // TODO
    }

    @Override
    public Double getPICMSST() {
        return null;
    }

    @Override
    public void setPICMSST(Double pICMSST) {
        // TODO
    }

    @Override
    public Double getVICMS() {
        return null;
    }

    @Override
    public void setVICMS(Double vICMS) {
        // TODO
    }

    @Override
    public Double getVICMSST() {
        return null;
    }

    @Override
    public void setVICMSST(Double vICMSST) {
        // TODO
    }

    @Override
    public Double getPRedBC() {
        return null;
    }

    @Override
    public void setPRedBC(Double pRedBC) {
        // TODO
    }

    @Override
    public Double getPRedBCST() {
        return null;
    }

    @Override
    public void setPRedBCST(Double pRedBCST) {
        // TODO
    }

    @Override
    public Double getVBCSTRet() {
        return null;
    }

    @Override
    public void setVBCSTRet(Double vBCSTRet) {
        // TODO
    }

    @Override
    public Double getVICMSSTRet() {
        return null;
    }

    @Override
    public void setVICMSSTRet(Double vICMSSTRet) {
        // TODO
    }

    @Override
    public Double getPFCPST() {
        return null;
    }

    @Override
    public void setPFCPST(Double pFCPST) {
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
    public Double getVBCFCPST() {
        return null;
    }

    @Override
    public void setVBCFCPST(Double vBCFCPST) {
        // TODO
    }

    @Override
    public Double getPST() {
        return null;
    }

    @Override
    public void setPST(Double pST) {
        // TODO
    }

    @Override
    public Double getVBCFCPSTRet() {
        return null;
    }

    @Override
    public void setVBCFCPSTRet(Double vBCFCPSTRet) {
        // TODO
    }

    @Override
    public Double getPFCPSTRet() {
        return null;
    }

    @Override
    public void setPFCPSTRet(Double pFCPSTRet) {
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

    @Override
    public Double getVICMSSubstituto() {
        return null;
    }

    @Override
    public void setVICMSSubstituto(Double vICMSSubstituto) {
        // TODO
    }

    @Override
    public Double getPRedBCEfet() {
        return null;
    }

    @Override
    public void setPRedBCEfet(Double pRedBCEfet) {
        // TODO
    }

    @Override
    public Double getVBCEfet() {
        return null;
    }

    @Override
    public void setVBCEfet(Double vBCEfet) {
        // TODO
    }

    @Override
    public Double getPICMSEfet() {
        return null;
    }

    @Override
    public void setPICMSEfet(Double pICMSEfet) {
        // TODO
    }

    @Override
    public Double getVICMSEfet() {
        return null;
    }

    @Override
    public void setVICMSEfet(Double vICMSEfet) {
        // TODO
    }

}
