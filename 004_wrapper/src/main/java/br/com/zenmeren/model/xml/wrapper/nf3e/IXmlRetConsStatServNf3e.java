/*
 * Fixes the document type of a service-status reply to RET_CONS_STAT_SERV_NF3E through a constant
 * default, adding nothing else.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsStatServDFe;

public interface IXmlRetConsStatServNf3e extends IXmlRetConsStatServDFe {

	@Override
	default TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.RET_CONS_STAT_SERV_NF3E;
	}

}
