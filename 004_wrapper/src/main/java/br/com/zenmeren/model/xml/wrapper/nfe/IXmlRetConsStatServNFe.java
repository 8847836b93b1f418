/*
 * Adds only a default getTipoDocumentoType that returns RET_CONS_STAT_SERV_NFE, so implementations
 * inherit that value without overriding it.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsStatServDFe;

public interface IXmlRetConsStatServNFe extends IXmlRetConsStatServDFe {

    @Override
    default TIPO_DOCUMENTO getTipoDocumentoType() {
        return TIPO_DOCUMENTO.RET_CONS_STAT_SERV_NFE;
    }
}
