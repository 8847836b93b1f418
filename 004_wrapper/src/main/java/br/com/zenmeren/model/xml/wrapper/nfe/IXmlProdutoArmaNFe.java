/*
 * Four read-only String values; IXmlProdutoNFe holds a list of these through getArma.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

public interface IXmlProdutoArmaNFe {

    String getTpArma();

    String getNumeroSerie();

    String getNumeroCano();

    String getDescricao();
}
