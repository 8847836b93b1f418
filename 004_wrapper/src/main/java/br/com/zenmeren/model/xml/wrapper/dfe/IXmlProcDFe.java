/*
 * Pairs an authorized DF-e with its authorization protocol in one processed document.
 */
package br.com.zenmeren.model.xml.wrapper.dfe;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlProc;

public interface IXmlProcDFe extends IXmlProc {

  IXmlDFe getXmlDFe();

  IXmlProtDFe getXmlProtDFe();

}
