/*
 * Declares getter and setter pairs for eight Double values of a product's ICMSUFDest group, which
 * IXmlImpostoProdutoNFe reaches through getICMSUFDest and setICMSUFDest. Every value is a boxed
 * Double, so an implementation can return null where an element is absent, and callers must check
 * before doing arithmetic.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

public interface IXmlICMSUFDestProdutoNFe {

    Double getVBCUFDest();

    void setVBCUFDest(Double vBCUFDest);

    Double getPFCPUFDest();

    void setPFCPUFDest(Double pFCPUFDest);

    Double getPICMSUFDest();

    void setPICMSUFDest(Double pICMSUFDest);

    Double getPICMSInter();

    void setPICMSInter(Double pICMSInter);

    Double getPICMSInterPart();

    void setPICMSInterPart(Double pICMSInterPart);

    Double getVFCPUFDest();

    void setVFCPUFDest(Double vFCPUFDest);

    Double getVICMSUFDest();

    void setVICMSUFDest(Double vICMSUFDest);

    Double getVICMSUFRemet();

    void setVICMSUFRemet(Double vICMSUFRemet);
}
