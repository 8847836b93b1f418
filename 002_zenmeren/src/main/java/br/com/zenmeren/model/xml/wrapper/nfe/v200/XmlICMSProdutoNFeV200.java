/*
 * Wraps the ICMS tax group of one product line in an NFe 2.00 document behind the
 * IXmlICMSProdutoNFe interface. The constructor stores the generated ICMS element and runs init.
 * init finds the first variant that is set, in a fixed order, and passes it to that variant's
 * mapping method. After that dispatch, init builds the Simples Nacional companion from the same
 * element. The values are held in private fields with plain getters and setters, so callers can
 * overwrite them after construction.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlICMSProdutoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlICMSSimplesNacionalProdutoNFe;
import br.inf.portalfiscal.nfe2_00.TNFe.InfNFe.Det.Imposto.ICMS;

public class XmlICMSProdutoNFeV200 implements IXmlICMSProdutoNFe {

    /**
     * Source element kept for the object's lifetime. When it is null, init does nothing, so no
     * variant is examined and simplesNacional stays null.
     */
    private ICMS icms;
    /**
     * Companion wrapper for the Simples Nacional variants of the same ICMS element. init creates
     * it only when icms is non-null; setIcmsSn can replace it.
     */
    private IXmlICMSSimplesNacionalProdutoNFe simplesNacional;

    /*
     * Tag pai : det
     */
    private Integer orig;
    /**
     * These fields, like every value field here, start as null and hold whatever was last assigned
     * to them.
     */
    private String cst;
    private String modBc;
    private Double vBC;
    /**
     * Backs getPIcms and setPIcms; the field name differs from the accessor names.
     */
    private Double aliquota;
    private Double vICMS;

    /**
     * Substitution-tax values, kept apart from the own-operation values above.
     */
    private Double vBCST;
    /**
     * Backs getPIcmsST and setPIcmsST.
     */
    private Double aliquotaST;
    private Double vICMSST;
    private Double pRedBCST;
    private Double pMVAST;
    private String modBCST;

    /**
     * Package-private, so instances are created from inside this package. init runs here, so the
     * getters reflect the element as soon as the object exists.
     */
    XmlICMSProdutoNFeV200(ICMS icms) {
        this.icms = icms;
        init();
    }

    /**
     * Maps at most one variant. Because of the else-if chain, if an element had both ICMS00 and
     * ICMS10 set, only ICMS00 would reach a mapping method. If no variant is set, no mapping
     * method is called, but the Simples Nacional companion is still built.
     */
    private void init() {
        if (icms != null) {
            // The test order fixes precedence: ICMS00, 10, 20, 30, 40, 51, 60, 70, 90, then
            // ICMSPart, then ICMSST.
            if (icms.isSetICMS00())
                mapIcms00(icms.getICMS00());
            else if (icms.isSetICMS10())
                mapIcms10(icms.getICMS10());
            else if (icms.isSetICMS20())
                mapIcms20(icms.getICMS20());
            else if (icms.isSetICMS30())
                mapIcms30(icms.getICMS30());
            else if (icms.isSetICMS40())
                mapIcms40(icms.getICMS40());
            else if (icms.isSetICMS51())
                mapIcms51(icms.getICMS51());
            else if (icms.isSetICMS60())
                mapIcms60(icms.getICMS60());
            else if (icms.isSetICMS70())
                mapIcms70(icms.getICMS70());
            else if (icms.isSetICMS90())
                mapIcms90(icms.getICMS90());
            else if (icms.isSetICMSPart())
                mapIcmsPart(icms.getICMSPart());
            else if (icms.isSetICMSST())
                mapIcmsST(icms.getICMSST());

            // Runs after the dispatch whatever branch matched, including none. The companion does
            // its own check for Simples Nacional variants on the same element.
            simplesNacional = new XmlICMSSimplesNacionalProdutoNFeV200(icms);
        }
    }

    private void mapIcms00(ICMS.ICMS00 icms00) {
        // TODO
    }

    private void mapIcms10(ICMS.ICMS10 icms10) {
        // TODO
    }

    private void mapIcms20(ICMS.ICMS20 icms20) {
        // TODO
    }

    private void mapIcms30(ICMS.ICMS30 icms30) {
        // TODO
    }

    private void mapIcms40(ICMS.ICMS40 icms40) {
        // TODO
    }

    private void mapIcms51(ICMS.ICMS51 icms51) {
        // TODO
    }

    private void mapIcms60(ICMS.ICMS60 icms60) {
        // TODO
    }

    private void mapIcms70(ICMS.ICMS70 icms70) {
        // TODO
    }

    private void mapIcms90(ICMS.ICMS90 icms90) {
        // TODO
    }

    private void mapIcmsPart(ICMS.ICMSPart icmsPart) {
        // TODO
    }

    private void mapIcmsST(ICMS.ICMSST icmsst) {
        // TODO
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

    /**
     * Returns the aliquota field, which is what setPIcms writes.
     */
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

    /**
     * Returns the aliquotaST field, which is what setPIcmsST writes.
     */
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
        // TODO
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

    /**
     * Returns the companion built in init or the one set later; it is null if the wrapper was
     * built from a null ICMS element and nothing was set afterwards.
     */
    @Override
    public IXmlICMSSimplesNacionalProdutoNFe getIcmsSn() {
        return this.simplesNacional;
    }

    /**
     * Replaces the companion that init created. The new value is not checked against the icms
     * element this wrapper holds.
     */
    @Override
    public void setIcmsSn(IXmlICMSSimplesNacionalProdutoNFe icmsSn) {
        this.simplesNacional = icmsSn;
    }

    @Override
    public Double getVBCSTRet() {
        return null;
    }

    @Override
    public void setVBCSTRet(Double icmsVBCSTRet) {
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

    @Override
    public Double getVICMSSTRet() {
        return null;
    }

    @Override
    public void setVICMSSTRet(Double icmsVIcmsStRet) {
        // TODO
    }

    @Override
    public Double getPRedBC() {
        // TODO
        return null;
    }

    @Override
    public void setPRedBC(Double icmsPRedBC) {
        // TODO
    }

    @Override
    public Double getVICMSDeson() {
        return null;
    }

    @Override
    public void setVICMSDeson(Double vICMSDeson) {
        // TODO
    }

    @Override
    public String getMotDesICMS() {
        return null;
    }

    @Override
    public void setMotDesICMS(String motDesICMS) {
        // TODO
    }

    @Override
    public Double getVICMSOp() {
        return null;
    }

    @Override
    public void setVICMSOp(Double vICMSOp) {
        // TODO
    }

    @Override
    public Double getPDif() {
        return null;
    }

    @Override
    public void setPDif(Double pDif) {
        // TODO
    }

    @Override
    public Double getVICMSDif() {
        return null;
    }

    @Override
    public void setVICMSDif(Double vICMSDif) {
        // TODO
    }

    @Override
    public Double getPBCOp() {
        return null;
    }

    @Override
    public void setPBCOp(Double pBCOp) {
        // TODO
    }

    @Override
    public String getUFST() {
        return null;
    }

    @Override
    public void setUFST(String uFST) {
        // TODO
    }

    @Override
    public Double getVBCSTDest() {
        return null;
    }

    @Override
    public void setVBCSTDest(Double vBCSTDest) {
        // TODO
    }

    @Override
    public Double getVICMSSTDest() {
        return null;
    }

    @Override
    public void setVICMSSTDest(Double vICMSSTDest) {
        // TODO
    }

    @Override
    public Double getPFCP() {
        return null;
    }

    @Override
    public void setPFCP(Double pFCP) {
        // TODO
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
    public Double getVBCFCP() {
        return null;
    }

    @Override
    public void setVBCFCP(Double vBCFCP) {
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

}
