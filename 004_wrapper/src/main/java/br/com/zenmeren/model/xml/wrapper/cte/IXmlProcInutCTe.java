/*
 * Processed wrapper that narrows getXmlInut and getXmlRetInut to their CT-e types.
 */
package br.com.zenmeren.model.xml.wrapper.cte;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcInutDFe;

public interface IXmlProcInutCTe extends IXmlProcInutDFe {

	@Override
	IXmlInutCTe getXmlInut();

	@Override
	IXmlRetInutCTe getXmlRetInut();

}
