/*
 * Marker interface with no members; it gives implementations a type name and declares no
 * accessors.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

public interface IXmlImpostoDevolucaoProdutoNFe {
}
