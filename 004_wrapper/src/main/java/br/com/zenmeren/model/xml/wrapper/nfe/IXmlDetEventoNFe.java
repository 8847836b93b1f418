/*
 * Gives NFe event details their own type over IXmlDetEvento, adding no members.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlDetEvento;

public interface IXmlDetEventoNFe extends IXmlDetEvento {
}
