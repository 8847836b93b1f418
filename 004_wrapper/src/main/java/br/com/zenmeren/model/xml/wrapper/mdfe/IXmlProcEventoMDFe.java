/*
 * Processed MDFe event pairing the sent event with its return, both narrowed to MDFe types.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcEventoDFe;

public interface IXmlProcEventoMDFe extends IXmlProcEventoDFe {

    @Override
    IXmlEventoMDFe getXmlEvento();

    @Override
    IXmlRetEventoMDFe getXmlRetEvento();
}
