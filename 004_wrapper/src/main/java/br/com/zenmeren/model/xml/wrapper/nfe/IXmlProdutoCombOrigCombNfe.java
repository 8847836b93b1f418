/*
 * One entry of IXmlProdutoCombNfe.getOrigComb; getCUFOrig is its single Integer, and the rest are
 * Strings.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

public interface IXmlProdutoCombOrigCombNfe {

    String getIndImport();

    Integer getCUFOrig();

    String getPOrig();
}
