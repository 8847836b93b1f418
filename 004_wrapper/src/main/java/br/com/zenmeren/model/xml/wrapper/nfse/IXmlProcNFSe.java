/*
 * Narrows the document and protocol getters of IXmlProcDFe to IXmlNFSe and IXmlProtNFSe.
 */
package br.com.zenmeren.model.xml.wrapper.nfse;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcDFe;

public interface IXmlProcNFSe extends IXmlProcDFe {

	@Override
	IXmlNFSe getXmlDFe();

	@Override
	IXmlProtNFSe getXmlProtDFe();

}
