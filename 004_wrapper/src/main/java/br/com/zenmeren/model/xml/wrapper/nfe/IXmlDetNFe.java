/*
 * Represents one NFe item as an IXmlDocumento: an item number string, the product, tax and
 * ImpostoDevol groups, and an additional product text, each with a getter and setter.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlDocumento;

public interface IXmlDetNFe extends IXmlDocumento {

    String getNItem();

    void setNItem(String nItem);

    IXmlProdutoNFe getProduto();

    void setProduto(IXmlProdutoNFe produto);

    IXmlImpostoProdutoNFe getImposto();

    void setImposto(IXmlImpostoProdutoNFe imposto);

    IXmlImpostoDevolucaoProdutoNFe getImpostoDevol();

    void setImpostoDevol(IXmlImpostoDevolucaoProdutoNFe impostoDevol);

    String getinfAdProd();

    void setInfAdProd(String infAdProd);
}
