/*
 * Return of an MDFe event, whose default document type is RET_EVENTO_MDFE.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe;

import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetEventoDFe;

public interface IXmlRetEventoMDFe extends IXmlRetEventoDFe {

    @Override
    default TIPO_DOCUMENTO getTipoDocumentoType() {
        return TIPO_DOCUMENTO.RET_EVENTO_MDFE;
    }
}
