/*
 * Links one CF-e item's product and tax groups with free-text product info, and each of the three
 * can be set.
 */
package br.com.zenmeren.model.xml.wrapper.cfe;

/**
 * 
 * Detalhes do item
 * 
 */
public interface IXmlDetCFe {

	IXmlProdutoCFe getProduto();

	void setProduto(IXmlProdutoCFe produto);

	IXmlImpostoProdutoCFe getImposto();

	void setImposto(IXmlImpostoProdutoCFe imposto);

	/**
	 * The getter is spelled getinfAdProd but the setter is setInfAdProd, so implementations must
	 * use exactly these names.
	 */
	String getinfAdProd();

	void setInfAdProd(String infAdProd);

}
