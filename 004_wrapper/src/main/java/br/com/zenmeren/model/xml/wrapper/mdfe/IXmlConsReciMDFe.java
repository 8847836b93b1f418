/*
 * Fixes the document type of an MDFe receipt query to CONS_RECI_MDFE, so implementations get it
 * without supplying it.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe;

import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsReciDFe;

public interface IXmlConsReciMDFe extends IXmlConsReciDFe {

    @Override
    default TIPO_DOCUMENTO getTipoDocumentoType() {
        return TIPO_DOCUMENTO.CONS_RECI_MDFE;
    }
}
