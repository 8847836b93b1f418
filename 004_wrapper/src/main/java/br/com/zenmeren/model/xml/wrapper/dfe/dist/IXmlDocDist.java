/*
 * Generic entry of a distribution result. It gives the NSU, emitter and interested documents,
 * environment, access key and document type, and wraps a document of type X, which is itself an
 * IXmlDocumento.
 */
package br.com.zenmeren.model.xml.wrapper.dfe.dist;

import br.com.zenmeren.dfeholder.enums.STATUS_DOCUMENTO;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlDocumento;
import br.com.zenmeren.util.UCpfCnpj;

public interface IXmlDocDist<X extends IXmlDocumento> extends IXmlDocumento {

    Long getNsu();
    UCpfCnpj getDocumentoEmitenteType();
    UCpfCnpj getDocumentoInteressadoType();
    TIPO_AMBIENTE getTipoAmbienteType();
    IChaveAcesso getChaveAcessoType();
    TIPO_DOCUMENTO getTipoDocumentoType();
    X getXmlDoc();
    /**
     * Returns null unless an implementation overrides it, so callers must null-check the status.
     */
    default STATUS_DOCUMENTO getStatusDocumentoType() { return null; }
}
