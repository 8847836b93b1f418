/*
 * Joins IEventoNFe with the generic DFe event and narrows getDetEvento to NFe event details.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.model.nfe.IEventoNFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;

public interface IXmlEventoNFe extends IEventoNFe, IXmlEventoDFe {

    @Override
    IXmlDetEventoNFe getDetEvento();
}
