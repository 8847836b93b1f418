/*
 * Documents report the type UNKNOWN unless a subinterface or class overrides
 * getTipoDocumentoType().
 */
package br.com.zenmeren.model.xml.wrapper.dfe.support;

import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;

public interface IXmlSchema extends IXmlDocumento {
    default TIPO_DOCUMENTO getTipoDocumentoType(){
        return TIPO_DOCUMENTO.UNKNOWN;
    }
}
