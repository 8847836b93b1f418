/*
 * Adds no members to IXmlRetEnviDFe; it only names the NFS-e variant.
 */
package br.com.zenmeren.model.xml.wrapper.nfse;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetEnviDFe;

public interface IXmlRetEnviNFSe extends IXmlRetEnviDFe {

}
