/*
 * Carries the NFe totals group as Double getter and setter pairs, running from VBC and VICMS
 * through VProd, VFrete, VDesc, VIPI, VPIS, VCOFINS, VOutro and VNF to VTotTrib. Six mono fields
 * are read-only defaults.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

public interface IXmlICMSTotNFe {

    Double getVBC();

    void setVBC(Double vBC);

    Double getVICMS();

    void setVICMS(Double vICMS);

    Double getVICMSDeson();

    void setVICMSDeson(Double vICMSDeson);

    Double getVFCPUFDest();

    void setVFCPUFDest(Double vFCPUFDest);

    Double getVICMSUFDest();

    void setVICMSUFDest(Double vICMSUFDest);

    Double getVICMSUFRemet();

    void setVICMSUFRemet(Double vICMSUFRemet);

    Double getVFCP();

    void setVFCP(Double vFCP);

    Double getVBCST();

    void setVBCST(Double vBCST);

    Double getVST();

    void setVST(Double vST);

    Double getVFCPST();

    void setVFCPST(Double vFCPST);

    Double getVFCPSTRet();

    void setVFCPSTRet(Double vFCPSTRet);

    Double getVProd();

    void setVProd(Double vProd);

    Double getVFrete();

    void setVFrete(Double vFrete);

    Double getVSeg();

    void setVSeg(Double vSeg);

    Double getVDesc();

    void setVDesc(Double vDesc);

    Double getVII();

    void setVII(Double vII);

    Double getVIPI();

    void setVIPI(Double vIPI);

    Double getVIPIDevol();

    void setVIPIDevol(Double vIPIDevol);

    Double getVPIS();

    void setVPIS(Double vPIS);

    Double getVCOFINS();

    void setVCOFINS(Double vCOFINS);

    Double getVOutro();

    void setVOutro(Double vOutro);

    /**
     * VNF has only a plain getter and setter; this interface does not derive it from the other
     * totals.
     */
    Double getVNF();

    void setVNF(Double vNF);

    Double getVTotTrib();

    void setVTotTrib(Double vTotTrib);

    /**
     * Each mono getter defaults to null and has no setter, so an implementation must override the
     * getter to expose a value. Callers that unbox the result must check for null first.
     */
    default Double getQBcMono() {
        return null;
    }

    default Double getVIcmsMono() {
        return null;
    }

    default Double getQBcMonoReten() {
        return null;
    }

    default Double getVIcmsMonoReten() {
        return null;
    }

    default Double getQBcMonoRet() {
        return null;
    }

    default Double getVIcmsMonoRet() {
        return null;
    }
}
