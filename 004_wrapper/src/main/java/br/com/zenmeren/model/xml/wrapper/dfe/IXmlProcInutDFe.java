/*
 * Pairs an inutilization request with its return in one processed document.
 */
package br.com.zenmeren.model.xml.wrapper.dfe;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlProc;

public interface IXmlProcInutDFe extends IXmlProc {

  IXmlInutDFe getXmlInut();

  IXmlRetInutDFe getXmlRetInut();

}
