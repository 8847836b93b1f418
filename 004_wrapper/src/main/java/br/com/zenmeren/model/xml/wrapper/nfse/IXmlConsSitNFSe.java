/*
 * Adds no members to IXmlConsSitDFe; it gives the NFS-e variant its own type.
 */
package br.com.zenmeren.model.xml.wrapper.nfse;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsSitDFe;

public interface IXmlConsSitNFSe extends IXmlConsSitDFe {

}
