/*
 * Narrows the event's detail to IXmlDetEventoMDFe, joining the IEventoMDFe model with the generic
 * XML event wrapper.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe;

import br.com.zenmeren.model.mdfe.IEventoMDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;

public interface IXmlEventoMDFe extends IEventoMDFe, IXmlEventoDFe {

    @Override
    IXmlDetEventoMDFe getDetEvento();
}
