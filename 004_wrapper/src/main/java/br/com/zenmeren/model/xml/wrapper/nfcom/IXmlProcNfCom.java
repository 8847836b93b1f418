/*
 * Narrows the generic processed-document wrapper so the document and protocol getters return NFCom
 * types.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcDFe;

public interface IXmlProcNfCom extends IXmlProcDFe {
	/* Elementos */
	@Override
	IXmlNfCom getXmlDFe();
	@Override
	IXmlProtNfCom getXmlProtDFe();
}
