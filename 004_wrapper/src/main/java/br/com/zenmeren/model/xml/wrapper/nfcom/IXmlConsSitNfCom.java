/*
 * Gives NFCom its own type over IXmlConsSitDFe, adding no members.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsSitDFe;

public interface IXmlConsSitNfCom extends IXmlConsSitDFe {
}
