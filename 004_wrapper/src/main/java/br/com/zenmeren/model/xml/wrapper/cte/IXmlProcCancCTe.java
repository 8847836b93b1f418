/*
 * Deprecated cancellation process that narrows the request and return getters to their CT-e types.
 */
package br.com.zenmeren.model.xml.wrapper.cte;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcCancDFe;

@Deprecated
public interface IXmlProcCancCTe extends IXmlProcCancDFe {

	@Override
	IXmlCancCTe getXmlCanc();

	@Override
	IXmlRetCancCTe getXmlRetCanc();

}
