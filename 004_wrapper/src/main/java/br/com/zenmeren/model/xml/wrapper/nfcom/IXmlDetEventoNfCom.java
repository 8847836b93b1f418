/*
 * Gives NFCom event details their own type over IXmlDetEvento, adding no members.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlDetEvento;

public interface IXmlDetEventoNfCom extends IXmlDetEvento {
}
