/*
 * Narrows the generic process wrapper so that it returns the NF3e document and its NF3e protocol.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcDFe;

public interface IXmlProcNf3e extends IXmlProcDFe {

	@Override
	public IXmlNf3e getXmlDFe();

	@Override
	public IXmlProtNf3e getXmlProtDFe();

}
