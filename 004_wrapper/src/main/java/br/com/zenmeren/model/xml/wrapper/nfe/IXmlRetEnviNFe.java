/*
 * Fixes the document type to RET_ENVI_NFE and adds isSincrono and getProtNFe.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetEnviDFe;

public interface IXmlRetEnviNFe extends IXmlRetEnviDFe {

    @Override
    default TIPO_DOCUMENTO getTipoDocumentoType() {
        return TIPO_DOCUMENTO.RET_ENVI_NFE;
    }

    /**
     * Returns a boxed Boolean, so null is possible, and using it directly as an if condition would
     * throw NullPointerException.
     */
    Boolean isSincrono();

    IXmlProtNFe getProtNFe();
}
