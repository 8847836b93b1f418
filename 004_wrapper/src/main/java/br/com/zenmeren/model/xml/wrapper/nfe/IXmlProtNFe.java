/*
 * Adds two String getters to IXmlProtDFe; IXmlProcNFe.getXmlProtDFe returns this type and
 * IXmlRetConsReciNFe.getProts lists it.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProtDFe;

public interface IXmlProtNFe extends IXmlProtDFe {

    String getMensagemFisco();

    String getCodigoMensagemFisco();
}
