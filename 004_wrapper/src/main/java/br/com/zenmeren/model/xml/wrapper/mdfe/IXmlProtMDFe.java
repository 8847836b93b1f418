/*
 * Marker for MDFe protocols, adding nothing to IXmlProtDFe.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProtDFe;

public interface IXmlProtMDFe extends IXmlProtDFe {

}
