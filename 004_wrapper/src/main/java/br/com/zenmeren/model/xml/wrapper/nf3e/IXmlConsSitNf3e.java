package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsSitDFe;

/**
 * Interface para wrapper de xml de consulta da situação da nf3e
 *
 */
public interface IXmlConsSitNf3e
        extends IXmlConsSitDFe {

    @Override
    default TIPO_DOCUMENTO getTipoDocumentoType() {
        return TIPO_DOCUMENTO.CONS_SIT_NF3E;
    }

}
