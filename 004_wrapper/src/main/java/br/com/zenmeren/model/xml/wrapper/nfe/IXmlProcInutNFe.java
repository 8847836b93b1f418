/*
 * Narrows both IXmlProcInutDFe getters by covariant return to IXmlInutNFe and IXmlRetInutNFe, so
 * NFe callers avoid casts.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcInutDFe;

public interface IXmlProcInutNFe extends IXmlProcInutDFe {

    @Override
    IXmlInutNFe getXmlInut();

    @Override
    IXmlRetInutNFe getXmlRetInut();
}
