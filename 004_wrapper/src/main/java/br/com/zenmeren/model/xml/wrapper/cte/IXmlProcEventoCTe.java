/*
 * Processed-event wrapper whose event and event-return getters are narrowed to the CT-e types.
 */
package br.com.zenmeren.model.xml.wrapper.cte;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcEventoDFe;

public interface IXmlProcEventoCTe extends IXmlProcEventoDFe {

	@Override
	IXmlEventoCTe getXmlEvento();

	@Override
	IXmlRetEventoCTe getXmlRetEvento();

}
