/*
 * Supplies TIPO_DOCUMENTO.CONS_STAT_SERV_NFE as the default document type, so implementations need
 * not declare it themselves.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsStatServDFe;

public interface IXmlConsStatServNFe extends IXmlConsStatServDFe {

    @Override
    default TIPO_DOCUMENTO getTipoDocumentoType() {
        return TIPO_DOCUMENTO.CONS_STAT_SERV_NFE;
    }
}
