/*
 * Narrows the document and protocol getters of IXmlProcDFe to IXmlNFe and IXmlProtNFe.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcDFe;

public interface IXmlProcNFe extends IXmlProcDFe {

    @Override
    IXmlNFe getXmlDFe();

    @Override
    IXmlProtNFe getXmlProtDFe();
}
