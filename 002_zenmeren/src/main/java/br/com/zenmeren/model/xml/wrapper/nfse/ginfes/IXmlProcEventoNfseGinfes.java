/*
 * Ginfes processed-event type; unlike its siblings it does not extend LayoutPrefeitura.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.ginfes;

import br.com.zenmeren.model.xml.wrapper.nfse.IXmlProcEventoNFSe;

public interface IXmlProcEventoNfseGinfes extends IXmlProcEventoNFSe {
	
}
