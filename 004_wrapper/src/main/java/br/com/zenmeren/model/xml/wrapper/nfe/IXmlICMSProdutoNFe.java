/*
 * Holds the per-item ICMS group of an NFe wrapper as one flat set of accessors covering the
 * regular, ST, Efet, Dif, Deson, FCP and Ret variants, with a nested Simples Nacional group.
 * Amounts and rates are Double; CST, ModBC, ModBCST, MotDesICMS and UFST are Strings; and Orig is
 * an Integer. No default logic is declared, so each implementation supplies every accessor.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

public interface IXmlICMSProdutoNFe {

    /**
     * Orig is an Integer here but a String in IXmlICMSSimplesNacionalProdutoNFe, so values moving
     * between the two need conversion.
     */
    Integer getOrig();

    void setOrig(Integer orig);

    String getCST();

    void setCST(String cST);

    String getModBC();

    void setModBC(String modBC);

    Double getVBC();

    void setVBC(Double vBC);

    Double getPIcms();

    void setPIcms(Double pIcms);

    Double getVIcms();

    void setVIcms(Double vIcms);

    Double getVBCST();

    void setVBCST(Double vBCST);

    Double getPIcmsST();

    void setPIcmsST(Double pIcmsST);

    Double getVICMSST();

    void setVICMSST(Double vICMSST);

    Double getPRedBcST();

    void setPRedBcST(Double pRedBcST);

    Double getPMVAST();

    void setPMVAST(Double pMVAST);

    String getModBCST();

    void setModBCST(String modBCST);

    /**
     * The nested Simples Nacional group sits beside the regular fields in the same object rather
     * than replacing them.
     */
    IXmlICMSSimplesNacionalProdutoNFe getIcmsSn();

    void setIcmsSn(IXmlICMSSimplesNacionalProdutoNFe icmsSn);

    /**
     * These getters return a boxed Double, so unboxing a null result to double throws
     * NullPointerException.
     */
    Double getVBCSTRet();

    void setVBCSTRet(Double vBCSTRet);

    Double getVICMSSubstituto();

    void setVICMSSubstituto(Double vICMSSubstituto);

    Double getPRedBCEfet();

    void setPRedBCEfet(Double pRedBCEfet);

    Double getVBCEfet();

    void setVBCEfet(Double vBCEfet);

    Double getPICMSEfet();

    void setPICMSEfet(Double pICMSEfet);

    Double getVICMSEfet();

    void setVICMSEfet(Double vICMSEfet);

    Double getVICMSSTRet();

    void setVICMSSTRet(Double vICMSSTRet);

    Double getPRedBC();

    void setPRedBC(Double pRedBC);

    Double getVICMSDeson();

    void setVICMSDeson(Double vICMSDeson);

    String getMotDesICMS();

    void setMotDesICMS(String motDesICMS);

    Double getVICMSOp();

    void setVICMSOp(Double vICMSOp);

    Double getPDif();

    void setPDif(Double pDif);

    Double getVICMSDif();

    void setVICMSDif(Double vICMSDif);

    Double getPBCOp();

    void setPBCOp(Double pBCOp);

    String getUFST();

    void setUFST(String uFST);

    Double getVBCSTDest();

    void setVBCSTDest(Double vBCSTDest);

    Double getVICMSSTDest();

    void setVICMSSTDest(Double vICMSSTDest);

    /**
     * FCP values come in three families, plain, ST and ST Ret, each with its own base, percentage
     * and value accessors.
     */
    Double getPFCP();

    void setPFCP(Double pFCP);

    Double getVFCP();

    void setVFCP(Double vFCP);

    Double getVBCFCP();

    void setVBCFCP(Double vBCFCP);

    Double getPFCPST();

    void setPFCPST(Double pFCPST);

    Double getVFCPST();

    void setVFCPST(Double vFCPST);

    Double getVBCFCPST();

    void setVBCFCPST(Double vBCFCPST);

    Double getPST();

    void setPST(Double pST);

    Double getVBCFCPSTRet();

    void setVBCFCPSTRet(Double vBCFCPSTRet);

    Double getPFCPSTRet();

    void setPFCPSTRet(Double pFCPSTRet);

    Double getVFCPSTRet();

    void setVFCPSTRet(Double vFCPSTRet);
}
