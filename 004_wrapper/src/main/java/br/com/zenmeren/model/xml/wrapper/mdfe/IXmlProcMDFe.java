/*
 * Processed MDFe joining the document with its protocol, both narrowed to MDFe types.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcDFe;

public interface IXmlProcMDFe extends IXmlProcDFe {

    @Override
    IXmlMDFe getXmlDFe();

    @Override
    IXmlProtMDFe getXmlProtDFe();
}
