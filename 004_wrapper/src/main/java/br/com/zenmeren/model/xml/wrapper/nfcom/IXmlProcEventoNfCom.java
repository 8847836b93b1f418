/*
 * Narrows the generic event-processing wrapper so the event and event-response getters return
 * NFCom-specific types.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcEventoDFe;

public interface IXmlProcEventoNfCom extends IXmlProcEventoDFe{

	/* Elementos */
	@Override
	IXmlEventoNfCom getXmlEvento();
	@Override
	IXmlRetEventoNfCom getXmlRetEvento();
}
