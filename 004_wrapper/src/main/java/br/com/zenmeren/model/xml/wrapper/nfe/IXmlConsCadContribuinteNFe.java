/*
 * Gives NFe its own type over IXmlConsCadContribuinte, adding no members.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsCadContribuinte;

public interface IXmlConsCadContribuinteNFe extends IXmlConsCadContribuinte {
}
