/*
 * Narrows both IXmlProcEventoDFe getters by covariant return, so NFe callers get IXmlEventoNFe and
 * IXmlRetEventoNFe without casting.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcEventoDFe;

public interface IXmlProcEventoNFe extends IXmlProcEventoDFe {

    @Override
    IXmlEventoNFe getXmlEvento();

    @Override
    IXmlRetEventoNFe getXmlRetEvento();
}
