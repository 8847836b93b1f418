/*
 * Pairs a DF-e event with its event return in one processed document.
 */
package br.com.zenmeren.model.xml.wrapper.dfe;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlProc;

public interface IXmlProcEventoDFe extends IXmlProc {

  IXmlEventoDFe getXmlEvento();

  IXmlRetEventoDFe getXmlRetEvento();

}
