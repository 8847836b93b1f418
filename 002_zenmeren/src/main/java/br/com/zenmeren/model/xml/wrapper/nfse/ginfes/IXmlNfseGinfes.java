/*
 * Ginfes NFSe document type; its LayoutPrefeitura municipality decides which submission wrapper
 * gets built.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.ginfes;

import br.com.zenmeren.model.xml.wrapper.nfse.IXmlNFSe;
import br.com.zenmeren.model.xml.wrapper.nfse.LayoutPrefeitura;

public interface IXmlNfseGinfes extends IXmlNFSe, LayoutPrefeitura {
	
}
