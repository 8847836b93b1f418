/*
 * Marker type that groups MDFe event details under IXmlDetEvento, adding no members.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlDetEvento;

public interface IXmlDetEventoMDFe extends IXmlDetEvento {

}
