/*
 * Narrows both IXmlProcEventoDFe getters to IXmlEventoNFSe and IXmlRetEventoNfse, so NFS-e callers
 * avoid a cast.
 */
package br.com.zenmeren.model.xml.wrapper.nfse;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcEventoDFe;

public interface IXmlProcEventoNFSe extends IXmlProcEventoDFe {

	@Override
	IXmlEventoNFSe getXmlEvento();

	@Override
	IXmlRetEventoNfse getXmlRetEvento();

}
