/*
 * Adds no members to IXmlRetEventoDFe; IXmlProcEventoNFSe.getXmlRetEvento returns this type.
 */
package br.com.zenmeren.model.xml.wrapper.nfse;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetEventoDFe;

public interface IXmlRetEventoNfse extends IXmlRetEventoDFe {

}
