/*
 * Gives NFe its own type over IXmlCancDFe, adding no members.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlCancDFe;

public interface IXmlCancNFe extends IXmlCancDFe {
}
