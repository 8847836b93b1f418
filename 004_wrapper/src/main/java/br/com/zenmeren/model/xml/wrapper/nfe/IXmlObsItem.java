/*
 * Read-only pairing of two observation groups, each typed by an interface from the dfe support
 * package.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlObsCont;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlObsFisco;

public interface IXmlObsItem {

    IXmlObsCont getObsCont();

    IXmlObsFisco getObsFisco();
}
