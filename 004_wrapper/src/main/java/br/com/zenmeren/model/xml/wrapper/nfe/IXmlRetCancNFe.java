/*
 * Adds nothing to IXmlRetCancDFe; IXmlProcCancNFe.getXmlRetCanc and
 * IXmlRetConsSitNFe.getRetCancDFe return this type.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetCancDFe;

public interface IXmlRetCancNFe extends IXmlRetCancDFe {
}
