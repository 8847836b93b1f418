/*
 * Narrows the generic event-process wrapper so that its event and event-reply getters return the
 * NF3e types.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcEventoDFe;

public interface IXmlProcEventoNf3e extends IXmlProcEventoDFe {

	@Override
	public IXmlEventoNf3e getXmlEvento();

	@Override
	public IXmlRetEventoNf3e getXmlRetEvento();

}
