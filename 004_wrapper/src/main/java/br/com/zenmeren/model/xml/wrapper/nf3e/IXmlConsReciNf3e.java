package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsReciDFe;

/**
 * Interface para wrapper de xml de consulta de recibo da nf3e
 *
 */
public interface IXmlConsReciNf3e
        extends IXmlConsReciDFe {

    @Override
    default TIPO_DOCUMENTO getTipoDocumentoType() {
        return TIPO_DOCUMENTO.CONS_RECI_NF3E;
    }

}
