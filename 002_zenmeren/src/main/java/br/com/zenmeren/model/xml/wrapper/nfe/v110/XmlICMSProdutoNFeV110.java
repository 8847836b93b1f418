/*
 * Exposes the ICMS tax data of one product line of a version 1.10 invoice through the
 * IXmlICMSProdutoNFe interface. The constructor stores the JAXB ICMS element and runs init. init
 * checks the ICMS groups in the fixed order 00, 10, 20, 30, 40, 51, 60, 70, 90 and hands the first
 * group that is set to its mapper. When the element is non-null, init also builds a Simples
 * Nacional view over the same element, which getIcmsSn returns. Regular ICMS and ICMS ST values
 * live in plain fields behind the accessors. Many interface fields are not carried: they read null
 * and their setters drop the argument.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v110;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlICMSProdutoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlICMSSimplesNacionalProdutoNFe;
import br.inf.portalfiscal.nfe.TNFe;

public class XmlICMSProdutoNFeV110 implements IXmlICMSProdutoNFe {

    /**
     * JAXB element passed to the constructor. It may be null, in which case init leaves every
     * value field and the Simples Nacional view null.
     */
    private TNFe.InfNFe.Det.Imposto.ICMS icms;
    /**
     * Built in init from the same ICMS element, so both views read one source. setIcmsSn can
     * replace it.
     */
    private IXmlICMSSimplesNacionalProdutoNFe simplesNacional;

    // Informacoes do ICMS
    private Integer orig;
    /**
     * The situation code is kept as text, so a leading zero such as "00" is not lost.
     */
    private String cst;
    private String modBc;
    /**
     * Amounts and rates are boxed Doubles, so null can mean "absent", which is different from 0.0.
     */
    private Double vBC;
    private Double aliquota;
    private Double vICMS;

    // Informacoes do ICMS ST
    private Double vBCST;
    private Double aliquotaST;
    private Double vICMSST;
    private Double pRedBCST;
    private Double pMVAST;
    private String modBCST;

    /**
     * Package-private, so only classes in this package create instances. Because init runs
     * immediately, the object is fully set up when the constructor returns.
     */
    XmlICMSProdutoNFeV110(final TNFe.InfNFe.Det.Imposto.ICMS icms) {
        this.icms = icms;
        this.init();
    }

    private void init() {
        if (this.icms != null) {
            // The else-if chain maps at most one group. If ICMS00 and ICMS90 were both set, only
            // ICMS00 would be used; if no group is set, no mapper runs.
            if (this.icms.isSetICMS00()) {
                this.mapIcms00(this.icms.getICMS00());
            } else if (this.icms.isSetICMS10()) {
                this.mapIcms10(this.icms.getICMS10());
            } else if (this.icms.isSetICMS20()) {
                this.mapIcms20(this.icms.getICMS20());
            } else if (this.icms.isSetICMS30()) {
                this.mapIcms30(this.icms.getICMS30());
            } else if (this.icms.isSetICMS40()) {
                this.mapIcms40(this.icms.getICMS40());
            } else if (this.icms.isSetICMS51()) {
                this.mapIcms51(this.icms.getICMS51());
            } else if (this.icms.isSetICMS60()) {
                this.mapIcms60(this.icms.getICMS60());
            } else if (this.icms.isSetICMS70()) {
                this.mapIcms70(this.icms.getICMS70());
            } else if (this.icms.isSetICMS90()) {
                this.mapIcms90(this.icms.getICMS90());
            }
            // Created after the group dispatch whatever group matched, so getIcmsSn is non-null
            // for every non-null ICMS element.
            this.simplesNacional = new XmlICMSSimplesNacionalProdutoNFeV110(this.icms);
        }
    }

    private void mapIcms00(TNFe.InfNFe.Det.Imposto.ICMS.ICMS00 icms00) {
        // TODO: devo implementar
    }

    private void mapIcms10(TNFe.InfNFe.Det.Imposto.ICMS.ICMS10 icms10) {
        // TODO: devo implementar
    }

    private void mapIcms20(TNFe.InfNFe.Det.Imposto.ICMS.ICMS20 icms20) {
        // TODO: devo implementar
    }

    private void mapIcms30(TNFe.InfNFe.Det.Imposto.ICMS.ICMS30 icms30) {
        // TODO: devo implementar
    }

    private void mapIcms40(TNFe.InfNFe.Det.Imposto.ICMS.ICMS40 icms40) {
        // TODO: devo implementar
    }

    private void mapIcms51(TNFe.InfNFe.Det.Imposto.ICMS.ICMS51 icms51) {
        // TODO: devo implementar
    }

    private void mapIcms60(TNFe.InfNFe.Det.Imposto.ICMS.ICMS60 icms60) {
        // TODO: devo implementar
    }

    private void mapIcms70(TNFe.InfNFe.Det.Imposto.ICMS.ICMS70 icms70) {
        // TODO: devo implementar
    }

    private void mapIcms90(TNFe.InfNFe.Det.Imposto.ICMS.ICMS90 icms90) {
        // TODO: devo implementar
    }

    public Integer getOrig() {
        return this.orig;
    }

    public void setOrig(Integer icmsOrig) {
        this.orig = icmsOrig;
    }

    public String getCST() {
        return this.cst;
    }

    public void setCST(String icmsCST) {
        this.cst = icmsCST;
    }

    public String getModBC() {
        return this.modBc;
    }

    public void setModBC(String icmsModBc) {
        this.modBc = icmsModBc;
    }

    public Double getVBC() {
        return this.vBC;
    }

    public void setVBC(Double icmsVBc) {
        this.vBC = icmsVBc;
    }

    /**
     * Returns the rate held in the aliquota field, which the interface calls pIcms.
     */
    public Double getPIcms() {
        return this.aliquota;
    }

    public void setPIcms(Double icmsPIcms) {
        this.aliquota = icmsPIcms;
    }

    public Double getVIcms() {
        return this.vICMS;
    }

    public void setVIcms(Double icmsVIcms) {
        this.vICMS = icmsVIcms;
    }

    public Double getVBCST() {
        return this.vBCST;
    }

    public void setVBCST(Double icmsVBcSt) {
        this.vBCST = icmsVBcSt;
    }

    /**
     * Every accessor pair that returns null and has an empty setter marks a field this view does
     * not carry. Writing such a field has no effect, and reading it always yields null.
     */
    public Double getVBCSTRet() {
        return null;
    }

    public void setVBCSTRet(Double icmsVBCSTRet) {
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

    /**
     * ST rate backed by aliquotaST. It is the ST counterpart of getPIcms.
     */
    public Double getPIcmsST() {
        return this.aliquotaST;
    }

    public void setPIcmsST(Double icmsPIcmsSt) {
        this.aliquotaST = icmsPIcmsSt;
    }

    public Double getVICMSST() {
        return this.vICMSST;
    }

    public void setVICMSST(Double icmsVIcmsSt) {
        this.vICMSST = icmsVIcmsSt;
    }

    public Double getVICMSSTRet() {
        return null;
    }

    public void setVICMSSTRet(Double icmsVIcmsStRet) {
    }

    public Double getPRedBC() {
        return null;
    }

    public void setPRedBC(Double icmsPRedBC) {
    }

    /**
     * Backed by pRedBCST. The ST base reduction is kept even though the plain getPRedBC above is
     * not carried.
     */
    public Double getPRedBcST() {
        return this.pRedBCST;
    }

    public void setPRedBcST(Double icmsPRedBcSt) {
        this.pRedBCST = icmsPRedBcSt;
    }

    public Double getPMVAST() {
        return this.pMVAST;
    }

    public void setPMVAST(Double icmsPMVASt) {
        this.pMVAST = icmsPMVASt;
    }

    /**
     * ST base mode is kept as text, like modBc, so codes are returned exactly as stored.
     */
    public String getModBCST() {
        return this.modBCST;
    }

    public void setModBCST(String icmsModBcSt) {
        this.modBCST = icmsModBcSt;
    }

    public Double getVICMSDeson() {
        return null;
    }

    public void setVICMSDeson(Double vICMSDeson) {
    }

    public String getMotDesICMS() {
        return null;
    }

    public void setMotDesICMS(String motDesICMS) {
    }

    public Double getVICMSOp() {
        return null;
    }

    public void setVICMSOp(Double vICMSOp) {
    }

    public Double getPDif() {
        return null;
    }

    public void setPDif(Double pDif) {
    }

    public Double getVICMSDif() {
        return null;
    }

    public void setVICMSDif(Double vICMSDif) {
    }

    public Double getPBCOp() {
        return null;
    }

    public void setPBCOp(Double pBCOp) {
    }

    public String getUFST() {
        return null;
    }

    public void setUFST(String uFST) {
    }

    public Double getVBCSTDest() {
        return null;
    }

    public void setVBCSTDest(Double vBCSTDest) {
    }

    public Double getVICMSSTDest() {
        return null;
    }

    public void setVICMSSTDest(Double vICMSSTDest) {
    }

    public Double getPFCP() {
        return null;
    }

    public void setPFCP(Double pFCP) {
    }

    public Double getVFCP() {
        return null;
    }

    public void setVFCP(Double vFCP) {
    }

    public Double getVBCFCP() {
        return null;
    }

    public void setVBCFCP(Double vBCFCP) {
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
     * Returns the view built in init, or whatever setIcmsSn last stored. It is null when the
     * constructor received null and nothing was set afterwards.
     */
    public IXmlICMSSimplesNacionalProdutoNFe getIcmsSn() {
        return this.simplesNacional;
    }

    public void setIcmsSn(IXmlICMSSimplesNacionalProdutoNFe icmsSn) {
        this.simplesNacional = icmsSn;
    }

}
