/*
 * Gives NFCom its own type over IXmlConsStatServDFe, adding no members.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsStatServDFe;

public interface IXmlConsStatServNfCom extends IXmlConsStatServDFe {
}
