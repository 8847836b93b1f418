/*
 * Gives NFCom its own type over IXmlConsReciDFe, adding no members.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsReciDFe;

public interface IXmlConsReciNfCom extends IXmlConsReciDFe {
}
