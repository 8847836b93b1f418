/*
 * Adds only a default getTipoDocumentoType returning RET_INUT_NFE; IXmlProcInutNFe.getXmlRetInut
 * returns this type.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetInutDFe;

public interface IXmlRetInutNFe extends IXmlRetInutDFe {

    @Override
    default TIPO_DOCUMENTO getTipoDocumentoType() {
        return TIPO_DOCUMENTO.RET_INUT_NFE;
    }
}
