/*
 * Ties the generic service-status response to NFCom through a default that always returns the
 * NFCom status-service document type.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsStatServDFe;

public interface IXmlRetConsStatServNfCom extends IXmlRetConsStatServDFe {
	@Override
	default TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.RET_CONS_STAT_SERV_NFCOM;
	}
}
