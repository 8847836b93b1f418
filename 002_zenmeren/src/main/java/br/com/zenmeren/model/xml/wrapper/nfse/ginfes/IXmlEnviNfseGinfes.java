/*
 * Combines the NFSe submission contract with LayoutPrefeitura for Ginfes, adding no members.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.ginfes;

import br.com.zenmeren.model.xml.wrapper.nfse.IXmlEnviNFSe;
import br.com.zenmeren.model.xml.wrapper.nfse.LayoutPrefeitura;

public interface IXmlEnviNfseGinfes extends IXmlEnviNFSe, LayoutPrefeitura {

}
