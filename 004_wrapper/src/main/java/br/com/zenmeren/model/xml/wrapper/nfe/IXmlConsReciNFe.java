/*
 * Supplies TIPO_DOCUMENTO.CONS_RECI_NFE as the default document type, so implementations need not
 * declare it.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsReciDFe;

public interface IXmlConsReciNFe extends IXmlConsReciDFe {

    @Override
    default TIPO_DOCUMENTO getTipoDocumentoType() {
        return TIPO_DOCUMENTO.CONS_RECI_NFE;
    }
}
