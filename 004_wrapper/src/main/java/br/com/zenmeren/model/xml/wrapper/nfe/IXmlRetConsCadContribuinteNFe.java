/*
 * Adds no members to IXmlRetConsCadContribuinte; it gives the NFe variant its own type.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsCadContribuinte;

public interface IXmlRetConsCadContribuinteNFe extends IXmlRetConsCadContribuinte {
}
