/*
 * Tags the generic event response as NFCom by defaulting its document type to the NFCom
 * event-response constant.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetEventoDFe;

public interface IXmlRetEventoNfCom extends IXmlRetEventoDFe {

	@Override
	default TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.RET_EVENTO_NFCOM;
	}
}
