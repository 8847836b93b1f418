/*
 * Holds the Simples Nacional ICMS data of one product line of a version 1.10 invoice behind
 * IXmlICMSSimplesNacionalProdutoNFe. The regular ICMS view creates it from the same JAXB ICMS
 * element; the constructor stores that element and calls init. Origin, CSOSN, credit rate and
 * credit amount sit in fields that only their setters change, so they read null until set. All
 * other interface fields are not carried: getters return null and setters drop their argument.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v110;

import br.com.zenmeren.annotations.Unfinished;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlICMSSimplesNacionalProdutoNFe;
import br.inf.portalfiscal.nfe.TNFe;

@Unfinished
public class XmlICMSSimplesNacionalProdutoNFeV110 implements IXmlICMSSimplesNacionalProdutoNFe {

    /**
     * The same ICMS element the regular ICMS view wraps, stored exactly as given.
     */
    private TNFe.InfNFe.Det.Imposto.ICMS icms;
    /**
     * Origin is kept as text here, unlike the Integer origin of the regular ICMS view. Callers
     * moving values between the two views must convert.
     */
    private String orig;
    private String csosn;
    private Double pCredSN;
    private Double vCredICMSSN;

    /**
     * Package-private. The regular ICMS view calls it for every non-null ICMS element.
     */
    XmlICMSSimplesNacionalProdutoNFeV110(TNFe.InfNFe.Det.Imposto.ICMS icms) {
        this.icms = icms;
        this.init();
    }

    private void init() {
    }

    /**
     * Returns whatever setOrig last stored, or null when nothing was set.
     */
    public String getOrig() {
        return this.orig;
    }

    public void setOrig(String orig) {
        this.orig = orig;
    }

    /**
     * Returns the CSOSN text last given to setCsosn, or null.
     */
    public String getCsosn() {
        return this.csosn;
    }

    public void setCsosn(String csosn) {
        this.csosn = csosn;
    }

    /**
     * Credit rate and credit amount are boxed Doubles, so null means "not supplied" rather than
     * zero.
     */
    public Double getPCredSN() {
        return this.pCredSN;
    }

    public void setPCredSN(Double pCredSN) {
        this.pCredSN = pCredSN;
    }

    public Double getVCredICMSSN() {
        return this.vCredICMSSN;
    }

    public void setVCredICMSSN(Double vCredICMSSN) {
        this.vCredICMSSN = vCredICMSSN;
    }

    /**
     * From here on, every accessor pair exposes no data: the getter returns null and the setter
     * discards its argument, so callers should treat these fields as absent.
     */
    public String getModBC() {
        return null;
    }

    public void setModBC(String modBC) {
    }

    public String getModBCST() {
        return null;
    }

    public void setModBCST(String modBCST) {
    }

    public Double getPMVAST() {
        return null;
    }

    public void setPMVAST(Double pMVAST) {
    }

    public Double getVBC() {
        return null;
    }

    public void setVBC(Double vBC) {
    }

    public Double getVBCST() {
        return null;
    }

    public void setVBCST(Double vBCST) {
    }

    public Double getPICMS() {
        return null;
    }

    public void setPICMS(Double pICMS) {
    }

    public Double getPICMSST() {
        return null;
    }

    public void setPICMSST(Double pICMSST) {
    }

    public Double getVICMS() {
        return null;
    }

    public void setVICMS(Double vICMS) {
    }

    public Double getVICMSST() {
        return null;
    }

    public void setVICMSST(Double vICMSST) {
    }

    public Double getPRedBC() {
        return null;
    }

    public void setPRedBC(Double pRedBC) {
    }

    public Double getPRedBCST() {
        return null;
    }

    public void setPRedBCST(Double pRedBCST) {
    }

    public Double getVBCSTRet() {
        return null;
    }

    public void setVBCSTRet(Double vBCSTRet) {
    }

    public Double getVICMSSTRet() {
        return null;
    }

    public void setVICMSSTRet(Double vICMSSTRet) {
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

    /**
     * The substitute and effective-base fields follow the same pattern: reads give null and writes
     * are ignored.
     */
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
