/*
 * Fixes the document type of an NF3e reply to RET_NF3E through a constant default method.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetDfe;

public interface IXmlRetNf3e extends IXmlRetDfe {

	@Override
	default TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.RET_NF3E;
	}

}
