/*
 * Fixes the document type of an event reply to RET_EVENTO_NF3E, a default that implementations
 * keep unless they override it.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetEventoDFe;

public interface IXmlRetEventoNf3e extends IXmlRetEventoDFe {

	@Override
	default TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.RET_EVENTO_NF3E;
	}

}
