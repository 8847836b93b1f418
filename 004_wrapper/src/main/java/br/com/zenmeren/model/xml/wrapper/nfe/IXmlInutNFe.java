/*
 * Adds no members to IXmlInutDFe; it is the type that IXmlProcInutNFe.getXmlInut returns.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlInutDFe;

public interface IXmlInutNFe extends IXmlInutDFe {
}
