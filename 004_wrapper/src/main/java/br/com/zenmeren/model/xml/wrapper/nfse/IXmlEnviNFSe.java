/*
 * Narrows getDFe to IXmlNFSe and adds getInscricaoMunicipalPrestador and a TipoEmissor.
 */
package br.com.zenmeren.model.xml.wrapper.nfse;

import br.com.zenmeren.dfeholder.enums.TipoEmissor;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEnviDFe;

public interface IXmlEnviNFSe extends IXmlEnviDFe {

	@Override
	IXmlNFSe getDFe();

	String getInscricaoMunicipalPrestador();

	TipoEmissor getTipoEmissor();

}
