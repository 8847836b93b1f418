/*
 * Groups a product's tax sections: a boxed Double total plus a getter and setter for each of seven
 * nested tax interfaces, from ICMS and IPI through ICMSUFDest. Consumers navigate from here to the
 * per-tax values.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

public interface IXmlImpostoProdutoNFe {

    /**
     * A lower-case v follows get here, unlike the other accessors, so implementations and callers
     * must match this exact spelling.
     */
    Double getvTotTrib();

    void setvTotTrib(Double vTotTrib);

    IXmlICMSProdutoNFe getIcms();

    void setIcms(IXmlICMSProdutoNFe icms);

    IXmlIPIProdutoNFe getIpi();

    void setIpi(IXmlIPIProdutoNFe ipi);

    IXmlImpostoImportacaoProdutoNFe getII();

    void setII(IXmlImpostoImportacaoProdutoNFe ii);

    IXmlISSQNProdutoNFe getIssqn();

    void setIssqn(IXmlISSQNProdutoNFe issqn);

    IXmlPISProdutoNFe getPis();

    void setPis(IXmlPISProdutoNFe pis);

    IXmlCOFINSProdutoNFe getCofins();

    void setCofins(IXmlCOFINSProdutoNFe cofins);

    IXmlICMSUFDestProdutoNFe getICMSUFDest();

    void setICMSUFDest(IXmlICMSUFDestProdutoNFe icmsufDest);
}
