/*
 * Three read-only values kept as Strings; reached through IXmlProdutoCombNfe.getCide.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

public interface IXmlProdutoCombCideNfe {

    String getQBCProd();

    String getVAliqProd();

    String getVcide();
}
