/*
 * Adds no members to IXmlNFSe; it only marks the XML wrappers of this layout.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.xmlmidas.v120;

import br.com.zenmeren.model.xml.wrapper.nfse.IXmlNFSe;

public interface IXmlNfseMidas extends IXmlNFSe {


}
