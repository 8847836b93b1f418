/*
 * Processed CT-e OS that narrows the generic DF-e and protocol getters to their CT-e OS types.
 */
package br.com.zenmeren.model.xml.wrapper.cteos;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcDFe;

public interface IXmlProcCTeOS extends IXmlProcDFe {

  @Override
  IXmlCTeOS getXmlDFe();

  @Override
  IXmlProtCTeOS getXmlProtDFe();

}
