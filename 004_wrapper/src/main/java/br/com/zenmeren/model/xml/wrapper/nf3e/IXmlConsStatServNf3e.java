package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsStatServDFe;

/**
 * Interface para wrapper de xml de consulta do status do serviço da nf3e
 *
 */
public interface IXmlConsStatServNf3e
        extends IXmlConsStatServDFe {

    @Override
    default TIPO_DOCUMENTO getTipoDocumentoType() {
        return TIPO_DOCUMENTO.CONS_STAT_SERV_NF3E;
    }

}
