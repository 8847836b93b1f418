/*
 * Narrows both IXmlProcCancDFe getters by covariant return, so NFe callers get IXmlCancNFe and
 * IXmlRetCancNFe without casting.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcCancDFe;

public interface IXmlProcCancNFe extends IXmlProcCancDFe {

    @Override
    IXmlCancNFe getXmlCanc();

    @Override
    IXmlRetCancNFe getXmlRetCanc();
}
