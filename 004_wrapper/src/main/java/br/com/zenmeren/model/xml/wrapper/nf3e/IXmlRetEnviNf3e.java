/*
 * Fixes the document type of a submission reply to RET_ENVI_NF3E through a constant default,
 * adding no other member.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetEnviDFe;

public interface IXmlRetEnviNf3e extends IXmlRetEnviDFe {

	@Override
	default TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.RET_ENVI_NF3E;
	}

}
