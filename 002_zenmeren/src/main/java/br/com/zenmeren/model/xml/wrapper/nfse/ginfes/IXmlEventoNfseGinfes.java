/*
 * Combines the NFSe event contract with LayoutPrefeitura for Ginfes event wrappers, adding
 * nothing.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.ginfes;

import br.com.zenmeren.model.xml.wrapper.nfse.IXmlEventoNFSe;
import br.com.zenmeren.model.xml.wrapper.nfse.LayoutPrefeitura;

public interface IXmlEventoNfseGinfes extends IXmlEventoNFSe, LayoutPrefeitura {

}
