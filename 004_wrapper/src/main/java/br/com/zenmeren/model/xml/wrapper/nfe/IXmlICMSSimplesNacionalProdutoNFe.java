/*
 * Holds the Simples Nacional ICMS group of an NFe item. Orig, Csosn and the base modes are
 * Strings, while the credit, ST, retained, FCP ST and Efet amounts and rates are Doubles. Many
 * accessors mirror IXmlICMSProdutoNFe, which refers to this type through getIcmsSn.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

public interface IXmlICMSSimplesNacionalProdutoNFe {

    /**
     * Orig is a String here but an Integer in IXmlICMSProdutoNFe.
     */
    String getOrig();

    void setOrig(String orig);

    String getCsosn();

    void setCsosn(String csosn);

    Double getPCredSN();

    void setPCredSN(Double pCredSN);

    Double getVCredICMSSN();

    void setVCredICMSSN(Double vCredICMSSN);

    String getModBC();

    void setModBC(String modBC);

    String getModBCST();

    void setModBCST(String modBCST);

    Double getPMVAST();

    void setPMVAST(Double pMVAST);

    /**
     * Numeric getters return a boxed Double, so unboxing a null result throws
     * NullPointerException.
     */
    Double getVBC();

    void setVBC(Double vBC);

    Double getVBCST();

    void setVBCST(Double vBCST);

    Double getPICMS();

    void setPICMS(Double pICMS);

    Double getPICMSST();

    void setPICMSST(Double pICMSST);

    Double getVICMS();

    void setVICMS(Double vICMS);

    Double getVICMSST();

    void setVICMSST(Double vICMSST);

    Double getPRedBC();

    void setPRedBC(Double pRedBC);

    Double getPRedBCST();

    void setPRedBCST(Double pRedBCST);

    Double getVBCSTRet();

    void setVBCSTRet(Double vBCSTRet);

    Double getVICMSSTRet();

    void setVICMSSTRet(Double vICMSSTRet);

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

    /**
     * The VICMSSubstituto and Efet accessors repeat those of IXmlICMSProdutoNFe with the same
     * Double types.
     */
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
}
