/*
 * Combines the CT-e event model with the generic XML event and narrows getDetEvento to the CT-e
 * detail type.
 */
package br.com.zenmeren.model.xml.wrapper.cte;

import br.com.zenmeren.model.cte.IEventoCTe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;

public interface IXmlEventoCTe extends IEventoCTe, IXmlEventoDFe {

	@Override
	IXmlDetEventoCTe getDetEvento();

}
