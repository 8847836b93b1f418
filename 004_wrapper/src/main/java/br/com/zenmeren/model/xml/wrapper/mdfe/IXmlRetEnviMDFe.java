/*
 * Return of an MDFe submission, reporting RET_ENVI_MDFE as its document type.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe;

import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetEnviDFe;

public interface IXmlRetEnviMDFe extends IXmlRetEnviDFe {

    @Override
    default TIPO_DOCUMENTO getTipoDocumentoType() {
        return TIPO_DOCUMENTO.RET_ENVI_MDFE;
    }
}
