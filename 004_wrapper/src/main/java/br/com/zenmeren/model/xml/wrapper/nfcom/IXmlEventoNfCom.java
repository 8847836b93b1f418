/*
 * Narrows the generic DFe event so that getDetEvento returns the NFCom detail type.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;

public interface IXmlEventoNfCom extends IXmlEventoDFe {

	@Override
	IXmlDetEventoNfCom getDetEvento();
}
